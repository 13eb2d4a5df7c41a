/*
 * Shows a flat list of video categories through the vlayout delegate adapter, one row per
 * VideoBean, with only its category name as the row text. The constructor and setNewData both copy
 * the caller's list into an owned list, and getItemCount and onBindViewHolder read from that copy.
 * The layout helper passed in is handed back unchanged when vlayout asks for it.
 */
package com.peltavio.xxy.main.learn.professional_promotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class PlatformVideoListAdapter extends DelegateAdapter.Adapter<PlatformVideoListAdapter.ViewHolder> {



    private Context mContext;
    /**
     * Owned copy of the rows; later changes to the caller's list are not seen until setNewData
     * copies it again.
     */
    private List<VideoBean> data = new ArrayList<>();
    private LayoutHelper layoutHelper;


    /**
     * The list is copied, not kept, so a null list fails here in addAll.
     */
    public PlatformVideoListAdapter(LayoutHelper layoutHelper, List<VideoBean> data) {
        this.layoutHelper = layoutHelper;
        this.data.clear();
        this.data.addAll(data);
    }

    /**
     * A null list is ignored and the old rows stay; nothing is refreshed here, so rows change on
     * screen only after a notify call on this adapter.
     */
    public void setNewData(List<VideoBean> data) {
        if (data!=null){
            this.data.clear();
            this.data.addAll(data);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent, so it is null until the first holder has been created.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_tree_node, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_tree_title.setText(data.get(position).getVideoClassName());
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tree_title;
        ImageView iv_classify_right;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_tree_title = itemView.findViewById(R.id.tv_tree_title);
            iv_classify_right = itemView.findViewById(R.id.iv_classify_right);
            // The shared row layout has a right-hand icon, which is hidden in every holder so each
            // row shows only the title.
            iv_classify_right.setVisibility(View.GONE);

        }
    }
}
