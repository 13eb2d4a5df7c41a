/*
 * Shows the lettered options of one card question in a vlayout section and colours each row from
 * the user's chosen letters, the static AnswerCardPresenter.cardType, the question's a3type and
 * the first entry of its a3answer. Chosen letters live in answerList, which initAnswerList seeds,
 * upDateView changes and each bind reads. Option text arrives later: the constructor hands each
 * option index to Utils.getImageString along with the handler, and the handler stores the result
 * per position and posts a full redraw. setBoolean, updateTextColor and updateTextSize change one
 * setting and then redraw every row.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardPresenter;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择题选项适配器
 */
public class QuestionA3TestAdapter extends DelegateAdapter.Adapter<QuestionA3TestAdapter.ViewHolder> {
    /**
     * Picks one of two colour sets for rows that are not chosen. The constructor overrides the
     * default, and updateTextColor changes it later.
     */
    private boolean isRMode = true;
    /**
     * Passed to TextView.setTextSize(float), which reads the number as scaled pixels.
     */
    private int textSize = 17;
    private LayoutHelper layoutHelper;
    /**
     * Holds one-character strings, which bind compares with getString(position). Entries are
     * sorted after each upDateView.
     */
    private List<String> answerList = new ArrayList<String>();
    /**
     * May stay null, and then row clicks do nothing.
     */
    private ItemClickListener listener;
    private Context mContext;
    /**
     * Gives the options, test type, a3type and a3answer that bind, count and update read each
     * time.
     */
    CardDataBean bean;
    /**
     * Points to this adapter so the runnables posted from the handler refresh this instance.
     */
    QuestionA3TestAdapter adapter;
    /**
     * Read only in the XTEST branch for card types 7, 10 and 8_x. While false, chosen rows show
     * the neutral 189 highlight and no right or wrong colour. setBoolean sets it.
     */
    boolean isSelected = false;

