/*
 * Renders one numbered grid cell per question bean of a CardDataType inside a vlayout
 * DelegateAdapter, and colours each cell according to a mode string fixed at construction.
 * onBindViewHolder picks the branch from type. Modes 5 and 9 show only answered versus unanswered,
 * and 6 and 9_result read the stored isRight flag. Modes 7, 10, 8_1, 8_2 and 8_3 recompute
 * correctness from the user answer and the key, and 11 compares the two strings directly. Fill-in
 * answers of type TKTEST arrive as JSON arrays and are decoded by isTKTextNull and jsonToList, and
 * every cell reports its adapter position to the shared ItemClickListener.
 */
package com.peltavio.xxy.answercard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.bean.CardDataType;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuestionCardAdapter extends DelegateAdapter.Adapter<QuestionCardAdapter.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder and read in onBindViewHolder for drawables and
     * colours; RecyclerView always creates a holder before binding it, so the field is filled by
     * the time any bind runs.
     */
    private Context mContext;

    /**
     * Returned unchanged from onCreateLayoutHelper, so the grid's column settings come from the
     * caller; the constructor switches auto-expand off on it.
     */
    private GridLayoutHelper layoutHelper;

    /**
     * Supplies both the question kind (getType, compared against TKTEST, BTEST and A3TEST) and the
     * beans indexed by adapter position; its bean list size is the item count.
     */
    CardDataType cardDataType;

    /**
     * Display mode that selects the branch in onBindViewHolder; a value matching none of the
     * listed strings leaves the bound cell's text, background and click listener as they were.
     */
    private String type = "";

    /**
     * Offset added to every displayed number: with sum 20 the cell at position 0 shows 21 and
     * position 4 shows 25. Click callbacks still receive the unshifted position.
     */
    private int sum = 0;

    /**
     * May be null; every click handler checks it before calling.
     */
    private ItemClickListener itemClickListener;

    /**
     * Stores the inputs as given; layoutHelper must be non-null because setAutoExpand is called on
     * it, and that change is seen by anyone else holding the same helper.
     */
    public QuestionCardAdapter(GridLayoutHelper layoutHelper, String type, int sum, CardDataType cardDataType, ItemClickListener itemClickListener) {
        this.layoutHelper = layoutHelper;
        layoutHelper.setAutoExpand(false);
        this.type = type;
        this.sum = sum;
        this.cardDataType = cardDataType;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();

        // Inflating with attachToRoot false keeps the parent's layout params while leaving
        // RecyclerView to attach the view itself.
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_exam_card, parent, false);

        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A non-empty userAnswer marks the cell as answered with shape_blue_189 and white text,
        // except a TKTEST answer whose JSON array entries are all empty, which keeps the neutral
        // unanswered style.
        if (type.equals("5") || type.equals("9")) {// only marks whether the question was answered
            // Concatenating with an empty string turns the int into text; passing the bare int
            // would make setText treat it as a string resource id.
            holder.examNum.setText((sum + position + 1) + "");
            if (!TextUtils.isEmpty(cardDataType.getDataBeans().get(position).getUserAnswer())) {
                if (cardDataType.getType().equals("TKTEST")) {
                    if (isTKTextNull(cardDataType.getDataBeans().get(position).getUserAnswer())) {
                        holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_colorbbb));
                        holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_333));
                    } else {
                        holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_189));
                        holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    }
                } else {
                    holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_blue_189));
                    holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_white));
                }
            } else {
                holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_colorbbb));
                holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_333));
            }

            // position is captured at bind time, so the listener gets the index within this
            // adapter, not the displayed number.
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(position);
                }
            });
        } else if (type.equals("6") || type.equals("9_result")) {// result taken from the isRight flag
            holder.examNum.setText((sum + position + 1) + "");
            // isRight "0" paints the cell with shape_color30c and "1" with shape_color_fe4141; any
            // other flag value, or an empty answer, falls back to the neutral style.
            if (cardDataType.getDataBeans().get(position).getUserAnswer() != null && !TextUtils.isEmpty(cardDataType.getDataBeans().get(position).getUserAnswer())) {
                if ("0".equals(cardDataType.getDataBeans().get(position).getIsRight())) {
                    holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                    holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_white));
                } else if ("1".equals(cardDataType.getDataBeans().get(position).getIsRight())) {
                    // An answer flagged "1" that is made only of empty fill-in entries is shown as
                    // unanswered instead of in the wrong-answer style.
                    if (cardDataType.getType().equals("TKTEST")) {//多空题
                        if (isTKTextNull(cardDataType.getDataBeans().get(position).getUserAnswer())) {
                            holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_colorbbb));
                            holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_333));
                        } else {
                            holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                            holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        }
                    } else {
                        holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                        holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    }

                } else {
                    holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_colorbbb));
                    holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_333));
                }
            } else {
                holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_colorbbb));
                holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_333));
            }

            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(position);
                }
            });
        } else if (type.equals("8_1") || type.equals("8_3") || type.equals("8_2")) {// result computed from the answers
            holder.examNum.setText((sum + position + 1) + "");
            if (cardDataType.getDataBeans().get(position).getUserAnswer() != null && !TextUtils.isEmpty(cardDataType.getDataBeans().get(position).getUserAnswer())) {
                // Correctness is worked out here from the stored data: answerFlag starts true and
                // the rule for the question kind below may clear it.
                boolean answerFlag = true;
                if (cardDataType.getType().equals("TKTEST")) {//多空题特殊处理判断
                    List<String> list = jsonToList(cardDataType.getDataBeans().get(position).getUserAnswer());
                    // Example: userAnswer ["a","b"] becomes the list [a, b], printed as "[a, b]",
                    // which must equal the key list's toString exactly, so entry order matters. A
                    // parse failure makes jsonToList return null, which prints as "null" and
                    // cannot equal a list's bracketed text.
                    String mineAnswer = String.valueOf(list);
                    // 多空题判断
                    if (!cardDataType.getDataBeans().get(position).getAnswerList().toString().equals(mineAnswer)) {
                        answerFlag = false;
                    }

                } else if (cardDataType.getType().equals("BTEST")) {
                    String userAnswer = cardDataType.getDataBeans().get(position).getUserAnswer();
                    String answer = cardDataType.getDataBeans().get(position).getAnswer();
                    List<String> answerList = cardDataType.getDataBeans().get(position).getAnswerList();
                    // With a non-empty answer string a substring match counts, so answer "ABD"
                    // accepts userAnswer "B" or "BD". With an empty answer string the user answer
                    // must equal one element of answerList, and a null list counts as wrong.
                    if (!TextUtils.isEmpty(answer)) {
                        if (!answer.contains(userAnswer)) {// 包含选项字母对错误题不进行判断
                            answerFlag = false;
                        }
                    } else {
                        if (answerList == null || !answerList.contains(userAnswer)) {
                            answerFlag = false;
                        }

                    }

                } else if (cardDataType.getType().equals("A3TEST")) {
                    String userAnswer = cardDataType.getDataBeans().get(position).getUserAnswer();
                    // The A3 key object is turned into text by Utils.ObjectToJSON and read back as
                    // a JSON array whose first element is the expected answer. An empty array or a
                    // parse failure leaves leftAnswer as "", which a non-empty userAnswer never
                    // equals.
                    String a3answer = Utils.ObjectToJSON(cardDataType.getDataBeans().get(position).getA3answer());
                    String leftAnswer = "";
                    JsonParser parser = new JsonParser();
                    Gson gson = new Gson();
                    try {
                        JsonArray array = parser.parse(a3answer).getAsJsonArray();
                        if (array.size() > 0) {
                            leftAnswer = gson.fromJson(array.get(0), String.class);
                        }
                    } catch (Exception e) {
                        Logcat.e("test", e.getMessage() + "");
                    }

                    // Only ATEST sub-questions are graded; once answered, any other a3type is
                    // always shown as wrong.
                    if (cardDataType.getDataBeans().get(position).getA3type().equals("ATEST")) {
                        if (!leftAnswer.equals(userAnswer)) {
                            answerFlag = false;
                        }
                    } else {
                        answerFlag = false;
                    }

                } else {//其他题型
                    // Every other question kind needs an exact, case-sensitive match between the
                    // key and the user answer.
                    String mineAnswer = cardDataType.getDataBeans().get(position).getUserAnswer();
                    if (!cardDataType.getDataBeans().get(position).getAnswer().equals(mineAnswer)) {
                        answerFlag = false;
                    }
                }

                // Right answers use shape_color30c, the same style that isRight "0" gets in mode
                // 6, and wrong ones use shape_color_fe4141.
                if (answerFlag) {
                    holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                    holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_white));
                } else {
                    if (cardDataType.getType().equals("TKTEST")) {//多空题
                        // A TKTEST answer whose entries are all blank fails the list comparison
                        // above, but it is shown as unanswered rather than wrong.
                        if (isTKTextNull(cardDataType.getDataBeans().get(position).getUserAnswer())) {
                            holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_colorbbb));
                            holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_333));
                        } else {
                            holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                            holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        }

                    } else {
                        holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                        holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    }
                }
            } else {
                holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_colorbbb));
                holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_333));
            }

            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(position);
                }
            });
        } else if (type.equals("7") || type.equals("10")) {// result computed from the answers
            holder.examNum.setText((sum + position + 1) + "");
            // Same grading rules as the 8_1, 8_2 and 8_3 branch; TextUtils.isEmpty already covers
            // null, so this entry check is equivalent to the longer one there.
            if (!TextUtils.isEmpty(cardDataType.getDataBeans().get(position).getUserAnswer())) {
                boolean answerFlag = true;
                if (cardDataType.getType().equals("TKTEST")) {//多空题特殊处理判断
                    List<String> list = jsonToList(cardDataType.getDataBeans().get(position).getUserAnswer());
                    String mineAnswer = String.valueOf(list);
                    // 多空题判断
                    if (!cardDataType.getDataBeans().get(position).getAnswerList().toString().equals(mineAnswer)) {
                        answerFlag = false;
                    }

                } else if (cardDataType.getType().equals("BTEST")) {
                    String userAnswer = cardDataType.getDataBeans().get(position).getUserAnswer();
                    String answer = cardDataType.getDataBeans().get(position).getAnswer();
                    List<String> answerList = cardDataType.getDataBeans().get(position).getAnswerList();
                    if (!TextUtils.isEmpty(answer)) {
                        if (!answer.contains(userAnswer)) {// 包含选项字母对错误题不进行判断
                            answerFlag = false;
                        }
                    } else {
                        if (answerList == null || !answerList.contains(userAnswer)) {
                            answerFlag = false;
                        }

                    }

                } else if (cardDataType.getType().equals("A3TEST")) {
                    String userAnswer = cardDataType.getDataBeans().get(position).getUserAnswer();
                    String a3answer = Utils.ObjectToJSON(cardDataType.getDataBeans().get(position).getA3answer());
                    String leftAnswer = "";
                    JsonParser parser = new JsonParser();
                    Gson gson = new Gson();
                    try {
                        JsonArray array = parser.parse(a3answer).getAsJsonArray();
                        if (array.size() > 0) {
                            leftAnswer = gson.fromJson(array.get(0), String.class);
                        }
                    } catch (Exception e) {
                        Logcat.e("test", e.getMessage() + "");
                    }

                    if (cardDataType.getDataBeans().get(position).getA3type().equals("ATEST")) {
                        if (!leftAnswer.equals(userAnswer)) {
                            answerFlag = false;
                        }
                    } else {
                        answerFlag = false;
                    }

                } else {//其他题型
                    String mineAnswer = cardDataType.getDataBeans().get(position).getUserAnswer();
                    if (!cardDataType.getDataBeans().get(position).getAnswer().equals(mineAnswer)) {
                        answerFlag = false;
                    }
                }

                if (answerFlag) {
                    holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                    holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_white));
                } else {
                    if (cardDataType.getType().equals("TKTEST")) {//多空题
                        if (isTKTextNull(cardDataType.getDataBeans().get(position).getUserAnswer())) {
                            holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_colorbbb));
                            holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_333));
                        } else {
                            holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                            holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        }

                    } else {
                        holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                        holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    }
                }
            } else {
                holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_colorbbb));
                holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_333));
            }

            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(position);
                }
            });
        } else if (type.equals("11")) {// result from a plain answer comparison
            holder.examNum.setText((sum + position + 1) + "");
            if (cardDataType.getDataBeans().get(position).getUserAnswer() != null && !TextUtils.isEmpty(cardDataType.getDataBeans().get(position).getUserAnswer())) {
                String mineAnswer = cardDataType.getDataBeans().get(position).getUserAnswer();
                // Mode 11 grades every question kind by plain string equality, so a TKTEST JSON
                // array or a partial BTEST answer counts as right only when it matches the key
                // string character for character.
                if (cardDataType.getDataBeans().get(position).getAnswer().equals(mineAnswer)) {
                    holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color30c));
                    holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_white));
                } else {
                    if (cardDataType.getType().equals("TKTEST")) {//多空题
                        if (isTKTextNull(cardDataType.getDataBeans().get(position).getUserAnswer())) {
                            holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_colorbbb));
                            holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_333));
                        } else {
                            holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                            holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        }

                    } else {
                        holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color_fe4141));
                        holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    }
                }
            } else {
                holder.examNum.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_tran_colorbbb));
                holder.examNum.setTextColor(mContext.getResources().getColor(R.color.color_333));
            }

            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.clickItemListener(position);
                }
            });
        }

    }

    /**
     * 判断多空题答案是否全部为空
     */
    public boolean isTKTextNull(String text) {

        // Returns true for null or "", for an empty array, and for an array whose elements all
        // decode to empty or null strings; for example ["", ""] gives true and ["", "x"] gives
        // false.
        if (text != null && !"".equals(text)) {
            try {
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonArray array = parser.parse(text).getAsJsonArray();
                if (array != null) {
                    if (array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            // Gson turns a JSON null element into a null String, which
                            // TextUtils.isEmpty treats as blank.
                            String userAnswerItem = gson.fromJson(array.get(i), String.class);
                            if (!TextUtils.isEmpty(userAnswerItem)) {
                                return false;
                            }
                        }
                        return true;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }

            } catch (Exception e) {
                Logcat.e("test", "e = " + e.getMessage());
            }
            // Reached only after an exception, such as text that is not a JSON array of strings;
            // the answer then counts as filled in.
            return false;
        } else {
            return true;
        }

    }

    /**
     * 多空题数据转换成list
     */
    public List<String> jsonToList(String text) {
        // Returns one String per array element in order, an empty list for [], and null when
        // parsing throws (malformed text, a non-array value or null text), so callers must allow
        // for a null result.
        List<String> tkAnswers = new ArrayList<>();
        tkAnswers.clear();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(text).getAsJsonArray();
            if (array != null) {
                if (array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        String userAnswerItem = gson.fromJson(array.get(i), String.class);
                        Logcat.e("test", "userAnswerItem = " + userAnswerItem);
                        tkAnswers.add(userAnswerItem);
                    }
                }
            }

        } catch (Exception e) {
            Logcat.e("test", "e = " + e.getMessage());
            return null;
        }
        return tkAnswers;
    }

    @Override
    public int getItemCount() {
        // One cell per bean; the positions passed to onBindViewHolder index this same list.
        return cardDataType.getDataBeans().size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Handing back the stored GridLayoutHelper is what makes vlayout lay these cells out as a
        // grid.
        return layoutHelper;
    }

    /**
     * Holds only the number TextView; background, text colour and click listener are all set in
     * onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView examNum;


        public ViewHolder(View itemView) {
            super(itemView);
            examNum = itemView.findViewById(R.id.tv_exam_answer);


        }
    }
}
