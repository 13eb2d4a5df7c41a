/*
 * Fills one vlayout section with three exam and practice summaries from an
 * ExaminationStatisticsBean. The first is tests joined, made of in-progress and waiting counts
 * plus the most recent time. The second is practices joined, made of in-progress, waiting and
 * ended counts. The third is graded exams, shown as pushed against total. Any missing part of the
 * bean shows zeros. setNewData swaps the bean and rebinds. Three tap targets forward the tapped
 * view to one shared ClickListener.
 */
package com.peltavio.xxy.main.learn.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.ClickListener;
import com.peltavio.xxy.main.learn.bean.ExaminationStatisticsBean;

public class PracticeAdapter extends DelegateAdapter.Adapter<PracticeAdapter.ViewHolder> {

    private Context mContext;
    private LayoutHelper layoutHelper;
    private ExaminationStatisticsBean data;
    /**
     * Row count given by the caller. setNewData never changes it.
     */
    private int count;
    private ClickListener clickListener;

    public PracticeAdapter(LayoutHelper layoutHelper, int count,ExaminationStatisticsBean data) {
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.data = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * 添加点击事件
     *
     * @param clickListener
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_learn_practice, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A null argument is ignored, so the adapter keeps showing the previous statistics and is not
     * refreshed.
     */
    public void setNewData(ExaminationStatisticsBean data){
        if (data!=null){
            this.data = data;
            notifyDataSetChanged();
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // When data is null no text or progress is set, so the views keep their inflated or
        // recycled contents. The click listeners below are still attached.
        if (data != null) {
            if (data.getJoinTest()!=null){
                // The test total is in-progress plus waiting. For example, start 2 and wait 3 give
                // "进行中2次/共5次" and a bar at 2 of 5.
                int start = data.getJoinTest().getStart();
                int wait = data.getJoinTest().getStart()+data.getJoinTest().getWait();
                holder.tv_current_num.setText("进行中" + start + "次/共" + wait + "次");
                holder.pb_exam.setMax(wait);
                holder.pb_exam.setProgress(start);
                holder.tv_title.setText(wait+"");
                // A null or empty recent time shows "暂无" in place of a blank.
                if (data.getJoinTest().getRecentTime()!=null&&!TextUtils.isEmpty(data.getJoinTest().getRecentTime())){
                    holder.tv_exam_time.setText(data.getJoinTest().getRecentTime()+"");

                }else {
                    holder.tv_exam_time.setText("暂无");
                }

            }else {
                holder.tv_current_num.setText("进行中0次/共0次");
                holder.pb_exam.setMax(0);
                holder.pb_exam.setProgress(0);
                holder.tv_title.setText("0");
                holder.tv_exam_time.setText("暂无");

            }
            if (data.getJoinPractice()!=null){
                int start = data.getJoinPractice().getStart();
                // Unlike the test total, the practice total also counts ended items. For example,
                // start 1, wait 2 and end 4 give a total of 7, with the bar at 1 of 7.
                int wait = data.getJoinPractice().getWait()+data.getJoinPractice().getStart()+data.getJoinPractice().getEnd();
                holder.tv_current_num_practice.setText("进行中" + start + "次/共" + wait + "次");
                holder.pb_practice.setMax(wait);
                holder.pb_practice.setProgress(start);
                holder.tv_right_top_title.setText(wait+"");

            }else {
                holder.tv_current_num_practice.setText("进行中0次/共0次");
                holder.pb_practice.setMax(0);
                holder.pb_practice.setProgress(0);
                holder.tv_right_top_title.setText("0");
            }

            if (data.getTested()!=null){
                // The graded card compares pushed results with the total reported by the bean, not
                // with any count computed here.
                int push = data.getTested().getPush();
                int total = data.getTested().getTotal();
                holder.tv_right_exam_complete.setText("查看成绩" + push + "次/共" + total + "次");
                holder.pb_exam_complete.setMax(total);
                holder.pb_exam_complete.setProgress(push);
                holder.tv_right_exam_num.setText(total+"");

            }else {
                holder.tv_right_exam_complete.setText("查看成绩" + 0 + "次/共" + 0 + "次");
                holder.pb_exam_complete.setMax(0);
                holder.pb_exam_complete.setProgress(0);
                holder.tv_right_exam_num.setText("0");

            }
        }



        // All three targets call the same listener with the tapped view, so the receiver must tell
        // them apart by the view it gets.
        holder.c_layout_left_exam.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.clickListener(view);
            }
        });
        holder.iv_right_top.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.clickListener(view);
            }
        });
        holder.iv_right_bottom.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.clickListener(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Several fields bind to differently named ids. pb_exam is R.id.pb_current, tv_title is
     * tv_left_title, and pb_exam_complete and tv_right_exam_complete map to the practice_exam and
     * exam_complete ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout c_layout_left_exam;
        ProgressBar pb_exam;
        TextView tv_current_num;
        TextView tv_exam_time;
        TextView tv_title;

        ImageView iv_right_top;
        ProgressBar pb_practice;
        TextView tv_current_num_practice;
        TextView tv_right_top_title;

        ImageView iv_right_bottom;
        ProgressBar pb_exam_complete;
        TextView tv_right_exam_complete;
        TextView tv_right_exam_num;


        public ViewHolder(@NonNull View view) {
            super(view);
            c_layout_left_exam = (ConstraintLayout) view.findViewById(R.id.c_layout_left_exam);
            pb_exam = (ProgressBar) view.findViewById(R.id.pb_current);
            tv_current_num = (TextView) view.findViewById(R.id.tv_current_num);
            tv_exam_time = (TextView) view.findViewById(R.id.tv_exam_time);
            tv_title = (TextView) view.findViewById(R.id.tv_left_title);

            iv_right_top = (ImageView) view.findViewById(R.id.iv_right_top);
            pb_practice = (ProgressBar) view.findViewById(R.id.pb_current_practice);
            tv_current_num_practice = (TextView) view.findViewById(R.id.tv_current_num_practice);
            tv_right_top_title = (TextView) view.findViewById(R.id.tv_right_top_title);

            iv_right_bottom = (ImageView) view.findViewById(R.id.iv_right_bottom);
            pb_exam_complete = (ProgressBar) view.findViewById(R.id.pb_current_practice_exam);
            tv_right_exam_complete = (TextView) view.findViewById(R.id.tv_current_num_exam_complete);
            tv_right_exam_num = (TextView) view.findViewById(R.id.tv_right_exam_num);
        }
    }
}
