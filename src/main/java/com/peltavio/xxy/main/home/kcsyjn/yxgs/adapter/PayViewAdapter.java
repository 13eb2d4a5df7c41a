/*
 * Shows a single-choice list of course entries, each with a title, a price and a selection icon,
 * as one section of a vlayout DelegateAdapter. The selected position comes from the constructor
 * and later from setSelection, which redraws every row. A tap on an unselected row moves the
 * selection there and then reports the new position to the ItemClickListener. Any position with no
 * row, such as -1, leaves every row unselected.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs.adapter;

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
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.YXGSBeanOne;

import java.util.ArrayList;
import java.util.List;

public class PayViewAdapter extends DelegateAdapter.Adapter<PayViewAdapter.ViewHolder> {

    private LayoutHelper layoutHelper;
    private List<YXGSBeanOne> data = new ArrayList<>();
    //选择
    private int selectedPosition;

    /**
     * Taps only change the selection while this is set; with no listener every tap is ignored.
     */
    private ItemClickListener itemClickListener;
    private Context mContext;



    public PayViewAdapter(LayoutHelper layoutHelper, List<YXGSBeanOne> data ,int selectedPosition) {
        this.layoutHelper = layoutHelper;
        this.data.clear();
        this.data.addAll(data);
        this.selectedPosition = selectedPosition;
    }


    /**
     * Redrawing all rows lets the old and new selected rows swap icons in a single pass.
     */
    public void setSelection(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @NonNull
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
            // Each bind picks the selected or unselected icon and passes it to Glide, which loads
            // it into the row's icon view.
            Glide.with(mContext).load(mContext.getDrawable(R.mipmap.icon_choose_sel)).into(holder.icon_nor_or_selected);
        } else {
            Glide.with(mContext).load(mContext.getDrawable(R.mipmap.icon_choose_nor)).into(holder.icon_nor_or_selected);
        }
        holder.tv_name_title.setText(data.get(position).getKc_title());
        // The price is prefixed with the yuan sign, so a price of 99 shows as "￥99".
        holder.tv_price.setText("￥"+data.get(position).getKc_price());
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // A tap on the row that is already selected does nothing; otherwise the selection
                // is updated first, so the listener runs after the new position is stored.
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

    /**
     * Finds the icon, title and price views once for each row.
     */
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
