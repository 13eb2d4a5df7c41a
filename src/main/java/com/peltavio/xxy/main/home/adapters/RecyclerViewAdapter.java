/*
 * Supplies one vlayout section of text chips, one chip per string, and draws the chip at index
 * currentCollect in a selected style. The section's layout is the LayoutHelper passed in at
 * construction. The item count is the count field, not the list size, so the count given at
 * construction must not exceed the list, or binding reads past its end. setNewData brings count
 * back in line with the list. Taps go to the optional ItemClickListener by position, and the
 * adapter never moves the selection itself.
 */
package com.peltavio.xxy.main.home.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends DelegateAdapter.Adapter<RecyclerViewAdapter.ViewHolder> {
    List<String> data = new ArrayList<>();
    private Context      context;
    private LayoutHelper layoutHelper;
    /**
     * Index of the highlighted chip. It is 0 by default, so the first chip is selected unless the
     * four-argument constructor or setNewData sets another; a value outside 0..count-1 highlights
     * nothing.
     */
    private int currentCollect = 0;
    /**
     * Row count reported to the layout. It stays independent of data.size() until setNewData
     * resets it.
     */
    private int count;
    private ItemClickListener itemClickListener;

    public RecyclerViewAdapter(LayoutHelper layoutHelper, int count, List<String> list) {
        this.layoutHelper = layoutHelper;
        this.count = count;
        // Copies the caller's elements into this adapter's own list, so later changes to the
        // caller's list are not seen; a null list throws here.
        data.clear();
        data.addAll(list);
    }

    public RecyclerViewAdapter(LayoutHelper layoutHelper, int count, List<String> list, int currentCollect) {
        this(layoutHelper, count, list);
        this.currentCollect = currentCollect;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null list is ignored and keeps the current data and selection. count is reset to the new
     * size. The refresh is signalled at once.
     */
    public void setNewData(List<String> list,int currentCollect) {
        if (list != null) {
            data.clear();
            data.addAll(list);
            this.count = data.size();
            this.currentCollect = currentCollect;
            notifyDataSetChanged();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept from the parent on every holder creation because onBindViewHolder reads resources
        // through it, and a holder is always created before it is bound.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_textview, parent, false);
        return new RecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapter.ViewHolder holder, int position) {
        // Both branches set background, colour, typeface and size, because a recycled holder would
        // otherwise keep the selected look: the selected chip is white, bold and 14sp, the rest
        // grey, normal and 12sp.
        if (position == currentCollect) {
            holder.tv_name.setBackground(context.getResources().getDrawable(R.drawable.book_radius_sel));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_white));
            holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tv_name.setTextSize(14);
        } else {
            holder.tv_name.setBackground(context.getResources().getDrawable(R.drawable.book_radius_nor));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_BBB));
            holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tv_name.setTextSize(12);
        }
        holder.tv_name.setText(data.get(position));
        // The lambda captures the position at bind time; after setNewData, notifyDataSetChanged
        // rebinds every row, so each row's captured position is refreshed.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
