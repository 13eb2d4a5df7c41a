/*
 * Shows category beans as grid cells in a vlayout DelegateAdapter section, each cell titled with
 * the bean's class name and showing its image loaded by Glide. The caller supplies the
 * GridLayoutHelper, which onCreateLayoutHelper hands back, and the first list. setNewData swaps
 * the list later. A tapped cell reports its position to the listener set through
 * setItemClickListener.
 */
package com.peltavio.xxy.main.learn.eightmodule.question_bank.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionBankAdapter extends DelegateAdapter.Adapter<QuestionBankAdapter.ViewHolder> {

    /**
     * Owned by the adapter: the constructor and setNewData copy elements in, so a caller's list
     * object is never kept.
     */
    private List<TreePointBean> data = new ArrayList<>();
    private Context mContext;
    private GridLayoutHelper layoutHelper;
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public QuestionBankAdapter(GridLayoutHelper layoutHelper, List<TreePointBean> list) {
        this.layoutHelper = layoutHelper;
        // Auto-expand is switched off on the caller's helper object itself, so the setting stays
        // on that shared instance.
        this.layoutHelper.setAutoExpand(false);
        data.clear();
        data.addAll(list);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setNewData(List<TreePointBean> list) {
        // Copied before posting, so changes the caller makes to list after this call don't reach
        // the posted task.
        final List<TreePointBean> newData = new ArrayList<>(list);
        // The refresh is posted to a Handler on the calling thread's looper, so that thread must
        // have one. The data is replaced in the same posted task, just before the notify.
        new Handler().post(() -> {
            data.clear();
            data.addAll(newData);
            notifyDataSetChanged();
        });
    }

    @NonNull
    @Override
    public QuestionBankAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for the Glide call in onBindViewHolder, which only runs once a holder has been
        // created.
        mContext = parent.getContext();
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_question_bank_one, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionBankAdapter.ViewHolder holder, int position) {
        holder.tv_title_name.setText(""+data.get(position).getAppClassName());
        Glide.with(mContext).load(data.get(position).getAppClassImg()).into(holder.iv_bg);
        // The lambda captures the position given at bind time and passes that index to the
        // listener.
        holder.itemView.setOnClickListener((view) -> {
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
        ImageView iv_bg;
        TextView tv_title_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            tv_title_name = itemView.findViewById(R.id.tv_title_name);
        }
    }
}
