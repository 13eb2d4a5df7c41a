/*
 * Supplies one section of a vlayout DelegateAdapter, with one row per GeneralBeanOne showing its
 * title, its price and a chosen or unchosen icon. selectedPosition marks the chosen row. A tap on
 * another row moves the mark through setSelection, which redraws every row, and then reports the
 * new position to the ItemClickListener. The LayoutHelper given to the constructor arranges the
 * rows.
 */
package com.peltavio.xxy.main.home.kcsyjn.general_type.adapter;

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
import com.peltavio.xxy.main.home.kcsyjn.general_type.bean.GeneralBeanOne;

import java.util.ArrayList;
import java.util.List;

public class PayViewGeneralAdapter extends DelegateAdapter.Adapter<PayViewGeneralAdapter.ViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created; onBindViewHolder relies on it being set by then.
     */
    private Context mContext;
    private LayoutHelper layoutHelper;
    private List<GeneralBeanOne> data = new ArrayList<>();
    /**
     * Index into data of the chosen row; a value outside 0..size-1 leaves every row with the
     * unchosen icon.
     */
    private int selectedPosition;
    private ItemClickListener itemClickListener;

    public PayViewGeneralAdapter(LayoutHelper layoutHelper, List<GeneralBeanOne> dataList, int selectedPosition) {
        this.layoutHelper = layoutHelper;
        data.clear();
        // The caller's list is copied, so later edits to it do not change the rows.
        data.addAll(dataList);
        this.selectedPosition = selectedPosition;
    }

    public void setSelection(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_image_master_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (selectedPosition == position) {
            Glide.with(mContext).load(mContext.getDrawable(R.mipmap.icon_choose_sel)).into(holder.icon_nor_or_selected);
        } else {
            Glide.with(mContext).load(mContext.getDrawable(R.mipmap.icon_choose_nor)).into(holder.icon_nor_or_selected);
        }

        holder.tv_name_title.setText(data.get(position).getKc_title());
        // The double price is appended after the yuan sign, so 99.0 shows as ￥99.0.
        holder.tv_price.setText("￥" + data.get(position).getKc_price());

        // Taps do nothing until a listener is set, and a tap on the row that is already chosen is
        // ignored. The selection is updated before the listener hears of it, and position is the
        // value captured at bind time.
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                if (selectedPosition != position) {
                    setSelection(position);
                    itemClickListener.clickItemListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon_nor_or_selected;
        TextView tv_name_title;
        TextView tv_price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            icon_nor_or_selected = itemView.findViewById(R.id.icon_nor_or_selected);
            tv_name_title = itemView.findViewById(R.id.tv_name_title);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
