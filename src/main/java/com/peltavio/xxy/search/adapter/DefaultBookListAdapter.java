/*
 * Shows a list of HotBean entries as single text cells inside a vlayout DelegateAdapter, placed by
 * the grid helper handed to the constructor. The adapter keeps its own list, which the constructor
 * fills and setNewData replaces. Taps are reported by position to an optional ItemClickListener.
 */
package com.peltavio.xxy.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.search.bean.HotBean;

import java.util.ArrayList;
import java.util.List;

public class DefaultBookListAdapter extends DelegateAdapter.Adapter<DefaultBookListAdapter.ViewHolder> {
    List<HotBean> data = new ArrayList<>();
    private Context mContext;
    private ItemClickListener itemClickListener;
    private GridLayoutHelper layoutHelper;

    /**
     * hotBeans is copied into the adapter's own list, so later changes to the caller's list are
     * not seen here; a null list leaves the adapter empty.
     */
    public DefaultBookListAdapter(GridLayoutHelper layouthelper, List<HotBean> hotBeans) {
        layoutHelper = layouthelper;
        //设置Item的大小不会自动充满
        layoutHelper.setAutoExpand(false);
        if (hotBeans != null) {
            data.clear();
            data.addAll(hotBeans);

        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * A null argument is ignored: the current rows stay and no refresh is triggered.
     */
    public void setNewData(List<HotBean> data1) {
        if (data1 != null) {
            data.clear();
            data.addAll(data1);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_textview2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Concatenating "" turns the name into a String, so a null point name shows as the text
        // "null".
        holder.tv_name.setText(data.get(position).getPoint_name() + "");
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);

        }
    }
}