    /**
     * handler and spannableTrueAnswer are field initializers, so they already exist when this body
     * runs, even though they are declared further down.
     */
    public QuestionA3TestAdapter(LayoutHelper layoutHelper, boolean isRMode, int textSize, CardDataBean bean, Context mContext) {
        this.layoutHelper = layoutHelper;
        this.isRMode = isRMode;
        this.textSize = textSize;
        this.bean = bean;
        this.mContext = mContext;
        adapter = this;
        // A null bean leaves answerList empty and requests no option text.
        if (bean == null) return;
        initAnswerList(bean.getUserAnswer());
        // Sends one request per option and passes index i, so the handler's arg1 maps back to a
        // row. For example, four options send indexes 0 to 3.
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
        // Inflates with the parent but does not attach, so the parent's layout params apply and
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_question_option, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list itself, so a caller's edits show up on the next bind.
     */
    public List<String> getAnswerList() {
        return answerList;
    }

    /**
     * Splits the string into single letters, so "AC" becomes ["A","C"]. A null answer leaves the
     * list as it is, and an empty string clears it. This method neither sorts nor redraws.
     */
    public void initAnswerList(String answer) {
        if (answer == null) return;
        answerList.clear();
        for (int i = 0; i < answer.length(); i++) {
            answerList.add(String.valueOf(answer.charAt(i)));
        }
    }

    /*
        更新答案
     */
    public void upDateView(String answer) {
        // A null answer changes nothing and does not redraw.
        if (answer == null) return;
        // The list changes only for the A3TEST test type. Other types still sort and redraw.
        if ("A3TEST".equals(bean.getTestType())) {
            // XTEST toggles each letter. Starting from [A,C], "C" gives [A] and "B" gives [A,B,C]
            // after sorting. A letter repeated in one call toggles twice, so "BB" leaves B as it
            // was.
            if ("XTEST".equals(bean.getA3type())) {
                for (int i = 0; i < answer.length(); i++) {
                    String res = String.valueOf(answer.charAt(i));
                    if (answerList.contains(res)) {     //多个对同一个点击,再次点击取消
                        answerList.remove(res);
                    } else {
                        answerList.add(res);
                    }
                }
            } else {
                // Any other a3type replaces the whole selection with the letters of answer.
                answerList.clear();
                for (int i = 0; i < answer.length(); i++) {
                    answerList.add(String.valueOf(answer.charAt(i)));
                }
            }
        }
        // Keeps letters in alphabetical order, so the list reads [A,C] and not [C,A].
        Collections.sort(answerList);
        // new Handler() binds to the calling thread's Looper, so that thread must have one. The
        // redraw runs after the current message, not in the middle of it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Serializes a3answer to JSON, parses it as an array and keeps element 0 as a string, so
        // ["AC"] gives "AC". An empty array leaves "". A parse failure is logged and also leaves
        // "".
        String a3AnswerJson = Utils.ObjectToJSON(bean.getA3answer());
        String a3testanswer = "";
        JsonParser parser = new JsonParser();
        Gson gson = new Gson();
        try {
            JsonArray element = parser.parse(a3AnswerJson).getAsJsonArray();
            if (element.size() > 0) {
                // Runs only once, for index 0.
                for (int i = 0; i < 1; i++) {
                    a3testanswer = gson.fromJson(element.get(i), String.class);
                }
            }
        } catch (Exception e) {
            Logcat.e("test", "" + e.getMessage());
        }

        // For card types 6 and 9_result, rows are marked against the key: green where they match
        // it, red where a chosen letter misses it.
        if (AnswerCardPresenter.cardType.equals("6") || AnswerCardPresenter.cardType.equals("9_result")) {
            // ATEST compares whole strings. A chosen row that equals the key turns green and any
            // other chosen row turns red. With an empty key, a chosen row gets no colour set here.
            if (bean.getA3type().equals("ATEST")) {
                if (answerList.contains(getString(position))) {
                    if (!TextUtils.isEmpty(a3testanswer)) {
                        if (a3testanswer.equals(getString(position))) {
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
                // Turns the key row green even when it was not chosen. With key "B" and choice
                // "A", row A is red and row B is green.
                if (a3testanswer.equals(getString(position))) {
                    holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                    holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                }

            } else if (bean.getA3type().equals("XTEST")) {
                if (answerList.contains(getString(position))) {
                    if (a3testanswer.contains(getString(position))) {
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
                // Shows every letter in the key in green, whether or not it was chosen.
                if (a3testanswer.contains(getString(position))) {
                    holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c_radius0));
                    holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                }
            }
        }
        else if (AnswerCardPresenter.cardType.equals("5") || AnswerCardPresenter.cardType.equals("9")) {
            if (bean.getA3type().equals("ATEST")) {
                if (answerList.contains(getString(position))) {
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
            } else if (bean.getA3type().equals("XTEST")) {
                if (answerList.contains(getString(position))) {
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
            }
        }
        else if (AnswerCardPresenter.cardType.equals("7") || AnswerCardPresenter.cardType.equals("10") ||
                AnswerCardPresenter.cardType.equals("8_1") || AnswerCardPresenter.cardType.equals("8_2") ||
                AnswerCardPresenter.cardType.equals("8_3")) {
            // Same as the 6 branch, except the key row turns green only once at least one letter
            // is chosen. Until then the key stays hidden.
            if (bean.getA3type().equals("ATEST")) {
                if (answerList.contains(getString(position))) {
                    if (!TextUtils.isEmpty(a3testanswer)) {
                        if (a3testanswer.equals(getString(position))) {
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
                    if (a3testanswer.equals(getString(position))) {
                        holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                        holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                    }
                }

            } else if (bean.getA3type().equals("XTEST")) {
                // Before setBoolean(true), chosen rows show the neutral 189 highlight. After it,
                // they turn green or red against the key.
                if (answerList.contains(getString(position))) {
                    if (isSelected) {
                        if (a3testanswer.contains(getString(position))) {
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
                // The key letters turn green only after setBoolean(true) and only once something
                // is chosen.
                if (isSelected) {
                    if (answerList.size() > 0) {
                        if (a3testanswer.contains(getString(position))) {
                            holder.tv_sel_name.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c_radius0));
                            holder.tv_sel_name.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            holder.tv_sel_content.setTextColor(mContext.getResources().getColor(R.color.color_30CE73));
                        }
                    }
                }
            }
        }
        // For any cardType outside the three groups above, no colours are set, so a recycled row
        // keeps its earlier styling. Only the letter, size and text below are updated.
        holder.tv_sel_name.setText(getString(position));
        holder.tv_sel_content.setTextSize(textSize);
        // Before the handler fills in this position, get returns null and TextView shows empty
        // text.
        holder.tv_sel_content.setText(spannableTrueAnswer.get(position));

        // For card types 6 and 9_result the listener is cleared, because a recycled row could
        // otherwise keep a click handler from an earlier bind. The listener receives the position
        // captured at bind time.
        if (!AnswerCardPresenter.cardType.equals("6") && !AnswerCardPresenter.cardType.equals("9_result")) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.clickItemListener(position);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    /*
       选择了答案
    */
    public void setBoolean(boolean isSelected) {
        // Redraws every row so the 7/10/8_x XTEST branch picks up the new state.
        this.isSelected = isSelected;
        notifyDataSetChanged();
    }

    /*
        黑色转白色
     */
    public void updateTextColor(boolean isRMode) {
        // Swaps the neutral colour set for unchosen rows and redraws everything.
        this.isRMode = isRMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // PDTEST always shows two rows, A and B, no matter how many options the bean holds. Every
        // other type shows one row per option.
        if ("PDTEST".equals(bean.getTestType())) return 2;
        return bean.getSelectedItem().size();
    }

    /*
        修改字体大小
     */
    public void updateTextSize(int size) {
        // Applies on the next bind of each row, which notifyDataSetChanged triggers.
        textSize = size;
        notifyDataSetChanged();
    }

    /**
     * Maps option index to display text. Only the handler fills it, and a missing key leaves the
     * row's content empty.
     */
    private Map<Integer, SpannableString> spannableTrueAnswer = new HashMap<>();

    /**
     * Created while the adapter's fields are initialized, so it runs on that thread's Looper. Each
     * message carries the option index in arg1, and -1 is ignored. What 0 stores the raw option
     * string, what 1 stores the SpannableString in obj, and other values are ignored.
     */
    private Handler handler = new Handler() {//处理选项图片
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (msg.arg1 != -1) {
                        if (spannableTrueAnswer.containsKey(msg.arg1))
                            spannableTrueAnswer.remove(msg.arg1);
                        // arg1 must be a valid index into getSelectedItem, because the plain
                        // option text is read from there.
                        spannableTrueAnswer.put(msg.arg1, new SpannableString(bean.getSelectedItem().get(msg.arg1)));
                        // Posts the redraw so it runs after this message is handled rather than
                        // inside it.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                    break;
                case 1:
                    if (msg.arg1 != -1) {
                        // obj must be a SpannableString, because the cast fails on any other type.
                        SpannableString s = (SpannableString) msg.obj;
                        if (spannableTrueAnswer.containsKey(msg.arg1))
                            spannableTrueAnswer.remove(msg.arg1);
                        spannableTrueAnswer.put(msg.arg1, s);
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                    break;
            }
        }
    };


    /**
     * Caches the two views each bind touches: tv_sel_name shows the letter and tv_sel_content
     * shows the option text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_sel_content, tv_sel_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_sel_content = itemView.findViewById(R.id.tv_sel_content);
            tv_sel_name = itemView.findViewById(R.id.tv_sel_name);
        }
    }


    /**
     * Maps positions 0 to 10 onto the letters A to K. Any other position returns "A", so position
     * 11 gets the same letter as position 0 in every answerList and key check.
     */
    public String getString(int position) {
        String name = "A";
        switch (position) {
            case 1:
                name = "B";
                break;
            case 2:
                name = "C";
                break;
            case 3:
                name = "D";
                break;
            case 4:
                name = "E";
                break;
            case 5:
                name = "F";
                break;
            case 6:
                name = "G";
                break;
            case 7:
                name = "H";
                break;
            case 8:
                name = "I";
                break;
            case 9:
                name = "J";
                break;
            case 10:
                name = "K";
                break;
        }
        return name;
    }
}
