/*
 * Shows a single fixed entry card, inflated from its own layout with no data bound to it, as a
 * vlayout section. The count starts at one and nothing in the class changes it, so the section
 * always has exactly one row. A tap on the card reports position 0 to the ItemClickListener set
 * through setItemClickListener, if one has been set.
 */
package com.peltavio.xxy.main.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

public class QuickLearnXxyAdapter extends DelegateAdapter.Adapter<QuickLearnXxyAdapter.ViewHolder> {
    Context context;
    private int count = 1;
    private LayoutHelper layoutHelper;
    private ItemClickListener itemClickListener;

    public QuickLearnXxyAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_quick_learn_xxy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int i) {
        // The listener field is read at click time rather than at bind time, so a listener set
        // after the card was bound still receives the tap.
        vh.itemView.setOnClickListener(v -> {
            if (null != itemClickListener) {
                itemClickListener.clickItemListener(0);
            }

        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Holds no child views because the card has nothing to fill.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
