/*
 * Shows a single row holding a save button in a vlayout section. The isShow flag, set at
 * construction or through setNewData, decides whether the button is visible. A tap on it is passed
 * to the ClickListener given to setListener. The input field in the same layout is hidden when
 * each holder is created.
 */
package com.peltavio.xxy.answercard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardPresenter;
import com.peltavio.xxy.base.ClickListener;

public class QuestionBottomSubmitAdapter extends DelegateAdapter.Adapter<QuestionBottomSubmitAdapter.ViewHolder> {
    private LayoutHelper layoutHelper;
    private boolean isShow;
    private Context mContext;
    private ClickListener clickListener;

    public QuestionBottomSubmitAdapter(LayoutHelper layoutHelper, boolean isShow) {
        this.layoutHelper = layoutHelper;
        this.isShow = isShow;
    }

    public void setNewData(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent because the constructor receives none.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_question_input, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isShow) {
            holder.tv_save_answer.setVisibility(View.VISIBLE);
        } else {
            holder.tv_save_answer.setVisibility(View.GONE);
        }
        // With cardType 6 this method attaches no click handler to the button.
        if (!AnswerCardPresenter.cardType.equals("6")) {
            holder.tv_save_answer.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.clickListener(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The section always holds exactly one row.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        EditText et_jd_answer_card;
        TextView tv_save_answer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            et_jd_answer_card = (EditText) itemView.findViewById(R.id.et_jd_answer_card);
            // Hidden once per holder, so only the save button of this layout is shown.
            et_jd_answer_card.setVisibility(View.GONE);
            tv_save_answer = (TextView) itemView.findViewById(R.id.tv_save_answer);
        }
    }
}
