/*
 * Supplies one item to a vlayout DelegateAdapter: a row with two text buttons below the answer
 * results. The layout helper is passed in from outside and handed back unchanged to vlayout. Each
 * button reports its choice through the shared ItemClickListener as an index, 0 for the full
 * answer review and 1 for the wrong-answer review.
 */
package com.peltavio.xxy.main.learn.answer_result.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;

public class AnswerBottomAdapter extends DelegateAdapter.Adapter<AnswerBottomAdapter.ViewHolder> {

    private Context mContext;
    /**
     * May stay null; clicks are then ignored, and a listener set later still takes effect because
     * each click reads this field at that moment.
     */
    private ItemClickListener itemClickListener;

    private LayoutHelper layoutHelper;

    public AnswerBottomAdapter(LayoutHelper layoutHelper){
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
        // The context is taken from the parent at creation time, since the constructor receives
        // none.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_answer_result_bottom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //答题解析
        holder.tv_all_result.setOnClickListener(view -> {
            if (itemClickListener!=null){
                itemClickListener.clickItemListener(0);
            }
        });
        //错题解析
        holder.tv_error_result.setOnClickListener(view -> {
            if (itemClickListener!=null){
                itemClickListener.clickItemListener(1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Exactly one item, so onBindViewHolder only ever sees position 0 and position is not
        // read.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_all_result,tv_error_result;

        public ViewHolder(View view) {
            super(view);
            tv_all_result = view.findViewById(R.id.tv_all_result);
            tv_error_result = view.findViewById(R.id.tv_error_result);

        }

    }
}
