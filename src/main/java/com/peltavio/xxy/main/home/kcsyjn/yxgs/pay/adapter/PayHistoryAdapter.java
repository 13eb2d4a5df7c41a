/*
 * Shows the pay screen's earlier purchases as rows inside a vlayout DelegateAdapter. The layout
 * helper passed in decides how the rows are placed. The list is copied in on construction and
 * replaced wholesale by setNewData, which redraws every row. Each row shows the title, the price
 * after a yuan sign and, when an end time is given, the converted date followed by "到期".
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs.pay.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.pay.bean.PayHistoryBean;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase history rows of the pay screen: subject, price and end of the paid period. The adapter
 * keeps its own copy of the list, so the presenter may pass the list it built it with.
 */
public class PayHistoryAdapter extends DelegateAdapter.Adapter<PayHistoryAdapter.ViewHolder> {

    private LayoutHelper layoutHelper;
    private List<PayHistoryBean> data = new ArrayList<>();

    public PayHistoryAdapter(LayoutHelper layoutHelper, List<PayHistoryBean> data) {
        this.layoutHelper = layoutHelper;
        // Copies the entries. A null list throws here, while an empty one gives zero rows.
        this.data.addAll(data);
    }

    public void setNewData(List<PayHistoryBean> data) {
        // Clearing before adding keeps this copy separate from the caller's list, and avoids
        // duplicates when the same data is set twice.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_pay_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PayHistoryBean bean = data.get(position);
        // The empty-string join turns a null title into the text "null" instead of failing.
        holder.tv_name.setText(bean.getKc_title() + "");
        // The double is printed as Java formats it, so a price of 99 appears as ￥99.0.
        holder.tv_price.setText("￥" + bean.getKc_price());
        if (TextUtils.isEmpty(bean.getEnd_time())) {
            // Rows are recycled, so the date must be cleared here, or the date from an earlier row
            // would stay on screen.
            holder.tv_time.setText("");
        } else {
            holder.tv_time.setText(Utils.UTCTimeToBeijingYMD(bean.getEnd_time()) + "到期");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_price;
        TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
