/*
 * Lists one editable row per TestBean in a vlayout section: a title built from the style name and
 * total, plus two fields for question count and score. Typing into either field parses the text,
 * stores it on that row's TestBean, and then passes the row index to the ItemClickListener so the
 * caller can re-read the beans. The adapter keeps its own list, filled by the constructor or by
 * setNewData. Only the references are copied, so edits land on the same TestBean objects the
 * caller passed in.
 */
package com.peltavio.xxy.main.learn.mockexam.score_num.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.main.learn.mockexam.score_num.bean.TestBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectNumScoreAdapter extends DelegateAdapter.Adapter<SubjectNumScoreAdapter.ViewHolder> {

    /**
     * Adapter's own list; the constructor and setNewData replace its contents, never the list
     * object itself.
     */
    List<TestBean> data = new ArrayList<>();
    private LayoutHelper layoutHelper;
    private Context mContext;
    /**
     * Optional; while it is null, edits still update the beans but no one is notified.
     */
    private ItemClickListener itemClickListener;

    public SubjectNumScoreAdapter(LayoutHelper layoutHelper, List<TestBean> dataList) {
        this.layoutHelper = layoutHelper;
        // A null dataList makes addAll throw here, unlike setNewData, which ignores null.
        data.clear();
        data.addAll(dataList);
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public SubjectNumScoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_mock_exam_num_score, parent, false);
        return new SubjectNumScoreAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubjectNumScoreAdapter.ViewHolder holder, int position) {
        // The title is the style name with the total in brackets, e.g. style name Choice and total
        // 20 give Choice(20题).
        holder.tv_title_type.setText(data.get(position).getStyleName() + "(" + data.get(position).getTotal() + "题)");
        // A recycled holder still carries the watchers from its previous row, so they are detached
        // before setText. Otherwise the programmatic text would fire them, write this row's values
        // into the old row's bean and notify for the old index.
        holder.et_num.removeTextChangedListener(holder.numWatcher);
        holder.et_score.removeTextChangedListener(holder.scoreWatcher);
        holder.et_num.setText(data.get(position).getTestCount() + "");
        holder.et_score.setText(data.get(position).getScore() + "");
        holder.numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String num = holder.et_num.getText().toString().trim();
                // Clearing the field leaves the bean at its last value and sends no notice; text
                // 12 becomes setTestCount(12), then clickItemListener(position).
                if (!TextUtils.isEmpty(num)) {
                    int newNum = Integer.valueOf(num);
                    data.get(position).setTestCount(newNum);
                    if (itemClickListener != null) {
                        itemClickListener.clickItemListener((position));
                    }
                }
            }
        };
        // Attached only after setText, so filling the fields is never counted as a user edit.
        holder.et_num.addTextChangedListener(holder.numWatcher);
        holder.scoreWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String score = holder.et_score.getText().toString().trim();
                if (!TextUtils.isEmpty(score)) {
                    int newScore = Integer.valueOf(score);
                    data.get(position).setScore(newScore);
                    if (itemClickListener != null) {
                        itemClickListener.clickItemListener(position);
                    }
                }
            }
        };
        holder.et_score.addTextChangedListener(holder.scoreWatcher);
    }

    /**
     * A null list is ignored and the current rows stay; otherwise every row is rebound.
     */
    public void setNewData(List<TestBean> dataList) {
        if (dataList != null) {
            data.clear();
            data.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title_type;
        private EditText et_num, et_score;
        /**
         * Kept on the holder so the next bind can remove exactly these watchers.
         */
        private TextWatcher numWatcher, scoreWatcher;

        public ViewHolder(View view) {
            super(view);
            tv_title_type = view.findViewById(R.id.tv_title_type);
            et_num = view.findViewById(R.id.et_num);
            et_score = view.findViewById(R.id.et_score);
        }
    }
}
