package com.peltavio.xxy.main.learn.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ClickListener;
import com.peltavio.xxy.main.learn.bean.MockExamTotalBean;

import java.text.DecimalFormat;

public class PersonalLearnAdapter extends DelegateAdapter.Adapter<PersonalLearnAdapter.ViewHolder> {

    private Context mContext;
    MockExamTotalBean bean;
    private int count;
    private LayoutHelper layoutHelper;
    private ClickListener clickListener;

    public PersonalLearnAdapter(LayoutHelper layoutHelper, int count, MockExamTotalBean bean) {
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.bean = bean;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_learn_personal, parent, false);
        return new ViewHolder(view);
    }

    public void setData(MockExamTotalBean data){
        this.bean=data;
        // setData always forces a single row, whatever count the constructor got. A section built
        // with count 0 therefore appears once data arrives, and null data still gives one row of
        // zeros.
        count=1;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (bean!= null) {
            // The attempt count is concatenated unchecked, so a null value shows as "null".
            holder.tv_right_num.setText("模拟次数：" + bean.getCount());
            if (TextUtils.isEmpty(bean.getTotalCount())) {
                holder.tv_right_num_question.setText("做题数：" + 0);
            } else {
                holder.tv_right_num_question.setText("做题数：" + bean.getTotalCount());
            }
            // Accuracy arrives as a fraction in text form. If the text is non-numeric,
            // Double.valueOf throws NumberFormatException, which is not caught here.
            if (TextUtils.isEmpty(bean.getAccuracy())) {
                holder.tv_right_right.setText("正确率：" + 0 + "%");
            } else {
                // "#0.0" keeps at least one integer digit and exactly one decimal. For example,
                // "0.8567" becomes 85.67 and then "85.7", and "0.003" becomes 0.3 and then "0.3".
                DecimalFormat df = new DecimalFormat("#0.0");
                String sTest = df.format(Double.valueOf(bean.getAccuracy()) * 100);
                holder.tv_right_right.setText("正确率：" + sTest + "%");
            }
        }else {
            holder.tv_right_num.setText("模拟次数：" + 0);
            holder.tv_right_num_question.setText("做题数：" + 0);
            holder.tv_right_right.setText("正确率：" + 0 + "%");
        }
        // The tap handler is attached in both branches, so it works even while the zeros are
        // shown.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.clickListener(v);
            }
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
        TextView tv_right_num, tv_right_num_question, tv_right_right;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_right_num = itemView.findViewById(R.id.tv_right_num);
            tv_right_num_question = itemView.findViewById(R.id.tv_right_num_question);
            tv_right_right = itemView.findViewById(R.id.tv_right_right);
        }
    }
}
