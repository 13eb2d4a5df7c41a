/*
 * Binds a list of CardDataBean questions into recite-mode rows for a vlayout DelegateAdapter. Each
 * row shows a numbered title and an "答案：" line, built differently for each test type; option
 * letters are mapped through getIndexAnswer to the matching text in getSelectedItem(). The adapter
 * keeps its own list, filled by the constructor, replaced by setNewData and read by position in
 * onBindViewHolder. The two optional click listeners, set after construction, receive the bound
 * position when the enter or remove button is tapped. A card_type of "7" or "10" hides the remove
 * button.
 */
package com.peltavio.xxy.answercard.recite.adapters;

import android.content.Context;
import android.os.Handler;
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
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PracticeReciteAdapter extends DelegateAdapter.Adapter<PracticeReciteAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The adapter owns this list: the constructor and setNewData copy entries into it, so later
     * changes to the caller's list are not seen until setNewData is called again.
     */
    private List<CardDataBean> data = new ArrayList<>();
    private LayoutHelper layoutHelper;
    private ItemClickListener itemClickListener;
    /**
     * Drives the remove button, while itemClickListener drives the enter button; either may stay
     * null, and a tap then does nothing.
     */
    private ItemClickListener itemClickListener2;
    /**
     * Compared against "7" and "10" on every bind to decide whether the remove button shows.
     */
    private String card_type;

    public PracticeReciteAdapter(Context mContext, String card_type, LayoutHelper layoutHelper, List<CardDataBean> cardDataBeans) {
        this.mContext = mContext;
        this.card_type = card_type;
        this.layoutHelper = layoutHelper;
        this.data.clear();
        this.data.addAll(cardDataBeans);
    }

    /**
     * The list is swapped and the refresh is signalled at once.
     */
    public void setNewData(List<CardDataBean> cardDataBeans) {
        // Clearing first makes this a full replacement rather than an append; notifyDataSetChanged
        // then makes every visible row rebind from the new entries.
        this.data.clear();
        this.data.addAll(cardDataBeans);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemClickListener2(ItemClickListener itemClickListener2) {
        this.itemClickListener2 = itemClickListener2;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper passed to the constructor unchanged, so the caller decides how
        // vlayout arranges these rows.
        return layoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // and leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_practice_recite, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry skips the whole title and answer block but still gets the button visibility
        // and listeners below.
        CardDataBean cardDataBean = data.get(position);
        if (cardDataBean != null) {
            // The second-title views are hidden first so that a recycled holder from an A3TEST row
            // does not keep them visible; only the A3TEST branch turns them back on.
            holder.tv_title_two_index.setVisibility(View.GONE);
            holder.tv_title_two.setVisibility(View.GONE);
            if ("ATEST".equals(cardDataBean.getTestType())) {
                // Numbering is 1-based from the adapter position, so position 0 with title "Q"
                // shows "1.Q".
                holder.tv_title.setText((position + 1) + "." + cardDataBean.getTitle());
                int indexAnswer = getIndexAnswer(cardDataBean.getAnswer());
                // The size check covers a letter with no matching option. Example: answer "B"
                // gives index 1, and selectedItem ["x","y","z"] gives "答案：B、 y", while
                // selectedItem ["x"] falls through to "答案：B".
                if (indexAnswer != -1 && cardDataBean.getSelectedItem().size() > indexAnswer) {
                    String s = cardDataBean.getSelectedItem().get(indexAnswer);
                    holder.tv_answer_show.setText("答案：" + cardDataBean.getAnswer() + "、 " + s);
                } else {
                    holder.tv_answer_show.setText("答案：" + cardDataBean.getAnswer());
                }
            } else if ("BTEST".equals(cardDataBean.getTestType())) {
                holder.tv_title.setText((position + 1) + "." + cardDataBean.getTitle());
                String answerKey;
                // When the answer is empty, the string form of answerList is used instead, so a
                // list holding "C" becomes "[C]"; both lookup methods accept bracketed as well as
                // plain letters.
                if (!TextUtils.isEmpty(cardDataBean.getAnswer())) {
                    answerKey = cardDataBean.getAnswer();
                } else {
                    answerKey = cardDataBean.getAnswerList().toString();
                }
                int indexAnswer = getIndexAnswer(answerKey);
                if (indexAnswer != -1 && cardDataBean.getSelectedItem().size() > indexAnswer) {
                    String s = cardDataBean.getSelectedItem().get(indexAnswer);
                    // getBtypeAnswerShow strips the brackets, so a key of "[C]" is shown as "C".
                    holder.tv_answer_show.setText("答案：" + getBtypeAnswerShow(answerKey) + "、 " + s);
                } else {
                    // A key that matches no letter gets index -1 here, and getBtypeAnswerShow
                    // returns its default "A".
                    holder.tv_answer_show.setText("答案：" + getBtypeAnswerShow(answerKey));
                }
            } else if ("XTEST".equals(cardDataBean.getTestType())) {
                holder.tv_title.setText((position + 1) + "." + cardDataBean.getTitle());
                String answer = cardDataBean.getAnswer();
                // Each character of a multi-letter answer is looked up on its own. Example: "AC"
                // with selectedItem ["p","q","r"] builds "A、p\nC、r". Letters with no option are
                // skipped.
                char[] chars = answer.toCharArray();
                String new_answer = "";
                for (int i = 0; i < chars.length; i++) {
                    String c = String.valueOf(chars[i]);
                    int indexAnswer = getIndexAnswer(c);
                    if (indexAnswer != -1 && cardDataBean.getSelectedItem().size() > indexAnswer) {
                        if (i == chars.length - 1) {
                            new_answer = new_answer + c + "、" + cardDataBean.getSelectedItem().get(indexAnswer);
                        } else {
                            new_answer = new_answer + c + "、" + cardDataBean.getSelectedItem().get(indexAnswer) + "\n";
                        }
                    }
                }
                // The first line repeats the raw answer string; the lines built above follow it.
                holder.tv_answer_show.setText("答案：" + cardDataBean.getAnswer() + "\n" + new_answer);
            } else if ("TKTEST".equals(cardDataBean.getTestType())) {
                holder.tv_title.setText((position + 1) + "." + cardDataBean.getTitle());
                if (!TextUtils.isEmpty(cardDataBean.getAnswer())) {
                    // HTML "<br>" tags become newlines so that the TextView shows them as separate
                    // lines; the pattern has no regex metacharacters, so replaceAll matches it
                    // literally.
                    String answer = cardDataBean.getAnswer().replaceAll("<br>", "\n");
                    holder.tv_answer_show.setText("答案：" + answer);
                } else {
                    String answer = cardDataBean.getAnswerList().toString().replaceAll("<br>", "\n");
                    holder.tv_answer_show.setText("答案：" + answer);
                }
            } else if ("PDTEST".equals(cardDataBean.getTestType())) {
                holder.tv_title.setText((position + 1) + "." + cardDataBean.getTitle());
                // The answer of a true/false item is shown as stored, with no option lookup.
                holder.tv_answer_show.setText("答案：" + cardDataBean.getAnswer());
            } else if ("JDTEST".equals(cardDataBean.getTestType())) {
                String answer = cardDataBean.getAnswer().replaceAll("<br>", "\n");
                holder.tv_title.setText((position + 1) + "." + cardDataBean.getTitle());
                holder.tv_answer_show.setText("答案：" + answer);
            } else if ("A3TEST".equals(cardDataBean.getTestType())) {
                // A3TEST rows put the shared stem (A3Title) in tv_title and the numbered
                // sub-question in the second-title views.
                holder.tv_title_two_index.setVisibility(View.VISIBLE);
                holder.tv_title_two.setVisibility(View.VISIBLE);
                if ("ATEST".equals(cardDataBean.getA3type())) {
                    holder.tv_title.setText("" + cardDataBean.getA3Title());
                    holder.tv_title_two_index.setText((position + 1) + ".");
                    holder.tv_title_two.setText("" + cardDataBean.getTitle());
                    // A3answer is serialised to JSON and parsed back as an array, and only its
                    // first element is used as the token: ["B"] gives "B". A parse failure or an
                    // empty array leaves the token as "", which maps to index -1, so only "答案：" is
                    // shown.
                    String answerjson = Utils.ObjectToJSON(cardDataBean.getA3answer());
                    JsonParser parser = new JsonParser();
                    JsonArray array;
                    String token = "";
                    Gson gson = new Gson();
                    try {
                        array = parser.parse(answerjson).getAsJsonArray();
                        if (array.size() > 0) {
                            token = gson.fromJson(array.get(0), String.class);
                        }
                    } catch (Exception e) {
                        Logcat.e("test", "" + e.getMessage());
                    }
                    int indexAnswer = getIndexAnswer(token);
                    if (indexAnswer != -1 && cardDataBean.getSelectedItem().size() > indexAnswer) {
                        String s = cardDataBean.getSelectedItem().get(indexAnswer);
                        holder.tv_answer_show.setText("答案：" + token + "、 " + s);
                    } else {
                        holder.tv_answer_show.setText("答案：" + token);
                    }
                } else if ("XTEST".equals(cardDataBean.getA3type())) {
                    holder.tv_title.setText("" + cardDataBean.getA3Title());
                    holder.tv_title_two_index.setText((position + 1) + ".");
                    holder.tv_title_two.setText("" + cardDataBean.getTitle());

                    // Same first-element extraction as the ATEST branch above; the catch resets
                    // the value to "" so the loop below gets no characters.
                    String v_str = "";
                    String answerjson = Utils.ObjectToJSON(cardDataBean.getA3answer());
                    JsonParser parser = new JsonParser();
                    JsonArray array;
                    Gson gson = new Gson();
                    try {
                        array = parser.parse(answerjson).getAsJsonArray();
                        if (array.size() > 0) {
                            v_str = gson.fromJson(array.get(0), String.class);
                        }
                    } catch (Exception e) {
                        Logcat.e("test", "" + e.getMessage());
                        v_str = "";
                    }
                    // Expands each answer letter into its option text, as the top-level XTEST
                    // branch does: "BD" with four options gives "B、second\nD、fourth".
                    char[] chars = v_str.toCharArray();
                    String answerS = "";
                    for (int i = 0; i < chars.length; i++) {
                        String c = String.valueOf(chars[i]);
                        int indexAnswer = getIndexAnswer(c);
                        if (indexAnswer != -1 && cardDataBean.getSelectedItem().size() > indexAnswer) {
                            if (i == chars.length - 1) {
                                answerS = answerS + c + "、" + cardDataBean.getSelectedItem().get(indexAnswer);
                            } else {
                                answerS = answerS + c + "、" + cardDataBean.getSelectedItem().get(indexAnswer) + "\n";
                            }
                        }
                    }
                    holder.tv_answer_show.setText("答案：" + v_str + "\n" + answerS);
                }
            }
        }

        // TextUtils.equals returns false for a null card_type, so a missing type leaves the remove
        // button visible.
        if (TextUtils.equals(card_type, "7") || TextUtils.equals(card_type, "10")) {
            holder.tv_remove_practice.setVisibility(View.GONE);
        } else {
            holder.tv_remove_practice.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind so that a recycled holder does not keep the
        // previous row's handler; each lambda reports the position passed to this bind.
        holder.tv_enter_practice.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.clickItemListener(position);
            }
        });
        holder.tv_remove_practice.setOnClickListener(v -> {
            if (itemClickListener2 != null) {
                itemClickListener2.clickItemListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 判断答案的排序值
     *
     * @param answer 答案
     * @return 排序值
     */
    public int getIndexAnswer(String answer) {
        // Maps "A"–"I", with or without square brackets, to 0–8, which is used as an index into
        // selectedItem. Anything else, such as "AB", lowercase letters or "J", returns -1, and
        // callers treat -1 as no option.
        switch (answer) {
            case "A":
            case "[A]":
                return 0;
            case "B":
            case "[B]":
                return 1;
            case "C":
            case "[C]":
                return 2;
            case "D":
            case "[D]":
                return 3;
            case "E":
            case "[E]":
                return 4;
            case "F":
            case "[F]":
                return 5;
            case "G":
            case "[G]":
                return 6;
            case "H":
            case "[H]":
                return 7;
            case "I":
            case "[I]":
                return 8;
            default:
                return -1;
        }
    }

    /**
     * 以A型显示B型答案
     *
     * @param answer 答案
     * @return 选项字母，无法识别时为 A
     */
    public String getBtypeAnswerShow(String answer) {
        // Accepts the same keys as getIndexAnswer and returns the bare letter, so "[E]" gives "E".
        switch (answer) {
            case "A":
            case "[A]":
                return "A";
            case "B":
            case "[B]":
                return "B";
            case "C":
            case "[C]":
                return "C";
            case "D":
            case "[D]":
                return "D";
            case "E":
            case "[E]":
                return "E";
            case "F":
            case "[F]":
                return "F";
            case "G":
            case "[G]":
                return "G";
            case "H":
            case "[H]":
                return "H";
            case "I":
            case "[I]":
                return "I";
            default:
                return "A";
        }
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does not repeat
     * findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * tv_title_two and tv_title_two_index are shown only for A3TEST rows; onBindViewHolder
         * hides them for every other row.
         */
        private TextView tv_title, tv_title_two, tv_title_two_index, tv_answer_show, tv_enter_practice, tv_remove_practice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_title_two = itemView.findViewById(R.id.tv_title_two);
            tv_title_two_index = itemView.findViewById(R.id.tv_title_two_index);
            tv_answer_show = itemView.findViewById(R.id.tv_answer_show);

            tv_enter_practice = itemView.findViewById(R.id.tv_enter_practice);//进入抽题

            tv_remove_practice = itemView.findViewById(R.id.tv_remove_practice);//移出抽题

        }
    }
}
