/*
 * Shows a short-answer question as one list item holding a single EditText, styled for the current
 * colour mode and text size. On the first bind the field is filled from the bean's stored answer.
 * A TextWatcher then keeps textContents equal to the field's trimmed text, and getTextContents
 * hands that value out. The presenter's static cardType decides whether leaving the field reports
 * it to the click listener or, for result types, locks it.
 */
package com.peltavio.xxy.answercard.adapter;

import android.content.Context;
import android.text.Editable;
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
import com.peltavio.xxy.answercard.AnswerCardPresenter;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.base.ClickListener;

/**
 * 简答题
 */
public class QuestionInputAdapter extends DelegateAdapter.Adapter<QuestionInputAdapter.ViewHolder> {

    private Context mContext;

    private boolean isRMode = true;
    private int textSize = 17;
    /**
     * Trimmed text of the field as of its last bind or change.
     */
    private String textContents = "";

    private ClickListener clickListener;

    /**
     * 布局帮助
     */
    private LayoutHelper layoutHelper;

    CardDataBean cardDataBean;

    public QuestionInputAdapter(LayoutHelper layoutHelper, boolean isRMode, int textSize, CardDataBean cardDataBean) {
        this.layoutHelper = layoutHelper;
        this.isRMode = isRMode;
        this.textSize = textSize;
        this.cardDataBean = cardDataBean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent here, so the colour and drawable lookups in
        // onBindViewHolder rely on a view holder having been created first.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_question_input, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Light mode uses dark text and hint. The other mode uses white text, a separate hint
        // colour and a transparent background.
        if (isRMode){
            holder.et_jd_answer_card.setTextColor(mContext.getResources().getColor(R.color.color_333));
            holder.et_jd_answer_card.setBackground(mContext.getResources().getDrawable(R.drawable.shape10_white_tran_colorbed));
            holder.et_jd_answer_card.setHintTextColor(mContext.getResources().getColor(R.color.color_333));
        }else {
            holder.et_jd_answer_card.setTextColor(mContext.getResources().getColor(R.color.color_white));
            holder.et_jd_answer_card.setBackground(mContext.getResources().getDrawable(R.drawable.shape10_color_transparent_tran_colorbed));
            holder.et_jd_answer_card.setHintTextColor(mContext.getResources().getColor(R.color.color_white_128));
        }
        holder.et_jd_answer_card.setTextSize(textSize);
        // A fresh field is filled before the watcher below is attached, so the current text is also
        // taken into textContents here; otherwise leaving the page would store "".
        if (holder.textWatcher == null) {
            holder.et_jd_answer_card.setText(cardDataBean.getUserAnswer());
        } else {
            // On a rebind the old watcher is detached first, so one field never carries two
            // watchers. The bean's answer is not written again, which keeps text typed since the
            // first bind.
            holder.et_jd_answer_card.removeTextChangedListener(holder.textWatcher);
        }
        textContents = holder.et_jd_answer_card.getText().toString().trim();
        // A new watcher is made on each bind and stored on the holder, so the next bind can remove
        // it.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textContents = holder.et_jd_answer_card.getText().toString().trim();
            }
        };
        holder.et_jd_answer_card.addTextChangedListener(holder.textWatcher);
        // Card types "5", "9", "7" and "10" report the field to the listener when it loses focus,
        // if a listener is set.
        if("5".equals(AnswerCardPresenter.cardType) || "9".equals(AnswerCardPresenter.cardType)
                || "7".equals(AnswerCardPresenter.cardType)||"10".equals(AnswerCardPresenter.cardType)){
            holder.et_jd_answer_card.setOnFocusChangeListener((v, hasFocus) -> {
                if(!hasFocus && clickListener != null) {
                    clickListener.clickListener(v);
                }
            });
        }else {
            // Only "6" and "9_result" are locked; any other type keeps the field enabled and gets
            // no focus callback.
            if ("6".equals(AnswerCardPresenter.cardType) || "9_result".equals(AnswerCardPresenter.cardType)){
                holder.et_jd_answer_card.setEnabled(false);//禁止编辑
            }
        }


    }

    /**
     * Returns the cached value, so it is current only after a bind; it stays "" if the item was
     * never bound.
     */
    public String getTextContents() {
        return textContents;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        EditText et_jd_answer_card;
        TextView tv_save_answer;
        TextWatcher textWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            et_jd_answer_card = (EditText) itemView.findViewById(R.id.et_jd_answer_card);
            tv_save_answer = (TextView) itemView.findViewById(R.id.tv_save_answer);
            // The save button is hidden for every holder this adapter creates.
            tv_save_answer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Always one item, the single answer field.
        return 1;
    }

    /**
     * Colour and size changes rebind the item, and the watcher handling in onBindViewHolder keeps
     * the typed text.
     */
    public void upDateTextColor(boolean isRMode) {
        this.isRMode = isRMode;
        notifyDataSetChanged();
    }

    public void upDateTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }
}
