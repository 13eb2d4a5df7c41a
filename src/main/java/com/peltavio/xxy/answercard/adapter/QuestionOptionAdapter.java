/*
 * Shows the options of one answer-card question as a vlayout section, styling each option's letter
 * badge and content text from the user's chosen letters, the question's correct answer and the
 * shared static AnswerCardPresenter.cardType. The constructor splits the user's stored answer into
 * answerList and passes every option's text to Utils.getImageString along with the handler; the
 * handler's messages fill spannableTrueAnswer by option index and then refresh the list.
 * upDateView, setBoolean, updateTextColor and updateTextSize change adapter state and then ask for
 * a full rebind. For ATEST, XTEST and PDTEST questions, onBindViewHolder first resets a row to a
 * default style and then layers answer styling over it. Row clicks go to the ItemClickListener
 * with the row index, except when cardType is "6" or "9_result".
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

/**
 * One DelegateAdapter section with a row per option: getItemCount is 2 for PDTEST and the size of
 * getSelectedItem() otherwise. Row index i becomes the letter getString(i), and that letter is
 * what gets matched against answerList and the correct answer.
 */
public class QuestionOptionAdapter extends DelegateAdapter.Adapter<QuestionOptionAdapter.ViewHolder> {

    /**
     * Used to inflate rows and to resolve every drawable and colour during binding.
     */
    private Context mContext;
    /**
     * Chooses between two default palettes: true gives the shape_white badge with color_333 text,
     * false gives the transparent badge with white text. The constructor sets it and
     * updateTextColor changes it.
     */
    private boolean isRMode = true;
    /**
     * Content text size in the units TextView.setTextSize(float) takes. It is applied to every row
     * on each bind, and the constructor and updateTextSize overwrite it.
     */
    private int textSize = 17;
    /**
     * Question being shown. It supplies the test type, the option texts, the user's stored answer,
     * the correct answer and getIsRight().
     */
    CardDataBean bean;
    /**
     * Optional click receiver. It is read when a click happens, so setting it after rows are bound
     * still takes effect.
     */
    private ItemClickListener listener;
    /**
     * Returned unchanged by onCreateLayoutHelper, so the caller decides how this section is laid
     * out.
     */
    private LayoutHelper layoutHelper;
    /**
     * The user's choices, one single-character string per entry, for example ["A","C"].
     * getAnswerList hands out this same list object rather than a copy.
     */
    private List<String> answerList = new ArrayList<>();
    /**
     * Reference to this adapter for the anonymous Handler, because inside that class "this" means
     * the Handler.
     */
    QuestionOptionAdapter adapter;
    /**
     * XTEST rows with cardType 7, 10, 11 or 8_1 to 8_3 read this flag. While it is false, chosen
     * rows only get the 189 highlight; once it is true they are graded and the correct options are
     * revealed. setBoolean changes it.
     */
    boolean isSelected = false;

    /**
     *  用来存放适配之后的选项内容
     */
    private Map<Integer, SpannableString> spannableTrueAnswer = new HashMap<>();

    /**
     * Stores the configuration. If bean is null it stops after those assignments, which leaves
     * answerList and spannableTrueAnswer empty and requests no option text.
     */
    public QuestionOptionAdapter(LayoutHelper layoutHelper, boolean isRMode, int textSize, CardDataBean bean,Context context) {
        this.layoutHelper = layoutHelper;
        this.isRMode = isRMode;
        this.textSize = textSize;
        this.bean = bean;
        adapter = QuestionOptionAdapter.this;
        mContext=context;
        if(bean==null){
            return;
        }
        // Seeds answerList from the saved user answer, for example "AC" gives [A, C]. A null saved
        // answer leaves the list empty.
        initAnswerList(bean.getUserAnswer());
        //这里清除一下内容
        spannableTrueAnswer.clear();
        // Sends one request per option and passes the index, so the handler can store the result
        // under the same key. With three options, requests go out for 0, 1 and 2. The handler
        // field is already set here even though it is declared below, because Java runs field
        // initializers before the constructor body.
        for (int i = 0; i < bean.getSelectedItem().size(); i++) {
            Utils.getImageString(bean.getSelectedItem().get(i),handler, context, i);
        }
    }

