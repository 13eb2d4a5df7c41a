/*
 * Shows the help-centre categories as vlayout rows, each with its own nested list of questions.
 * The outer rows come from a private copy of the caller's list, which setNewData replaces on the
 * calling thread's Looper. Each bind builds a new CustomerListAdapter for that category. Taps are
 * passed on only when a listener is set: a title tap goes to the ItemClickListener, and a question
 * tap goes to the ItemViewClickListener with both positions.
 */
package com.peltavio.xxy.main.my.customer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.base.ItemViewClickListener;
import com.peltavio.xxy.main.my.customer.bean.ProblemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Help-centre categories, each a title row followed by its questions. A tap on the title reports
 * the category position; a tap on a question reports (category position, question position).
 */
public class CustomerAdapter extends DelegateAdapter.Adapter<CustomerAdapter.ViewHolder> {
    /**
     * Set in onCreateViewHolder and used later in onBindViewHolder for the nested layout manager,
     * so it is null until the first holder has been created.
     */
    private Context mContext;
    private LayoutHelper layoutHelper;
    private List<ProblemBean> data = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private ItemViewClickListener itemViewClickListener;

    /**
     * The rows are copied from list; later changes show after setNewData.
     */
    public CustomerAdapter(LayoutHelper layoutHelper, List<ProblemBean> list) {
        this.layoutHelper = layoutHelper;
        // list must not be null; addAll throws a NullPointerException on null.
        data.addAll(list);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemViewClickListener(ItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    /**
     * A null list is ignored. The refresh is posted to the calling thread's Looper.
     */
    public void setNewData(List<ProblemBean> list) {
        if (list != null) {
            // The copy is taken now, so changes the caller makes to its list before the posted
            // task runs do not reach the rows.
            List<ProblemBean> rows = new ArrayList<>(list);
            // A Handler built with no arguments uses the current thread's Looper, so calling this
            // from a thread without one throws.
            new Handler().post(() -> {
                // Clearing, refilling and notifying happen in the same posted task, so the item
                // count the view reads always matches data.
                data.clear();
                data.addAll(rows);
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_customer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProblemBean bean = data.get(position);
        holder.tv_name.setText(bean.getProblem_type_name());
        // The listener captures the position at bind time; it stays right because each replacement
        // calls notifyDataSetChanged and every row is bound again.
        holder.tv_name.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(position);
            }
        });

        // A new adapter is built on every bind, so a recycled holder never shows the questions of
        // the category it showed before.
        CustomerListAdapter listAdapter = new CustomerListAdapter(new LinearLayoutHelper(), bean.getChildBeanList());
        // i is the question's index within this category; for example, a tap on the third question
        // of the second category reports (1, 2).
        listAdapter.setItemClickListener(i -> {
            if (itemViewClickListener != null) {
                itemViewClickListener.viewClickListener(position, i);
            }
        });
        holder.rv_item.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rv_item.setAdapter(listAdapter);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        RecyclerView rv_item;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            rv_item = itemView.findViewById(R.id.rv_item);
        }
    }
}
