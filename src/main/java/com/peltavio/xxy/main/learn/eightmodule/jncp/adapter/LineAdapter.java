/*
 * A vlayout section adapter that always shows exactly one row, the divider view from
 * item_recycler_splite_line. Placement comes entirely from the LayoutHelper passed in, and binding
 * does nothing because the row carries no data.
 */
package com.peltavio.xxy.main.learn.eightmodule.jncp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

public class LineAdapter extends DelegateAdapter.Adapter<LineAdapter.ViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    private ItemClickListener itemClickListener;

    public LineAdapter(LayoutHelper helper) {
        this.layoutHelper = helper;

    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, so the caller decides where and how this
        // single row is laid out inside the DelegateAdapter.
        return layoutHelper;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a holder is created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_splite_line, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LineAdapter.ViewHolder holder, int position) {
        // do nothing
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 1, so the section always renders one divider.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view_line;

        public ViewHolder(View itemView) {
            super(itemView);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
