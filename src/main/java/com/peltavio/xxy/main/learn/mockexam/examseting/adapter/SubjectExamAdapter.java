/*
 * Shows a numbered list of chapters, each with a selected or unselected icon, as one section of a
 * vlayout DelegateAdapter. The constructor and setNewData copy the given entries into an internal
 * list. Each tap flips the tapped bean's selected flag, redraws its icon with Glide and then
 * reports the position to the listener. The Context for Glide is captured when a holder is created
 * and reused by every bind and click.
 */
package com.peltavio.xxy.main.learn.mockexam.examseting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.learn.mockexam.bean.SubjectExamBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectExamAdapter extends DelegateAdapter.Adapter<SubjectExamAdapter.ViewHolder> {

    private Context mContext;
    private LayoutHelper layoutHelper;
    /**
     * Only the list is copied, not the beans, so flipping a bean's selected flag also changes the
     * caller's bean.
     */
    List<SubjectExamBean> data = new ArrayList<>();
    private ItemClickListener itemClickListener;
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SubjectExamAdapter(LayoutHelper layoutHelper, List<SubjectExamBean> datas) {
        this.layoutHelper = layoutHelper;
        this.data.clear();
        this.data.addAll(datas);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // onBindViewHolder and the click handler rely on mContext; RecyclerView always creates a
        // holder before binding it, so it is set by then.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_mock_exam_type, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Both branches are needed because holders are recycled and would otherwise keep the icon
        // of the item they showed before.
        if (data.get(position).isSelected()){
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_choose_sel)).into(holder.iv_image);
        }else {
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_choose_nor)).into(holder.iv_image);
        }
        // Positions are shown 1-based, so position 0 with chapter name "A" reads "1 A".
        holder.tv_title.setText((position + 1) +" "+data.get(position).getChapterName());
        // With no listener set, taps do nothing, not even toggling the flag.
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null){
                //全选 反选
                boolean selected = data.get(position).isSelected();
                data.get(position).setSelected(!selected);
                if (data.get(position).isSelected()){
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_choose_sel)).into(holder.iv_image);
                }else {
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_choose_nor)).into(holder.iv_image);
                }
                // The listener runs after the flag has flipped, so it sees the new state.
                itemClickListener.clickItemListener(position);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private ImageView iv_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_tree_title);
            iv_image = itemView.findViewById(R.id.iv_classify_right);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the whole list is replaced and
     * redrawn.
     */
    public void setNewData(List<SubjectExamBean> lists) {
        if (lists != null) {
            data.clear();
            data.addAll(lists);
            notifyDataSetChanged();
        }
    }
}
