package com.peltavio.xxy.main.learn.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.main.learn.bean.ExaminationStatisticsBean;

public class LearnExamAdapter extends DelegateAdapter.Adapter<LearnExamAdapter.ViewHolder> {

    private Context mContext;
    private int count;
    private LayoutHelper layoutHelper;
    /**
     * This is package-visible and may be null from the constructor.
     */
    ExaminationStatisticsBean data;

    public LearnExamAdapter(LayoutHelper layoutHelper, int count, ExaminationStatisticsBean data) {
        this.layoutHelper = layoutHelper;
        this.count = count;
        this.data=data;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_learn_exam, parent, false);
        return new LearnExamAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both the bean and its cumulative part must be non-null. The values are concatenated
        // exactly as the getters return them.
        if (data!=null&&data.getCumulative()!=null) {
            holder.tv_num.setText("" + data.getCumulative().getCount());
            // The text means "beat X of the users".
            holder.tv_beat.setText("已击败了" + data.getCumulative().getBeat() + "的用户");
            holder.tv_question_num.setText("做题数："+ data.getCumulative().getQuestionsCount());
            holder.tv_correct.setText("正确率：" +  data.getCumulative().getCorrect());
        }else {
            holder.tv_num.setText("0");
            // The placeholder beat text includes "0%", but the accuracy placeholder shows a plain
            // 0.
            holder.tv_beat.setText("已击败了0%"  + "的用户");
            holder.tv_question_num.setText("做题数："+0);
            holder.tv_correct.setText("正确率："+0);
        }
    }

    /**
     * Null is ignored, so once a bean is set this method cannot bring back the placeholders. The
     * row count stays as constructed.
     */
    public void setNewData(ExaminationStatisticsBean data){
        if(data!=null){
            this.data=data;
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_num, tv_beat, tv_question_num, tv_correct;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            // The field names differ from the ids: tv_beat reads tv_user_msg, tv_question_num
            // reads tv_right_num, and tv_correct reads tv_right_right.
            tv_beat = itemView.findViewById(R.id.tv_user_msg);
            tv_question_num = itemView.findViewById(R.id.tv_right_num);
            tv_correct = itemView.findViewById(R.id.tv_right_right);
        }
    }
}
