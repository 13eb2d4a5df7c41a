/*
 * Lists the questions of one help-centre category. The rows are copied once in the constructor and
 * cannot be replaced afterwards. A tap anywhere on a row goes to the ItemClickListener if one is
 * set.
 */
package com.peltavio.xxy.main.my.customer.adapter;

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
import com.peltavio.xxy.main.my.customer.bean.ProblemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of help-centre questions, one question name each. A tap reports the row position.
 */
public class CustomerListAdapter extends DelegateAdapter.Adapter<CustomerListAdapter.ViewHolder> {
    private LayoutHelper layoutHelper;
    /**
     * A private copy: later changes to the caller's list never show, and nothing here replaces the
     * rows.
     */
    private List<ProblemBean.ProblemChildBean> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    /**
     * The rows are copied from list.
     */
    public CustomerListAdapter(LayoutHelper layoutHelper, List<ProblemBean.ProblemChildBean> list) {
        this.layoutHelper = layoutHelper;
        // list must not be null; addAll throws a NullPointerException on null.
        data.addAll(list);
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_customer_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_name.setText(data.get(position).getProblem_name());
        // The whole row takes the tap, unlike the outer adapter, where only the title does.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Capturing position is enough here because the rows never change after
                // construction.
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

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
