/*
 * Shows a flat, numbered list of video titles as one section of a vlayout DelegateAdapter. It
 * hands back the caller's LayoutHelper and reports the tapped row's position to an
 * ItemClickListener.
 */
package com.peltavio.xxy.main.learn.professional_promotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class PlatformVideoAdapter extends DelegateAdapter.Adapter<PlatformVideoAdapter.ViewHolder> {
    private Context mContext;
    private LayoutHelper layoutHelper;
    /**
     * Never reassigned here; the constructor and setNewData both clear and refill it in place.
     */
    List<VideoBean> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the rows right away on the calling thread; a null list keeps the current rows.
     */
    public void setNewData(List<VideoBean> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list leaves the adapter empty rather than failing.
     */
    public PlatformVideoAdapter(LayoutHelper layoutHelper, List<VideoBean> list) {
        this.layoutHelper = layoutHelper;
        if (list != null) {
            data.clear();
            data.addAll(list);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent at creation time, since the constructor takes none.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_video_textview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Example: position 2 with name Warm-up reads "3.Warm-up".
        holder.tv_item_title.setText((position + 1) + "." + data.get(position).getVideoName());
        // The position is captured at bind time; a tap with no listener set does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.clickItemListener(position);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_title;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_item_title = itemView.findViewById(R.id.tv_item_title);
        }
    }
}
