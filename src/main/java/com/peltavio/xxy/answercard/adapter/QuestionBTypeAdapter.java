/*
 * Drives one vlayout section that lists the options of a single question from a CardDataBean, with
 * one row per option letter A, B, C and so on. The user's choice is kept in answerList as
 * single-letter strings. initAnswerList fills it and upDateView changes it. Each option's display
 * text arrives later through the handler, which stores it by position in spannableTrueAnswer.
 * onBindViewHolder colours each row from answerList, the bean's correct answer and the static
 * AnswerCardPresenter.cardType, then forwards row clicks to an ItemClickListener.
 */
package com.peltavio.xxy.answercard.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardPresenter;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionBTypeAdapter extends DelegateAdapter.Adapter<QuestionBTypeAdapter.ViewHolder> {
    private LayoutHelper layoutHelper;
    private Context mContext;
    /**
     * Chooses between the two neutral styles that onBindViewHolder gives to options the user has
     * not chosen.
     */
    private boolean isRMode = true;//用于区分白天黑夜//
    private int textSize = 17;
    /**
     * Letters of the options the user has chosen, one character per entry, so the answer AC is
     * held as [A, C].
     */
    private List<String> answerList = new ArrayList<>();
    /**
     * Holds this adapter so the anonymous Handler below, where this refers to the handler, can
     * still call notifyDataSetChanged on the adapter.
     */
    private QuestionBTypeAdapter adapter;
    private ItemClickListener listener;
    CardDataBean bean;
    boolean isSelected = false;//判断选择的状态//

    public QuestionBTypeAdapter(LayoutHelper layoutHelper, boolean isRMode, int textSize, CardDataBean bean, Context context) {
        this.layoutHelper = layoutHelper;
        this.isRMode = isRMode;
        this.textSize = textSize;
        this.bean = bean;
        this.mContext = context;
        this.adapter = this;
        // A null bean leaves answerList empty and starts no text loading. getItemCount then
        // reports 0, so onBindViewHolder, which reads bean without a check, is never reached.
        if (bean == null) {
            return;
        }
        initAnswerList(bean.getUserAnswer());
        // Requests the display text for each option and passes its index i, so that the reply can
        // be stored under that position. The handler field already exists here, because field
        // initializers run before the constructor body even though the field is declared further
        // down.
        for (int i = 0; i < bean.getSelectedItem().size(); i++) {
            Utils.getImageString(bean.getSelectedItem().get(i), handler, mContext, i);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the shared option layout. attachToRoot is false because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_question_option, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 用于设置回调监听
     *
     * @param listener
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    /**
     * Replaces answerList with the characters of result, so AC gives [A, C]. A null result keeps
     * the current list. Unlike upDateView, this method neither sorts nor rebinds.
     */
    public void initAnswerList(String result) {
        if (result == null) {
            return;
        }
        answerList.clear();
        for (int i = 0; i < result.length(); i++) {
            answerList.add(String.valueOf(result.charAt(i)));
        }
    }

    /**
     * Option text keyed by row position and filled only by the handler. A position with no entry
     * yet yields null, which leaves the row's content empty.
     */
    Map<Integer, SpannableString> spannableTrueAnswer = new HashMap<>();//声明集合来接受span//

    public void upDateView(String result) {//获取用户答案//
        if (result == null) {
            return;
        }
        // For XTEST each character toggles its letter. With [A, C] and result C the list becomes
        // [A]. With result B it becomes [A, B, C] after sorting. A result such as AA toggles the
        // same letter twice and leaves the list unchanged.
        if ("XTEST".equals(bean.getTestType())) {//多选处理//
            for (int i = 0; i < result.length(); i++) {
                String code = String.valueOf(result.charAt(i));
                if (answerList.contains(code)) {
                    answerList.remove(code);
                } else {
                    answerList.add(code);
                }
            }
        } else {
            // Any other test type replaces the whole selection, so result D turns [A, C] into [D].
            answerList.clear();
            for (int i = 0; i < result.length(); i++) {
                answerList.add(String.valueOf(result.charAt(i)));
            }
        }
        // Keeps the letters in A-to-K order whatever order they were clicked in, which is the
        // order getAnswerList callers see.
        Collections.sort(answerList);
        // new Handler() uses the current thread's Looper, so the rebind runs on a later turn of
        // that loop rather than inside this call.
        new Handler().post(() -> notifyDataSetChanged());
    }

    ///获取填充html的方法//
    Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that builds the adapter, so
        // messages are handled on that thread. Both message kinds carry the option position in
        // arg1, and a value of -1 is ignored. Kind 0 stores the bean's raw option string as plain
        // text. Kind 1 stores the SpannableString passed in obj. In both cases the entry for that
        // position is replaced and a full rebind is posted.
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.arg1 != -1) {
                        if (spannableTrueAnswer.containsKey(msg.arg1)) {
                            spannableTrueAnswer.remove(msg.arg1);
                        }
                        spannableTrueAnswer.put(msg.arg1, new SpannableString(bean.getSelectedItem().get(msg.arg1)));
                        new Handler().post(() -> adapter.notifyDataSetChanged());
                    }
                    break;
                case 1:
                    if (msg.arg1 != -1) {
                        // The cast requires obj to be a SpannableString. Any other type throws
                        // ClassCastException here.
                        SpannableString spannable = (SpannableString) msg.obj;
                        if (spannableTrueAnswer.containsKey(msg.arg1)) {
                            spannableTrueAnswer.remove(msg.arg1);
                        }
                        spannableTrueAnswer.put(msg.arg1, spannable);
                        new Handler().post(() -> adapter.notifyDataSetChanged());
                    }
                    break;
            }
        }
    };

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {//填充数据//
        // Colouring and content text are applied only for BTEST. Rows of other test types get just
        // their letter, text size and click handling.
        if ("BTEST".equals(bean.getTestType())) {
            // First pass, for a chosen option. Card types 7, 10 and 8_1 to 8_3 compare the letter
            // with the correct answer: green if it is in the answer, red otherwise. Types 5 and 9
            // mark it blue. Types 6 and 9_result follow bean.getIsRight(): "0" gives green and
            // anything else gives red. Any other cardType leaves the row's style as it was.
            if (answerList.contains(getString(position))) {
                if (AnswerCardPresenter.cardType.equals("7") || AnswerCardPresenter.cardType.equals("10") || AnswerCardPresenter.cardType.equals("8_1") || AnswerCardPresenter.cardType.equals("8_2") || AnswerCardPresenter.cardType.equals("8_3")) {
                    // The correct answer comes from getAnswer when that is non-null, and otherwise
                    // from getAnswerList. When both are null, the chosen row keeps its earlier
                    // style.
                    if (bean.getAnswer() != null) {
                        if (bean.getAnswer().contains(getString(position))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        } else {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_FE4));
                        }
                    } else if (bean.getAnswerList() != null) {
                        if (bean.getAnswerList().contains(getString(position))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        } else {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_FE4));
                        }
                    }
                } else if (AnswerCardPresenter.cardType.equals("5") || AnswerCardPresenter.cardType.equals("9")) {
                    holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_189));
                    holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_189));
                } else if (AnswerCardPresenter.cardType.equals("6") || AnswerCardPresenter.cardType.equals("9_result")) {
                    if (bean.getIsRight().equals("0")) {
                        holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                        holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                    } else {
                        holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                        holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_FE4));
                    }
                }
            } else {
                // Options the user has not chosen get the neutral style for the current isRMode.
                if (isRMode) {
                    holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_colorbbb));
                    holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_333));
                } else {
                    holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_transparent_tran_colorbbb));
                    holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_white));
                }
            }
            //======================判断答案//
            if (answerList.size() > 0) {
                if (AnswerCardPresenter.cardType.equals("7") || AnswerCardPresenter.cardType.equals("10") || AnswerCardPresenter.cardType.equals("8_1") || AnswerCardPresenter.cardType.equals("8_2") || AnswerCardPresenter.cardType.equals("8_3")) {
                    if (bean.getAnswer() != null) {
                        if (bean.getAnswer().contains(getString(position))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                    } else if (bean.getAnswerList() != null && bean.getAnswerList().contains(getString(position))) {
                        holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                        holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                    }
                } else if (AnswerCardPresenter.cardType.equals("6") || AnswerCardPresenter.cardType.equals("9_result")) {
                    if (bean.getAnswer() != null) {
                        if (bean.getAnswer().contains(getString(position))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                    } else if (bean.getAnswerList() != null) {
                        if (bean.getAnswerList().contains(getString(position))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                    }
                }
            } else {
                if (AnswerCardPresenter.cardType.equals("6") || AnswerCardPresenter.cardType.equals("9_result")) {
                    if (bean.getAnswer() != null) {
                        if (bean.getAnswer().contains(getString(position))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                    } else if (bean.getAnswerList() != null) {
                        if (bean.getAnswerList().contains(getString(position))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                    }
                }
            }
            // Shows the option text the handler stored for this position, or nothing until it has
            // arrived.
            holder.tv_sel_content.setText(spannableTrueAnswer.get(position));
        }
        holder.tv_sel_name.setText(getString(position));
        // setTextSize with a single argument takes scaled pixels, so a textSize of 17 means 17sp.
        holder.tv_sel_content.setTextSize(textSize);
        // For cardType 6 and 9_result the listener is cleared, so a recycled row keeps no handler
        // from an earlier bind. Elsewhere a click reports the position captured at bind time.
        if (!AnswerCardPresenter.cardType.equals("6") && !AnswerCardPresenter.cardType.equals("9_result")) {
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.clickItemListener(position);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    public void setBoolean(boolean isselected) {
        isSelected = isselected;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so that unchosen rows switch to the style for the new mode.
     */
    public void updateTextColor(boolean isRMode) {
        this.isRMode = isRMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (bean == null) {
            return 0;
        }
        // PDTEST always shows two rows, whatever selectedItem holds. Other types show one row per
        // entry in selectedItem.
        if ("PDTEST".equals(bean.getTestType())) {
            return 2;
        }
        return bean.getSelectedItem().size();
    }

    public void updateTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    /**
     * Holds the letter view and the option text view, each looked up once per row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_sel_content;
        private TextView tv_sel_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_sel_content = (TextView) itemView.findViewById(R.id.tv_sel_content);
            tv_sel_name = (TextView) itemView.findViewById(R.id.tv_sel_name);
        }
    }

    /**
     * Maps positions 0 to 10 to the letters A to K, as the pager stores them. Any other position
     * falls back to "A".
     */
    public String getString(int position) {
        String result = "A";
        switch (position) {
            case 0:
                result = "A";
                break;
            case 1:
                result = "B";
                break;
            case 2:
                result = "C";
                break;
            case 3:
                result = "D";
                break;
            case 4:
                result = "E";
                break;
            case 5:
                result = "F";
                break;
            case 6:
                result = "G";
                break;
            case 7:
                result = "H";
                break;
            case 8:
                result = "I";
                break;
            case 9:
                result = "J";
                break;
            case 10:
                result = "K";
                break;
        }
        return result;
    }
}