    /**
     * Receives messages whose arg1 is an option index; an arg1 of -1 is ignored. what 0 stores
     * that option's raw getSelectedItem() text as a plain SpannableString, what 1 stores the
     * SpannableString carried in obj, and any other what value is dropped. The no-argument Handler
     * constructor binds it to the looper of the thread that creates the adapter.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    if(msg.arg1!=-1){
                        // Removing and then putting leaves at most one entry per index, so a later
                        // message for an index replaces the earlier text.
                        if(spannableTrueAnswer.containsKey(msg.arg1)){
                            spannableTrueAnswer.remove(msg.arg1);
                        }
                        spannableTrueAnswer.put(msg.arg1, new SpannableString(bean.getSelectedItem().get(msg.arg1)));
                        // Posting makes notifyDataSetChanged run as a separate message after this
                        // one returns, instead of inside whatever is running now. RecyclerView
                        // throws if it is notified while it is computing a layout.
                        new Handler().post(() -> {
                            adapter.notifyDataSetChanged();
                        });
                    }
                    break;
                case 1:
                    if(msg.arg1!=-1){
                        // obj has to be a SpannableString for what 1; any other object makes this
                        // cast throw ClassCastException.
                        SpannableString spannableString = (SpannableString) msg.obj;
                        if(spannableTrueAnswer.containsKey(msg.arg1)){
                            spannableTrueAnswer.remove(msg.arg1);
                        }
                        spannableTrueAnswer.put(msg.arg1,spannableString);
                        // Posted for the same reason as in the what 0 case.
                        new Handler().post(() -> {
                            adapter.notifyDataSetChanged();
                        });
                    }
                    break;
            }

        }
    };

    /**
     * DelegateAdapter asks each sub-adapter for the LayoutHelper that places its rows. This one
     * returns the helper given to the constructor.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Every row uses the same layout. The parent is passed so the layout params resolve against
     * it, but the view is not attached, because RecyclerView attaches the view itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_question_option, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * A null listener is allowed; the click lambda checks for null before calling it.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so later upDateView or initAnswerList calls change what the caller
     * holds, and the caller's edits show on the next bind.
     */
    public List<String> getAnswerList() {
        return answerList;
    }


    /**
     * Replaces the choices with the answer's characters, for example "BD" gives [B, D]. A null
     * answer leaves the list as it was and an empty string clears it. Unlike upDateView it neither
     * sorts nor refreshes the rows.
     */
    public void initAnswerList(String answer) {
        if (answer == null) {
            return;
        }
        answerList.clear();
        for (int i = 0; i < answer.length(); i++) {
            answerList.add(String.valueOf(answer.charAt(i)));
        }

    }

