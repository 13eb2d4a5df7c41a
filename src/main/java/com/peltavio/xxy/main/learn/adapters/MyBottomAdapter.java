package com.peltavio.xxy.main.learn.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ClickListener;

public class MyBottomAdapter extends DelegateAdapter.Adapter<MyBottomAdapter.ViewHolder> {


    private Context mContext;
    /**
     * The row count is fixed at construction and has no setter. A value of 0 hides the section.
     */
    private int count;
    private LayoutHelper layoutHelper;
    private ClickListener clickListener;

    public MyBottomAdapter(LayoutHelper layoutHelper, int count) {
        this.layoutHelper = layoutHelper;
        this.count = count;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_learn_my, parent, false);
        return new MyBottomAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The field is read at click time, so a listener set after binding still takes effect.
        holder.tv_error.setOnClickListener(v -> {
            if (clickListener != null)
                clickListener.clickListener(v);
        });
        holder.tv_collect.setOnClickListener(v -> {
            if (clickListener != null)
                clickListener.clickListener(v);
        });
        holder.tv_note.setOnClickListener(v -> {
            if (clickListener != null)
                clickListener.clickListener(v);
        });

    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_error, tv_collect, tv_note;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_error = itemView.findViewById(R.id.tv_error);
            tv_collect = itemView.findViewById(R.id.tv_collect);
            tv_note = itemView.findViewById(R.id.tv_note);
        }
    }
}
