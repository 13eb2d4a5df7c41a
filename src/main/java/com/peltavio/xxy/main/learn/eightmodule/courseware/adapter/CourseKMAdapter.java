/*
 * vlayout delegate adapter that shows a list of strings, one TextView per row, and marks one row
 * as selected by colour. The list is copied on construction and on setNewData; setSelectPosition
 * moves the highlight, and both refresh every row. Clicks on a row are passed to the
 * ItemClickListener as the row position, leaving the caller to decide whether to call
 * setSelectPosition.
 */
package com.peltavio.xxy.main.learn.eightmodule.courseware.adapter;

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

public class CourseKMAdapter extends DelegateAdapter.Adapter<CourseKMAdapter.ViewHolder> {

    private List<String> data=new ArrayList<>();
    private Context mContext;
    /**
     * Starts at 0, so the first row is highlighted until setSelectPosition is called; an index
     * outside the list highlights no row.
     */
    private int currentOneIndex=0;
    private ItemClickListener itemClickListener;
    private LayoutHelper layoutHelper;

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter until
     * setNewData is called.
     */
    public CourseKMAdapter(LayoutHelper layoutHelper, List<String> data){
        this.layoutHelper=layoutHelper;
        if(data!=null){
            this.data.clear();
            this.data.addAll(data);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Null is ignored and keeps the old rows; an empty list empties the adapter.
     */
    public void setNewData(List<String>  data){
        if(data!=null){
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setSelectPosition(int currentOneIndex){
        this.currentOneIndex=currentOneIndex;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Context is captured here because onBindViewHolder needs it for colours, and a holder is
        // always created before it is bound.
        mContext=viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_textview_nor, viewGroup, false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(data.get(position));
        // Example: with currentOneIndex 2, row 2 gets color_189 and every other row color_333;
        // rebinding each row is needed so recycled views lose an old highlight.
        if(currentOneIndex==position){
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_189));
        } else {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }

        // The position is fixed when the row is bound; the full refresh in setNewData and
        // setSelectPosition rebinds rows so it stays current.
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

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);

        }
    }


}
