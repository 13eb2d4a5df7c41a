/*
 * Shows department names as a grid section of a vlayout list, with one text view per cell. The
 * cell at selectIndex is drawn with the highlight background and text color, and the others with
 * the default pair. setPosition or setNewData move the highlight and rebind all cells. Cell clicks
 * are passed to an ItemClickListener as the position within this adapter.
 */
package com.peltavio.xxy.main.home.kcsyjn.exam_3g.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.bean.DialogBean;

import java.util.ArrayList;
import java.util.List;

public class DialogDepartmentAdapter extends DelegateAdapter.Adapter<DialogDepartmentAdapter.ViewHolder> {
    private Context context;
    private List<DialogBean.ExamTypeName> data = new ArrayList<>();
    /**
     * Highlighted position. It is 0 by default; -1, or any index outside the list, highlights
     * nothing.
     */
    private int selectIndex = 0;
    private ItemClickListener itemClickListener;
    private GridLayoutHelper layoutHelper;

    /**
     * Requires a GridLayoutHelper so auto-expand can be switched off. This keeps the cells of a
     * short last row at column width instead of stretching them. The setting is made on the
     * caller's helper object itself.
     */
    public DialogDepartmentAdapter(GridLayoutHelper layoutHelper, List<DialogBean.ExamTypeName> data) {
        this.layoutHelper = layoutHelper;
        this.layoutHelper.setAutoExpand(false);
        this.data.clear();
        this.data.addAll(data);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPosition(int index) {
        selectIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Replaces all names and the highlight in one step. For example, 3 new names with select 3
     * show no highlighted cell, because positions run from 0 to 2.
     */
    public void setNewData(List<DialogBean.ExamTypeName> data, int select) {
        this.data.clear();
        this.data.addAll(data);
        selectIndex = select;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public DialogDepartmentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_dialog_textview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogDepartmentAdapter.ViewHolder holder, int position) {
        // 设置选中及默认背景
        if (selectIndex != -1 && selectIndex == position) {
            // Here the text view itself carries both the background and the text color, whereas
            // the buy-type rows color a separate container layout.
            holder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.color_F2F9FE));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_189));
        } else {
            holder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.color_F8F8F8));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_333));
        }

        holder.tv_name.setText(data.get(position).getName());

        // 设置点击
        holder.itemView.setOnClickListener(v -> {
            if (null != itemClickListener) {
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

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
