/*
 * Shows a list of text tags in a vlayout section and highlights one of them. The adapter keeps its
 * own copy of the strings and a selected index. A tap only reports the tapped position to the
 * listener, so the highlight moves only when the caller then calls setSelectPosition.
 */
package com.peltavio.xxy.main.learn.eightmodule.video.adapter;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 视频标签
 */
public class VideoTypeAdapter extends DelegateAdapter.Adapter<VideoTypeAdapter.ViewHolder> {
    private Context mContext;
    private LayoutHelper layoutHelper;
    /**
     * A private copy of the caller's list, so later changes to the caller's list are not seen
     * until setNewData.
     */
    private List<String> data = new ArrayList<>();//全部数据
    /**
     * Starts at 0, so the first tag is highlighted at once; an index outside the list highlights
     * nothing.
     */
    private int currentOneIndex = 0;//点击的 下标
    private ItemClickListener itemClickListener;

    /**
     * A null list leaves the adapter empty.
     */
    public VideoTypeAdapter(LayoutHelper layoutHelper, List<String> mdata){
        this.layoutHelper=layoutHelper;
        if(mdata!=null){
            data.clear();
            data.addAll(mdata);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null argument is ignored: the old data stays and no refresh happens.
     */
    public void setNewData(List<String> data) {
        if(data!=null){
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setSelectPosition(int position) {
        currentOneIndex = position;
        notifyDataSetChanged();
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public VideoTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which reads its colours through it.
        mContext = parent.getContext();
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_recycler_textview_nor,parent,false);
        return new VideoTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoTypeAdapter.ViewHolder holder, final int position) {
        holder.tv_name.setText(data.get(position));
        if(currentOneIndex==position){
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_189));
        }else{
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }

        // The position captured here is the one from bind time, and the click does not change
        // currentOneIndex itself.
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
        TextView tv_name;
        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }
}
