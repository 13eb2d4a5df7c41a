/*
 * Shows a single practice-statistics card in a vlayout section: the share of questions answered,
 * then the correct and wrong counts measured against the answered count. The caller passes a
 * layout helper, a row count and a ChapterPracticeBean. setNewData replaces the bean and rebinds.
 * Every row binds the same bean, because onBindViewHolder never reads its position. Taps on the
 * card go to an optional ClickListener, which is looked up only when the tap happens.
 */
package com.peltavio.xxy.main.learn.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ClickListener;
import com.peltavio.xxy.main.learn.bean.ChapterPracticeBean;

import java.text.DecimalFormat;

public class PersonalPracticeAdapter extends DelegateAdapter.Adapter<PersonalPracticeAdapter.ViewHolder> {

    private Context mContext;
    private LayoutHelper layoutHelper;
    /**
     * The statistics every row shows. If it is null, the bind fills each view with zeros instead
     * of reading counts.
     */
    ChapterPracticeBean chapterPracticeBean;
    /**
     * How many rows getItemCount reports. Every row repeats the same card, and setNewData resets
     * this to 1.
     */
    private int count;
    private ClickListener clickListener;


    public PersonalPracticeAdapter(LayoutHelper layoutHelper, int count,ChapterPracticeBean chapterPracticeBean) {
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.chapterPracticeBean = chapterPracticeBean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_personal_practice, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 添加点击事件
     *
     * @param clickListener
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Swaps in new statistics and forces exactly one row. A null argument is stored as is, so the
     * card then shows the all-zero layout.
     */
    public void setNewData(ChapterPracticeBean data){
        this.chapterPracticeBean = data;
        this.count = 1;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (chapterPracticeBean != null) {
            // This local count is the question total, not the row-count field it shadows.
            int count = chapterPracticeBean.getAppCount();
            int currentCount = chapterPracticeBean.getAnswerCount();
            String currentPercent = "0";
            // Guards the division when there are no questions. Multiplying by 1.0 makes it a
            // double division, so 3 answered of 8 gives 37.5 and "#0.0" formats it as "37.5". 1 of
            // 3 gives "33.3".
            if (count != 0) {
                DecimalFormat df = new DecimalFormat("#0.0");
                currentPercent = df.format(currentCount * 100 / (count * 1.0));
            }
            holder.tv_answer_percent.setText(currentPercent + "%");
            holder.tv_count_questions.setText("已做" + currentCount + "题/共" + count + "题");
            // Max is set before progress because ProgressBar clamps progress to the current max,
            // so a value larger than a stale max would be cut down.
            holder.pb_current_count.setMax(count);
            holder.pb_current_count.setProgress(currentCount);
            holder.tv_count_total.setText("" + count);

            int currentRight = chapterPracticeBean.getTrueCount();
            int currentError = chapterPracticeBean.getErrCount();
            // The correct rate is measured against the answered count, not the total. For example,
            // 6 correct of 8 answered gives "75.0". With no correct answers the text stays "0".
            String percentRight = "0";
            if (currentRight != 0) {
                DecimalFormat df = new DecimalFormat("#0.0");
                percentRight = df.format(currentRight * 100 / (currentCount * 1.0));
            }
            holder.tv_right.setText(percentRight + "%");
            holder.pb_current_right.setMax(currentCount);
            holder.pb_current_right.setProgress(currentRight);
            holder.tv_right_count.setText("" + currentRight);

            // The wrong-answer bar uses the answered count as its max as well, so the correct bar
            // and the wrong bar share one scale.
            holder.pb_current_error.setMax(currentCount);
            holder.pb_current_error.setProgress(currentError);
            holder.tv_error_count.setText("" + currentError);

        } else {
            // Each view is set explicitly here because holders are recycled, and a reused holder
            // would otherwise keep another bind's numbers.
            holder.tv_answer_percent.setText("0%");
            holder.tv_count_questions.setText("已做0题/共0题");
            holder.pb_current_count.setMax(0);
            holder.pb_current_count.setProgress(0);
            holder.tv_count_total.setText("0");

            holder.tv_right.setText("0%");
            holder.pb_current_right.setMax(0);
            holder.pb_current_right.setProgress(0);
            holder.tv_right_count.setText("0");

            holder.pb_current_error.setMax(0);
            holder.pb_current_error.setProgress(0);
            holder.tv_error_count.setText("0");
        }
        // The listener field is read at tap time, so a listener set after binding still receives
        // the tap.
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.clickListener(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_answer_percent;
        TextView tv_count_questions;
        ProgressBar pb_current_count;
        TextView tv_count_total;
        TextView tv_right;
        ProgressBar pb_current_right;
        TextView tv_right_count;
        ProgressBar pb_current_error;
        TextView tv_error_count;


        public ViewHolder(@NonNull View view) {
            super(view);
            tv_answer_percent = (TextView) view.findViewById(R.id.tv_answer_percent);
            tv_count_questions = (TextView) view.findViewById(R.id.tv_count_questions);
            pb_current_count = (ProgressBar) view.findViewById(R.id.pb_current_count);
            tv_count_total = (TextView) view.findViewById(R.id.tv_count_total);

            tv_right = (TextView) view.findViewById(R.id.tv_right);
            pb_current_right = (ProgressBar) view.findViewById(R.id.pb_current_right);
            tv_right_count = (TextView) view.findViewById(R.id.tv_right_count);

            pb_current_error = (ProgressBar) view.findViewById(R.id.pb_current_error);
            tv_error_count = (TextView) view.findViewById(R.id.tv_error_count);

        }
    }
}
