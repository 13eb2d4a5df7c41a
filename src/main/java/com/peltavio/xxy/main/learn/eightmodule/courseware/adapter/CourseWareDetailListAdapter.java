/*
 * vlayout delegate adapter listing course-ware files as numbered rows with a name and a file size.
 * For users who are not VIP, every row after the first shows a lock icon, while VIP users see no
 * icon at all. setNewData copies the incoming list and posts the replacement and refresh to a
 * Handler, so the visible data changes on a later message rather than during the call. A row tap
 * reports its position to the ItemClickListener.
 */
package com.peltavio.xxy.main.learn.eightmodule.courseware.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CourseWareDetailListAdapter extends DelegateAdapter.Adapter<CourseWareDetailListAdapter.ViewHolder> {
    private List<CourseWareBean> data=new ArrayList<>();
    private Context mContext;
    private ItemClickListener itemClickListener;
    private LayoutHelper layoutHelper;
    /**
     * Fixed at construction; changing VIP state requires building a new adapter.
     */
    private boolean isVip;

    /**
     * Unlike setNewData, this copy has no null check, so callers must pass a list, which may be
     * empty.
     */
    public CourseWareDetailListAdapter(LayoutHelper layoutHelper, List<CourseWareBean> data,boolean isVip){
        this.layoutHelper=layoutHelper;
        this.data.clear();
        this.data.addAll(data);
        this.isVip=isVip;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setNewData(List<CourseWareBean>  data){
        if(data!=null){
            // The copy is taken now, so changes the caller makes to its list before the posted
            // task runs do not leak in.
            final List<CourseWareBean> copy=new ArrayList<>(data);
         // A no-argument Handler posts to the current thread's Looper, so this call must be made
         // on a thread that has one; the swap and notify then run together there.
         new Handler().post(()->{
            this.data.clear();
            this.data.addAll(copy);
            notifyDataSetChanged();
         });
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mContext=viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_tree_video_play, viewGroup, false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String fileSize = data.get(position).getFileSize();
        // Numbers start at 1: the bean at position 0 named "Intro" gives "1.Intro " followed by
        // the text Utils.getFileSize returns for its size.
        holder.tv_tree_title.setText((position + 1) + "." + data.get(position).getCourseWareName() + " " + Utils.getFileSize(fileSize));
        // Each branch sets iv_right's visibility, so recycled holders do not keep an icon from
        // another row.
        if(isVip){
            holder.iv_right.setVisibility(View.GONE);
        } else {
            holder.iv_right.setVisibility(View.VISIBLE);
            // Example for a non-VIP user: position 0 has no icon, while positions 1, 2 and onward
            // load the lock image through Glide.
            if (position > 0) {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_no_vip_lock)).into(holder.iv_right);
            } else {
                holder.iv_right.setVisibility(View.GONE);
            }
        }
        // The position captured at bind time is passed on; the refresh posted by setNewData
        // rebinds rows so it matches the new list.
        holder.itemView.setOnClickListener(view -> {
            if(itemClickListener!=null){
                itemClickListener.clickItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tree_title;
        ImageView iv_right;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_tree_title=itemView.findViewById(R.id.tv_tree_title);
            iv_right=itemView.findViewById(R.id.iv_right);
        }
    }


}
