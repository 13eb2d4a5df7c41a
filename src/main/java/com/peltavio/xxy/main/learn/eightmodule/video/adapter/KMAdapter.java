/*
 * A vlayout delegate adapter that shows strings as text rows and colours one row as selected. The
 * caller supplies the LayoutHelper and the strings, replaces them with setNewData, and moves the
 * highlight with setSelectPosition. Clicks are reported by position through an ItemClickListener,
 * and the adapter never changes the selection by itself.
 */
package com.peltavio.xxy.main.learn.eightmodule.video.adapter;

import android.content.Context;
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

public class KMAdapter extends DelegateAdapter.Adapter<KMAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The adapter's own copy: later changes to the caller's list do not show here until setNewData
     * is called.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Starts at 0, so the first row is highlighted before any selection. There is no range check;
     * an index past the end highlights nothing.
     */
    private int currentOneIndex = 0;
    private LayoutHelper layoutHelper;
    private ItemClickListener itemClickListener;

    public KMAdapter(LayoutHelper helper, List<String> data) {
        layoutHelper = helper;
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Null keeps the current rows and skips the refresh. The selection index is not reset, so
     * after a shorter list it may point past the end.
     */
    public void setNewData(List<String> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setSelectPosition(int position) {
        currentOneIndex = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured here and read in onBindViewHolder for colours, so binding
        // depends on a holder having been created first.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_textview_nor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_name.setText(data.get(position));
        // Both branches set a colour because a recycled holder still carries the colour of its
        // previous row.
        if (currentOneIndex == position) {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_189));
        }else {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }

        // The position is captured when the row is bound. It stays correct because every change
        // here goes through notifyDataSetChanged, which rebinds all rows.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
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
            tv_name=itemView.findViewById(R.id.tv_name);
        }
    }
}
