/*
 * Shows the heading of a question card: its style label, the position as "current / total", the
 * question text and a favourite icon. The title text arrives by message: the constructor hands the
 * raw titles and the handler to Utils.getImageString. The handler then stores what it receives in
 * title or a3Title and posts a refresh. A3TEST questions show a group text above a numbered
 * question text, while other types show one title prefixed with the position. Colour mode, text
 * size and the bean can be swapped later, each followed by a full rebind.
 */
package com.peltavio.xxy.answercard.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardPresenter;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.base.ClickListener;
import com.peltavio.xxy.utils.Utils;

public class QuestionTitleAdapter extends DelegateAdapter.Adapter<QuestionTitleAdapter.ViewHolder> {

    private Context mContext;
    private int textSize = 17;
    private boolean isRMode = true;

    private ClickListener clickListener;
    /**
     * Item count returned to the layout; one heading item.
     */
    int count = 1;
    /**
     * 布局帮助
     */
    private LayoutHelper layoutHelper;

    /**
     * Shown as the current number and used as the title prefix; total is shown after the slash.
     */
    private int cursor;
    private int total;

    /**
     * 题目内容
     */
    CardDataBean bean;
    /**
     * Both stay null until the handler fills them, and setText(null) shows empty text, so the
     * heading text appears only after a handler refresh.
     */
    SpannableString title;
    SpannableString a3Title;

    /**
     * Runs on the looper of the thread that creates the adapter. Messages 0, 1 and 2 each set a
     * title field, and every case except 2 with a null object posts a refresh.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (bean.getTestType().equals("A3TEST")) {
                        if (!TextUtils.isEmpty(bean.getA3Title())) {
                            // Case 0 builds plain text from the bean, turning each "<br>" into a
                            // line break. With cursor 3 and title "A<br>B" the title becomes
                            // "3.A\nB"; the A3TEST branch sets only a3Title and adds no prefix.
                            String replaceAllNlEnter = bean.getA3Title().replaceAll("<br>", "\n");
                            a3Title = SpannableString.valueOf(replaceAllNlEnter.trim());
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.getTitle())) {
                            String replaceAllNlEnter = bean.getTitle().replaceAll("<br>", "\n");
                            title = SpannableString.valueOf(cursor + "." + replaceAllNlEnter.trim());
                        }
                    }
                    // The refresh is posted rather than called directly, so it runs after this
                    // message has been handled.
                    new Handler().post(() -> {
                        adapterBean.notifyDataSetChanged();
                    });
                    break;
                case 1:
                    if (bean.getTestType().equals("A3TEST")) {
                        // Case 1 takes a ready text from msg.obj, which must be a SpannableString
                        // or the cast throws.
                        a3Title = (SpannableString) msg.obj;
                    } else {
                        title = (SpannableString) msg.obj;
                    }
                    new Handler().post(() -> {
                        adapterBean.notifyDataSetChanged();
                    });
                    break;
                case 2:
                    // Case 2 falls back to the raw bean title without refreshing when no object is
                    // sent. For any test type it writes only title, never a3Title.
                    if (msg.obj == null) {
                        title = SpannableString.valueOf(bean.getTitle());
                    } else {
                        title = (SpannableString) msg.obj;
                        new Handler().post(() -> {
                            adapterBean.notifyDataSetChanged();
                        });
                    }
                    break;
            }
        }
    };

    /**
     * Self reference read inside the handler's lambdas. It is set before the constructor body
     * starts loading titles, so any message finds it assigned.
     */
    private QuestionTitleAdapter adapterBean = this;

