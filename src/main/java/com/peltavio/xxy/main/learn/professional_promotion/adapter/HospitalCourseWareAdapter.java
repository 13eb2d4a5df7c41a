/*
 * Shows a flat list of courseware entries as one section of a vlayout DelegateAdapter, one row per
 * CourseWareBean, titled with its 1-based number, name and formatted file size. The LayoutHelper
 * passed in is handed back unchanged so the enclosing DelegateAdapter lays out the rows. A tap on
 * a row's title area goes to the ItemViewClickListener. setNewData copies the incoming list at
 * once but swaps it in on a later message-loop turn.
 */
package com.peltavio.xxy.main.learn.professional_promotion.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemViewClickListener;
import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HospitalCourseWareAdapter extends DelegateAdapter.Adapter<HospitalCourseWareAdapter.ViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder and read in onBindViewHolder, which works
     * because RecyclerView creates a holder before binding it.
     */
    private Context mContext;
    private LayoutHelper layoutHelper;
    private List<CourseWareBean> data = new ArrayList<>();
    private ItemViewClickListener itemViewClickListener;

    public void setItemViewClickListener(ItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    /**
     * The copy is taken before posting, so later edits to the caller's list do not reach the
     * deferred swap; a null list is ignored. new Handler() binds to the calling thread's Looper,
     * so the caller's thread must have one.
     */
    public void setNewData(List<CourseWareBean> list) {
        if (list != null) {
            List<CourseWareBean> copy = new ArrayList<>(list);
            new Handler().post(() -> {
                data.clear();
                data.addAll(copy);
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Copies list into the adapter's own list; unlike setNewData there is no null check, so list
     * must be non-null.
     */
    public HospitalCourseWareAdapter(LayoutHelper layoutHelper, List<CourseWareBean> list) {
        this.layoutHelper = layoutHelper;
        data.clear();
        data.addAll(list);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_tree_course_ware_three, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String fileSize = data.get(position).getFileSize();
        // Example: position 0 with name Intro gives "1.Intro " followed by what Utils.getFileSize
        // returns for the raw size string.
        holder.tv_tree_title.setText((position + 1) + "." + data.get(position).getCourseWareName() + " " + Utils.getFileSize(fileSize));

        holder.c_layout_title.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_tree_one));
        // Reports the position captured at bind time with the constant 1 as the second argument;
        // with no listener set, the tap does nothing.
        holder.c_layout_title.setOnClickListener(v -> {
            if (itemViewClickListener != null) itemViewClickListener.viewClickListener(position, 1);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tree_title;
        ConstraintLayout c_layout_title;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_tree_title = itemView.findViewById(R.id.tv_tree_title);
            this.c_layout_title = itemView.findViewById(R.id.c_layout_title);
        }
    }
}
