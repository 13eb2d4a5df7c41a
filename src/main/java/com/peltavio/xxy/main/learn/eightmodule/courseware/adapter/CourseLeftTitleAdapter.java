/*
 * vlayout delegate adapter for a column of category titles, each taken from a CourseWareBean's
 * class name, with one row marked as selected. The selected row gets highlighted text, a visible
 * indicator line and a white background, while the others get plain text, a hidden line and a grey
 * background. Data is copied on construction and on setNewData, and setSelectPosition moves the
 * selection; both refresh all rows. A tap reports only the row position to the ItemClickListener,
 * so the caller must call setSelectPosition for the highlight to follow.
 */
package com.peltavio.xxy.main.learn.eightmodule.courseware.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;

import java.util.ArrayList;
import java.util.List;

public class CourseLeftTitleAdapter extends DelegateAdapter.Adapter<CourseLeftTitleAdapter.ViewHolder> {

    private List<CourseWareBean> data=new ArrayList<>();
    private Context mContext;
    /**
     * Defaults to the first row; the caller keeps this in step with whatever list it passes.
     */
    private int currentOneIndex=0;
    private ItemClickListener itemClickListener;
    private LayoutHelper layoutHelper;

    public CourseLeftTitleAdapter(LayoutHelper layoutHelper, List<CourseWareBean> data){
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
     * A null list is ignored and the current titles stay; an empty list removes all rows.
     */
    public void setNewData( List<CourseWareBean>  data){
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
        // Stored for the colour and drawable lookups in onBindViewHolder, which runs only after at
        // least one holder has been created.
        mContext=viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_video_title, viewGroup, false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each CourseWareBean supplies only its class name here; other fields are not shown in
        // this row.
        holder.tv_name.setText(data.get(position).getCourseWareClassName());
        // Every branch sets text colour, line visibility and background, so a recycled holder
        // never keeps the style of the row it showed before.
        if(currentOneIndex==position){
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_189));
            holder.view_line.setVisibility(View.VISIBLE);
            holder.ll_layout_root.setBackground(mContext.getDrawable(R.color.color_white));
        } else {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
            // INVISIBLE rather than GONE keeps the line's space, so rows keep the same width
            // whether selected or not.
            holder.view_line.setVisibility(View.INVISIBLE);
            holder.ll_layout_root.setBackground(mContext.getDrawable(R.color.color_F9F9F9));
        }
        // The bound position is passed on as is; after data changes, the full notify rebinds rows
        // so the listener sees current indices.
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

    /**
     * Holds the three views styled per row, found once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        View view_line;
        LinearLayout ll_layout_root;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            view_line=itemView.findViewById(R.id.view_line);
            view_line=itemView.findViewById(R.id.view_line);
            ll_layout_root=itemView.findViewById(R.id.ll_layout_root);

        }
    }


}
