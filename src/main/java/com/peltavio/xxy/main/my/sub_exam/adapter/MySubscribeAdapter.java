/*
 * Renders the exam subscription list as rows inside a vlayout DelegateAdapter, each row showing
 * the exam name and an action chip. A caller pushes a batch and a subscribed flag through
 * setNewData, which replaces the list and redraws everything. onBindViewHolder picks the chip text
 * and background from that flag and, when the flag is false, from each item's getUserSort value.
 * Row taps go to an optional ItemClickListener as a bare position, so the listener has to look the
 * item up in its own copy of the list.
 */
package com.peltavio.xxy.main.my.sub_exam.adapter;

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
import com.peltavio.xxy.main.my.sub_exam.bean.SubscribeExamBean;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeAdapter extends DelegateAdapter.Adapter<MySubscribeAdapter.ViewHolder> {
    /**
     * The adapter owns this list and setNewData copies elements into it, so adding to or removing
     * from the caller's batch afterwards does not change what is shown.
     */
    List<SubscribeExamBean> data = new ArrayList<>();
    private Context context;
    private LayoutHelper layoutHelper;
    private ItemClickListener itemClickListener;
    private boolean isSub;

    public MySubscribeAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    public void setNewData(List<SubscribeExamBean> batch, boolean isSub) {
        data.clear();
        data.addAll(batch);
        this.isSub = isSub;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here and reused in onBindViewHolder to load drawables;
        // RecyclerView always creates a holder before binding one, so it is set by the time
        // binding runs.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_my_subscribe_exam, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(data.get(position).getExam_name());
        // With isSub true every row reads "去查看" (go view). Otherwise getUserSort 0 offers "+
        // 订阅此提醒" (subscribe to this reminder), and any other value, such as 1, shows "已订阅"
        // (subscribed) with the third background.
        if (isSub) {
            holder.tv_icon_sub.setText("去查看");
            holder.tv_icon_sub.setBackground(context.getResources().getDrawable(R.drawable.shape_color68b_radius15));
        } else {
            if (data.get(position).getUserSort() == 0) {
                holder.tv_icon_sub.setText("+ 订阅此提醒");
                holder.tv_icon_sub.setBackground(context.getResources().getDrawable(R.drawable.shape_change_colorff9_ffc_radius15));
            } else {
                holder.tv_icon_sub.setText("已订阅");
                holder.tv_icon_sub.setBackground(context.getResources().getDrawable(R.drawable.shape_colorddd_radius15));
            }
        }
        // The listener receives the position captured when the row was bound. A null listener
        // makes taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.clickItemListener(position);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_icon_sub;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_icon_sub = view.findViewById(R.id.tv_icon_sub);
        }
    }
}
