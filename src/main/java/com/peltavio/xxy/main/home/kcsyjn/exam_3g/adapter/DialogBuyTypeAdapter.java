/*
 * Shows purchasable exam options as one section of a vlayout list, each row showing a title and a
 * price after the ￥ sign. The row at selectIndex gets the highlight background and text colors,
 * and every other row gets the default pair. The caller moves the highlight with setPosition or
 * setNewData, each of which rebinds the whole section. Row clicks go to an ItemClickListener,
 * which receives the position within this adapter.
 */
package com.peltavio.xxy.main.home.kcsyjn.exam_3g.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.bean.DialogBean;

import java.util.ArrayList;
import java.util.List;

public class DialogBuyTypeAdapter extends DelegateAdapter.Adapter<DialogBuyTypeAdapter.ViewHolder> {
    private Context context;
    /**
     * The adapter's own copy of the rows. The constructor and setNewData refill it from the
     * caller's list, so later edits to that list show only after setNewData.
     */
    private List<DialogBean.ExamType> data = new ArrayList<>();
    /**
     * Position to highlight. It starts at 0, so the first row is selected; -1, or any index
     * outside 0..size-1, matches no row and highlights nothing.
     */
    private int selectIndex = 0;
    private ItemClickListener itemClickListener;
    private LayoutHelper layoutHelper;

    public DialogBuyTypeAdapter(LayoutHelper layoutHelper, List<DialogBean.ExamType> data) {
        this.layoutHelper = layoutHelper;
        this.data.clear();
        this.data.addAll(data);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Rebinds every row, because the previous index is overwritten and cannot be used to refresh
     * just two rows.
     */
    public void setPosition(int index) {
        selectIndex = index;
        notifyDataSetChanged();
    }

    public void setNewData(List<DialogBean.ExamType> data, int select) {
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
    public DialogBuyTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for the color lookups in onBindViewHolder. RecyclerView creates a holder before
        // binding it, so this is set by the time binding runs.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_dialog_buy_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogBuyTypeAdapter.ViewHolder holder, int position) {
        // 设置选中及默认背景
        if (selectIndex != -1 && selectIndex == position) {
            holder.c_layout_item.setBackgroundColor(context.getResources().getColor(R.color.color_F2F9FE));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_189));
        } else {
            holder.c_layout_item.setBackgroundColor(context.getResources().getColor(R.color.color_F8F8F8));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_333));
        }

        holder.tv_name.setText(data.get(position).getKc_title());
        // The price is appended as it stands, so a value of 99 renders as ￥99.
        holder.tv_price.setText("￥" + data.get(position).getKc_price());

        // 设置点击
        holder.itemView.setOnClickListener(v -> {
            if (null != itemClickListener) {
                // The listener field is read when the click happens, so a listener set after
                // binding still receives clicks.
                itemClickListener.clickItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_price;
        ConstraintLayout c_layout_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            c_layout_item = itemView.findViewById(R.id.c_layout_item);
        }
    }
}