    public QuestionTitleAdapter(LayoutHelper layoutHelper, int cursor, int total, boolean isRMode, int textSize, CardDataBean bean, Context mContext) {
        this.layoutHelper = layoutHelper;
        this.cursor = cursor;
        this.total = total;
        this.isRMode = isRMode;
        this.textSize = textSize;
        this.bean = bean;
        this.mContext = mContext;
        // A3TEST loads the group text and the question text in two calls with different trailing
        // arguments. Other types load a single text already prefixed with the position, matching
        // what case 0 builds.
        if (bean.getTestType().equals("A3TEST")) {
            Utils.getImageString(bean.getA3Title(), handler, mContext, -1);
            Utils.getImageString(bean.getTitle(), handler, mContext, -2);
        } else {
            Utils.getImageString(cursor + "." + bean.getTitle(), handler, mContext);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_question_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (bean != null) {
            holder.questionTitle.setText(bean.getStyle());
            holder.tv_current.setText(cursor + "");
            holder.tv_split.setText("/");
            holder.tv_sum.setText(total + "");
            if (isRMode) {
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_333));
                holder.tv_title_two.setTextColor(mContext.getResources().getColor(R.color.color_333));
                holder.tv_title_two_index.setTextColor(mContext.getResources().getColor(R.color.color_333));
                holder.tv_split.setTextColor(mContext.getResources().getColor(R.color.color_333));
                holder.tv_sum.setTextColor(mContext.getResources().getColor(R.color.color_333));
            } else {
                holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_white));
                holder.tv_title_two.setTextColor(mContext.getResources().getColor(R.color.color_white));
                holder.tv_title_two_index.setTextColor(mContext.getResources().getColor(R.color.color_white));
                holder.tv_split.setTextColor(mContext.getResources().getColor(R.color.color_white));
                holder.tv_sum.setTextColor(mContext.getResources().getColor(R.color.color_white));
            }
            holder.tv_title.setTextSize(textSize);
            // Types "11" and "5" hide the favourite icon. Otherwise isFav 0 shows the normal icon
            // and 1 the selected one, and any other value leaves the image as it was.
            if (AnswerCardPresenter.cardType.equals("11") || AnswerCardPresenter.cardType.equals("5")) {
                holder.iv_collect.setVisibility(View.GONE);
            } else {
                holder.iv_collect.setVisibility(View.VISIBLE);
                if (bean.getIsFav() == 0) {
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_collect_nor)).into(holder.iv_collect);
                } else if (bean.getIsFav() == 1) {
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_collect_sel)).into(holder.iv_collect);
                }
            }

            // For A3TEST the group text goes in tv_title. The question text is loaded without a
            // number, so tv_title_two_index supplies "N." beside it.
            if (bean.getTestType().equals("A3TEST")) {
                holder.tv_title_two.setTextSize(textSize);
                holder.tv_title_two.setVisibility(View.VISIBLE);
                holder.tv_title_two_index.setTextSize(textSize);
                holder.tv_title_two_index.setVisibility(View.VISIBLE);

                holder.tv_title.setText(a3Title);
                holder.tv_title_two_index.setText(cursor + ".");
                holder.tv_title_two.setText(title);
            } else {
                holder.tv_title.setText(title);
                holder.tv_title_two.setVisibility(View.GONE);
                holder.tv_title_two_index.setVisibility(View.GONE);
            }


            // A click forwards the icon view to the listener, if one is set. The shown favourite
            // state changes only when updateNoteCollect supplies a new bean.
            holder.iv_collect.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.clickListener(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView questionTitle;
        private TextView tv_title;
        private TextView tv_title_two;
        private TextView tv_split;
        private TextView tv_title_two_index;
        private TextView tv_current;
        private TextView tv_sum;
        private ImageView iv_collect;

        public ViewHolder(View itemView) {
            super(itemView);

            questionTitle = (TextView) itemView.findViewById(R.id.tv_question_title);
            tv_current = (TextView) itemView.findViewById(R.id.tv_current);
            tv_split = (TextView) itemView.findViewById(R.id.tv_split);
            tv_sum = (TextView) itemView.findViewById(R.id.tv_sum);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_title_two = (TextView) itemView.findViewById(R.id.tv_title_two);
            tv_title_two_index = (TextView) itemView.findViewById(R.id.tv_title_two_index);
            iv_collect = (ImageView) itemView.findViewById(R.id.iv_collect);
        }
    }

    /**
     * Each update method rebinds the heading. updateNoteCollect also swaps the bean, which changes
     * what bind reads but does not reload the title texts.
     */
    public void updateMode(boolean isRMode) {
        this.isRMode = isRMode;
        notifyDataSetChanged();
    }

    public void updateTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    public void updateNoteCollect(CardDataBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }
}
