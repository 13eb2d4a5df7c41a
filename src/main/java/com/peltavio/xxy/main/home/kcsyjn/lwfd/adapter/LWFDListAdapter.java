/*
 * Binds a list of LWFDBean entries into rows that each show a video name and a status icon, as one
 * section of a vlayout DelegateAdapter. Callers push the entries, the current row and a VIP flag
 * through setNewData, move only the current row through setNewPosition, and receive row taps
 * through the ItemClickListener given to setOnClickListener. onBindViewHolder picks each row's
 * icon from the current row and the VIP flag, so a change to either reaches the screen only after
 * a refresh.
 */
package com.peltavio.xxy.main.home.kcsyjn.lwfd.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.bean.LWFDBean;

import java.util.ArrayList;
import java.util.List;

public class LWFDListAdapter extends DelegateAdapter.Adapter<LWFDListAdapter.ViewHolder>  {

    Context mContext;
    LayoutHelper layoutHelper;
    /**
     * The adapter's own list: the constructor and setNewData clear it and copy the caller's
     * entries in, so later edits to the caller's list do not show until the next setNewData.
     */
    List<LWFDBean> data=new ArrayList<>();

    public LWFDListAdapter(Context mContext, LayoutHelper layoutHelper,List<LWFDBean> data) {
        this.mContext = mContext;
        this.layoutHelper = layoutHelper;
        this.data.clear();
        this.data.addAll(data);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * A null list returns early, leaving the entries, the position and the VIP flag unchanged. The
     * refresh runs at once.
     */
    public void setNewData(List<LWFDBean> data,int currPosition,int isVip){
        if(data==null){
            return;
        }
        this.data.clear();
        this.data.addAll(data);
        this.currPosition=currPosition;
        this.isVip=isVip;
        notifyDataSetChanged();
    }

    /**
     * Changes only the current row and posts the refresh to the calling thread's Looper, so the
     * icons update after the current message finishes rather than at once.
     */
    public void setNewPosition(int currPosition){
        this.currPosition=currPosition;
        new Handler().post(() -> notifyDataSetChanged());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_tree_video_play, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_tree_title.setText(data.get(position).getVideoName());
        // With isVip 1 any row can be the current one; otherwise only row 0 can, and every row
        // from 1 up gets the lock icon. Example: isVip 0, currPosition 0 and three entries give
        // play, lock, lock.
        if(isVip==1){

            if(currPosition==position){
                holder.iv_right.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_video_play));

            }else{
                holder.iv_right.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_video_stop));
            }

        }else{
            if(position==0){
                if(currPosition==position){
                    holder.iv_right.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_video_play));

                }else{
                    holder.iv_right.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_video_stop));
                }

            }else{
                holder.iv_right.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_no_vip_lock));
            }
        }


        // Reports the position this row was bound with; the listener field is read at tap time, so
        // it may be set after binding.
        holder.itemView.setOnClickListener((view)->{
            if(itemClickListener!=null){
                itemClickListener.clickItemListener(position);
            }
        });
    }

    /**
     * Both start at 0 until setNewData runs, so rows first bind as non-VIP with row 0 current.
     */
    private int currPosition;
    private int isVip;
    @Override
    public int getItemCount() {
        return data.size();
    }

    ItemClickListener itemClickListener;

    public void setOnClickListener(ItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_tree_title;
        ImageView iv_right;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_right=itemView.findViewById(R.id.iv_right);
            tv_tree_title=itemView.findViewById(R.id.tv_tree_title);
        }
    }
}
