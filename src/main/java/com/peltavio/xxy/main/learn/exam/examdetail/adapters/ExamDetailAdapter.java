/*
 * Shows one text row per string in a vlayout DelegateAdapter section, placed by the LayoutHelper
 * given at construction. The constructor copies the initial strings into its own list, and
 * setNewData later replaces that list and the row count together. getItemCount returns the count
 * field, which starts as the constructor argument rather than the list size. onBindViewHolder
 * reads the list by position, so the count must never exceed the number of strings held.
 */
package com.peltavio.xxy.main.learn.exam.examdetail.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;

import java.util.ArrayList;
import java.util.List;

public class ExamDetailAdapter extends DelegateAdapter.Adapter<ExamDetailAdapter.ViewHolder> {

    private Context mContext;
    private LayoutHelper layoutHelper;
    /**
     * Number of rows reported to the layout. It comes from the constructor at first and from the
     * list size after each setNewData.
     */
    private int count;
    private List<String> data = new ArrayList<>();

    public ExamDetailAdapter(LayoutHelper layoutHelper, int count, List<String> mData) {
        this.layoutHelper = layoutHelper;
        this.count = count;
        data.clear();
        // A null list leaves data empty, so only a count of zero fits that case.
        if(mData != null){
            data.addAll(mData);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent each time a row is created and used only to inflate
        // the row layout.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_exam_detail_textview, parent, false);
        return new ViewHolder(view);
    }

    public void setNewData(List<String> mData) {
        if (mData != null) {
            // The snapshot means changes to the caller's list between this call and the posted run
            // do not reach the rows.
            List<String> newData = new ArrayList<>(mData);
            // The new items and notifyDataSetChanged are posted together to the current thread's
            // looper, so both run after this call returns. The call must therefore come from a
            // thread that has a Looper.
            new Handler().post(() -> {
                data.clear();
                data.addAll(newData);
                // Count tracks the new list size, so getItemCount and the positions passed to
                // binding stay within data.
                this.count = data.size();
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position indexes data directly and must be below data.size().
        holder.tv_name.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up once per holder and reused on every bind.
            tv_name = itemView.findViewById(R.id.tv_item_title);
        }
    }
}