    //答案更新
    public void upDateView(String answer) {
        // A null answer returns before any change or refresh.
        if (answer == null) {
            return;
        }
        // For XTEST each character toggles its letter: with [A, C], the answer "CD" removes C and
        // adds D, giving [A, D]. A repeated character such as "AA" adds the letter and then
        // removes it again. Every other test type replaces the list, so "B" gives [B]. bean is
        // dereferenced here and has to be non-null.
        if ("XTEST".equals(bean.getTestType())) {
            //多选
            for (int i = 0; i < answer.length(); i++) {
                String str = String.valueOf(answer.charAt(i));
                if (answerList.contains(str)) {
                    answerList.remove(str);
                } else {
                    answerList.add(str);
                }
            }
        } else {
            answerList.clear();
            for (int i = 0; i < answer.length(); i++) {
                answerList.add(String.valueOf(answer.charAt(i)));
            }
        }
        //排下序
        Collections.sort(answerList);
        // Posted so the rebind runs after the current message returns, as in the handler.
        new Handler().post(() -> {
            this.notifyDataSetChanged();
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The ATEST branch uses the drawables without the _radius0 suffix. Its three steps are a
        // default style, then colouring of the chosen row by cardType, then a pass that repaints
        // correct options. The steps must stay in this order, because each later setBackground or
        // setTextColor call overrides the earlier ones.
        if ("ATEST".equals(bean.getTestType())) {
            /**
             * 选择题
             */
            //默认选项显示样式(未答题 无答案)
            if (isRMode) {
                // Default style, applied before the row is known to be chosen or not, because a
                // recycled holder may still carry styling from its last position.
                holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_colorbbb));
                holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
                holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_333));
            } else {
                holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_transparent_tran_colorbbb));
                holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_white));
            }

            //已答题，判断是否正确
            if (answerList.contains(getString(i))) {
                if (AnswerCardPresenter.cardType.equals("7") || AnswerCardPresenter.cardType.equals("10")) {//9选5/2 排序题
                    if (bean.getAnswer() != null ? bean.getAnswer().contains(getString(i)) : bean.getAnswerList().contains(getString(i))) {
                        holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                        holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                    } else {
                        holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                        holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_FE4));
                    }
                } else if (AnswerCardPresenter.cardType.equals("5") || AnswerCardPresenter.cardType.equals("9")) {//判断题 未批改
                    holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_189));
                    holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_189));
                } else if (AnswerCardPresenter.cardType.equals("6") || AnswerCardPresenter.cardType.equals("9_result")) {//判断题 已批改
                    // Every chosen row takes its colour from the question-level getIsRight(): "0"
                    // gives shape_color30c and any other value gives fe4141. getIsRight() has to
                    // be non-null here.
                    if (bean.getIsRight().equals("0")) {
                        holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                        holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                    } else {
                        holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                        holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_FE4));
                    }
                } else if (AnswerCardPresenter.cardType.equals("8_1") || AnswerCardPresenter.cardType.equals("8_2") || AnswerCardPresenter.cardType.equals("8_3")) {//单选题
                    if (bean.getAnswer() != null ? bean.getAnswer().contains(getString(i)) : bean.getAnswerList().contains(getString(i))) {
                        holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                        holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                    } else {
                        holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                        holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_FE4));
                    }
                } else if (AnswerCardPresenter.cardType.equals("11")) {//纠错题
                    if (bean.getAnswer() != null ? bean.getAnswer().contains(getString(i)) : bean.getAnswerList().contains(getString(i))) {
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
                // Unchosen row: the same isRMode default as above is applied again.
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

            // Once anything is chosen, this pass repaints every option in the correct answer with
            // shape_color30c for cardType 7, 10, 6, 9_result, 8_x and 11. Correct options the user
            // missed become visible this way. Continuing the example, row C now gets 30c while row
            // A keeps fe4141.
            if (answerList.size() > 0) {
                //判断是否给答案背景上正确样式
                if (AnswerCardPresenter.cardType.equals("7") || AnswerCardPresenter.cardType.equals("10")) {//9选5/2 排序题
                    if (bean.getAnswer() != null) {
                        if (bean.getAnswer().contains(getString(i))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                    } else if (bean.getAnswerList().contains(getString(i))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                } else if (AnswerCardPresenter.cardType.equals("6") || AnswerCardPresenter.cardType.equals("9_result")) {//判断题 已批改
                    if (bean.getAnswer() != null) {

                        if (bean.getAnswer().contains(getString(i))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }

                    } else {
                        // In this cardType branch, a null getAnswerList() leaves the row as it is.
                        if (bean.getAnswerList() != null && bean.getAnswerList().contains(getString(i))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                    }
                } else if (AnswerCardPresenter.cardType.equals("8_1") || AnswerCardPresenter.cardType.equals("8_2") || AnswerCardPresenter.cardType.equals("8_3")) {//单选题
                    if (bean.getAnswer() != null) {
                        if (bean.getAnswer().contains(getString(i))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                    } else {
                        if (bean.getAnswerList().contains(getString(i))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                    }
                } else if (AnswerCardPresenter.cardType.equals("11")) {//纠错题
                    if (bean.getAnswer() != null) {
                        if (bean.getAnswer().contains(getString(i))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                    } else {
                        if (bean.getAnswerList().contains(getString(i))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                    }
                }

            } else {
                // With nothing chosen, only cardType 6 and 9_result reveal the correct options;
                // every other cardType keeps the default style.
                if (AnswerCardPresenter.cardType.equals("6") || AnswerCardPresenter.cardType.equals("9_result")) {//判断题 已批改
                    if (bean.getAnswer() != null ? bean.getAnswer().contains(getString(i)) : bean.getAnswerList() != null && bean.getAnswerList().contains(getString(i))) {
                        holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                        holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                    }
                }
            }
            // Content comes from the map that the handler fills. A row whose entry has not arrived
            // yet shows empty text, because TextView treats null as empty.
            holder.tv_sel_content.setText(spannableTrueAnswer.get(i));
        } else {
            /**
             * 多选题
             */
            if ("XTEST".equals(bean.getTestType())) {
                //默认选项显示样式
                if (isRMode) {
                    // The XTEST branch uses the _radius0 drawables and marks wrong picks with
                    // shape_color_ef4_radius0. Its steps follow the same order as ATEST: default
                    // style, then chosen rows, then revealing correct options.
                    holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran0_color707));
                    holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_333));
                } else {
                    holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_transparent_tran0_color707));
                    holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_white));
                }

                //已答题，判断是否正确
                if (AnswerCardPresenter.cardType.equals("11") || AnswerCardPresenter.cardType.equals("7") || AnswerCardPresenter.cardType.equals("10")) {//9选5/2 排序题  纠错题
                    if (answerList.contains(getString(i))) {
                        if (isSelected) {
                            if (bean.getAnswer().contains(getString(i))) {
                                holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c_radius0));
                                holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                                holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                            } else {
                                holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_ef4_radius0));
                                holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                                holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_FE4));
                            }
                        } else {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color189_radius0));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_189));
                        }
                    } else {
                        if (isRMode) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran0_color707));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_333));
                        } else {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_transparent_tran0_color707));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        }
                    }
                    // Reveals correct options only after grading is switched on and something is
                    // chosen. Example: choices [A, B], correct answer "ABD", isSelected true. A
                    // and B get 30c from the step above, this pass turns D 30c, and C stays
                    // default.
                    if (isSelected && answerList.size() > 0) {
                        if (bean.getAnswer().contains(getString(i))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c_radius0));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                    }
                } else if (AnswerCardPresenter.cardType.equals("5") || AnswerCardPresenter.cardType.equals("9")) {//判断
                    // Chosen rows get the 189 highlight and are never graded or revealed for these
                    // cardTypes.
                    if (answerList.contains(getString(i))) {
                        holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color189_radius0));
                        holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_189));
                    } else {
                        if (isRMode) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran0_color707));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_333));
                        } else {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_transparent_tran0_color707));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        }
                    }
                } else if (AnswerCardPresenter.cardType.equals("6") || AnswerCardPresenter.cardType.equals("9_result")) {//判断已批改
                    // For 6 and 9_result, chosen rows are graded whatever isSelected is, and the
                    // block after this one then marks every correct option even when nothing was
                    // chosen. getAnswer() has to be non-null.
                    if (answerList.contains(getString(i))) {
                        if (bean.getAnswer().contains(getString(i))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c_radius0));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        } else {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_ef4_radius0));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_FE4));
                        }
                    } else {
                        if (isRMode) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran0_color707));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_333));
                        } else {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_transparent_tran0_color707));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        }
                    }

                    if (bean.getAnswer().contains(getString(i))) {
                        holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c_radius0));
                        holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                    }

                } else if ("8_1".equals(AnswerCardPresenter.cardType) || AnswerCardPresenter.cardType.equals("8_2") || AnswerCardPresenter.cardType.equals("8_3")) {
                    // The same flow as cardType 11, 7 and 10: a 189 highlight until isSelected,
                    // then grading against getAnswer(), then revealing correct options.
                    if (answerList.contains(getString(i))) {
                        if (isSelected) {
                            if (bean.getAnswer().contains(getString(i))) {
                                holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c_radius0));
                                holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                                holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                            } else {
                                holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_ef4_radius0));
                                holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                                holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_FE4));
                            }
                        } else {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color189_radius0));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_189));
                        }
                    } else {
                        if (isRMode) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran0_color707));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_333));
                        } else {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_transparent_tran0_color707));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        }
                    }
                    if (isSelected && answerList.size() > 0) {
                        if (bean.getAnswer().contains(getString(i))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c_radius0));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                    }
                }

                // Content comes from the handler-filled map, as in ATEST.
                holder.tv_sel_content.setText(spannableTrueAnswer.get(i));
            }else if("PDTEST".equals(bean.getTestType())){
                //判断题
                //默认选项显示样式
                if (isRMode) {
                    // PDTEST always has two rows and uses the same non-_radius0 drawables as
                    // ATEST.
                    holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_colorbbb));
                    holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_333));
                } else {
                    holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_transparent_tran_colorbbb));
                    holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_white));
                }
                // Row 0 stands for the character 对 and the letter A, row 1 for 错 and B. answerList
                // and the correct answer may hold either form, so the checks below accept both.
                String text = "";
                String num = "";
                if(i==0){
                    text = "对";
                    num="A";
                }else{
                    text = "错";
                    num="B";
                }
                if (AnswerCardPresenter.cardType.equals("5") || AnswerCardPresenter.cardType.equals("9")) {//判断 未批改
                    // For 5 and 9, a row counts as chosen if answerList has its character or its
                    // letter, and it gets shape_blue_189 without grading.
                    if (answerList.contains(text)||answerList.contains(num)) {
                        holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_189));
                        holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_189));
                    } else {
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
                } else if (AnswerCardPresenter.cardType.equals("11") || AnswerCardPresenter.cardType.equals("7") || AnswerCardPresenter.cardType.equals("10")) {//9选5/2 排序题  纠错题
                    // A chosen row gets 30c when getAnswer() contains either form of the row and
                    // fe4141 otherwise. Once anything is chosen, the block below also marks
                    // correct rows.
                    if (answerList.contains(text)||answerList.contains(num)) {
                        if (bean.getAnswer().contains(text)||bean.getAnswer().contains(num)) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        } else {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_FE4));
                        }
                    }else{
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
                    if (answerList.size() > 0) {
                        if (bean.getAnswer().contains(text)||bean.getAnswer().contains(num)) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                    }
                } else if (AnswerCardPresenter.cardType.equals("6") || AnswerCardPresenter.cardType.equals("9_result")) {//判断已批改
                    // A chosen row is graded by whether getAnswer() contains the row's character;
                    // the block at 525 then repaints any row whose character or letter is in
                    // getAnswer(), whatever was chosen.
                    if (answerList.contains(text)||answerList.contains(num)) {
                        if (bean.getAnswer().contains(text)) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        } else {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_FE4));
                        }
                    }else{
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
                    if (bean.getAnswer().contains(text)||bean.getAnswer().contains(num)) {
                        holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                        holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                    }

                } else if ("8_1".equals(AnswerCardPresenter.cardType) || AnswerCardPresenter.cardType.equals("8_2") || AnswerCardPresenter.cardType.equals("8_3")) {
                    // Same grading and reveal as cardType 11, 7 and 10 above, checking both the
                    // character and the letter.
                    if (answerList.contains(text)||answerList.contains(num)) {
                        if (bean.getAnswer().contains(text)||bean.getAnswer().contains(num)) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        } else {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_FE4));
                        }
                    } else {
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
                    if (answerList.size() > 0) {
                        if (bean.getAnswer().contains(text)||bean.getAnswer().contains(num)) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                    }
                }

                // The content shows the character, never the letter. When this row's letter is in
                // answerList the text is set from it: A gives 对 and anything else gives 错.
                if(answerList.contains(num)){
                    if("A".equals(num)){
                        text="对";
                    }else{
                        text="错";
                    }
                }
                holder.tv_sel_content.setText(text);
            }
        }

        // Every row, whatever its test type, gets its letter label and the current text size.
        holder.tv_sel_name.setText(getString(i));
        holder.tv_sel_content.setTextSize(textSize);

        // The listener has to be cleared here, not just left unset. Holders are recycled, so a
        // holder last bound under another cardType would otherwise keep its old click listener.
        // The return skips attaching a new one.
        if (AnswerCardPresenter.cardType.equals("6") || AnswerCardPresenter.cardType.equals("9_result")) {//判断已批改,不能操作
            holder.itemView.setOnClickListener(null);
            return;
        }

        // The lambda captures the bind-time index i. Every state change rebinds all rows through
        // notifyDataSetChanged, which keeps that index current.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickItemListener(i);
            }
        });

    }

    /**
     * Switches XTEST rows between the plain 189 highlight and graded display. It calls
     * notifyDataSetChanged directly instead of posting it, so the rebind is requested at once on
     * the caller's thread.
     */
    public void setBoolean(boolean isSelected) {
        this.isSelected = isSelected;
        notifyDataSetChanged();
    }

    /**
     * Changes the default palette. Chosen and graded rows keep their answer colours, because that
     * styling is applied after the default.
     */
    public void updateTextColor(boolean isRMode) {
        this.isRMode = isRMode;
        notifyDataSetChanged();
    }

    /**
     * bean has to be non-null here. PDTEST always reports two rows whatever getSelectedItem()
     * holds, which matches the two fixed rows its binding draws.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if("PDTEST".equals(bean.getTestType())){
            count=2;
        }else {
            count=bean.getSelectedItem().size();
        }
        return count;
    }

    /**
     * Every row picks up the new size on the rebind that follows.
     */
    public void updateTextSize(int size) {
        textSize = size;
        notifyDataSetChanged();
    }

    /**
     * 0-10 转化成A-K，其余返回A
     */
    public String getString(int i) {
        // The letter is both the row's label and the key compared against answerList and the
        // correct answer, for example index 3 gives "D".
        switch (i) {
            case 0:
                return "A";
            case 1:
                return "B";
            case 2:
                return "C";
            case 3:
                return "D";
            case 4:
                return "E";
            case 5:
                return "F";
            case 6:
                return "G";
            case 7:
                return "H";
            case 8:
                return "I";
            case 9:
                return "J";
            case 10:
                return "K";
        }
        return "A";
    }

    /**
     * Finds the two TextViews once per inflated row so binds can reuse them. tv_sel_name holds the
     * letter badge and tv_sel_content the option text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_sel_name;
        private TextView tv_sel_content;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_sel_content = itemView.findViewById(R.id.tv_sel_content);
            this.tv_sel_name = itemView.findViewById(R.id.tv_sel_name);
        }
    }
}
