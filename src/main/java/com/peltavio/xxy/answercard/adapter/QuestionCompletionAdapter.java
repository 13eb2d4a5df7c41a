/*
 * Shows a fill-in-the-blank answer area as a single list item whose rows are built in code, one
 * label and one EditText per blank. initAnswerList turns the stored answer string, a JSON array of
 * strings, into the data map. That map is keyed from 0 and pre-filled with empty strings for every
 * blank. onBindViewHolder then rebuilds the rows and fills them from that map. getUserAnswer
 * returns the parsed map, while getUserAnswer2 reads the live field texts. The presenter's static
 * cardType decides both how many blanks there are and whether the fields are read-only.
 */
package com.peltavio.xxy.answercard.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.shehuan.niv.Utils;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardPresenter;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.base.ClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填空题
 */
public class QuestionCompletionAdapter extends DelegateAdapter.Adapter<QuestionCompletionAdapter.ViewHolder> {

    private Context mContext;
    private boolean isRMode = true;
    private int textSize = 17;

    private ClickListener clickListener;

    /**
     * 布局帮助
     */
    private LayoutHelper layoutHelper;

    CardDataBean cardDataBean;

    /**
     * Answers parsed from the bean, one entry per blank keyed 0 to ansLength-1, rebuilt from
     * scratch by each initAnswerList call.
     */
    private Map<Integer, String> data = new HashMap<>();//几个答案就有几个
    /**
     * Filled only by getUserAnswer2, with the trimmed text currently typed into each field.
     */
    private Map<Integer, String> data2 = new HashMap<>();//几个答案就有几个
    /**
     * Number of blanks, and so the number of label and field rows built on each bind.
     */
    private int ansLength;

    /**
     * Fields and labels of the latest bind only, since each bind clears both lists before
     * rebuilding.
     */
    private List<EditText> editTextList=new ArrayList<>();
    private List<TextView> textViewList=new ArrayList<>();

    /**
     * Answers are parsed here only when a bean is given; with a null bean ansLength stays 0, so no
     * rows are drawn.
     */
    public QuestionCompletionAdapter(LayoutHelper layoutHelper, CardDataBean cardDataBean, boolean isRMode, int textSize) {
        this.layoutHelper = layoutHelper;
        this.cardDataBean = cardDataBean;
        this.isRMode = isRMode;
        this.textSize = textSize;
        if (cardDataBean != null) {
            initAnswerList(cardDataBean.getUserAnswer());
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 数据刷新
     */
    public void setNewData() {
        // Re-parses from the same bean, so a changed user answer on it becomes visible. The
        // refresh is posted, so it runs after the current message on this thread's looper.
        initAnswerList(cardDataBean.getUserAnswer());
        new Handler().post(() -> notifyDataSetChanged());//答案状态改变时改变UI状态
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycler_question_completion, parent, false);
        return new ViewHolder(view);
    }

    /*** 获取存储的数据*/
    public Map<Integer, String> getUserAnswer() {
        return data;
    }
    /**
     * Rewrites data2 from the bound fields on every call, so it reflects typing since the last
     * bind, not the parsed answers. With no bound fields it returns data2 unchanged.
     */
    public Map<Integer, String> getUserAnswer2() {
        for (int i = 0; i < editTextList.size(); i++) {
            if (data2.containsKey(i)){
                data2.remove(i);
            }
            data2.put(i,editTextList.get(i).getText().toString().trim());
        }
        return data2;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind starts from an empty container and empty lists, so rows from an earlier bind
        // never pile up and getUserAnswer2 reads only the current fields.
        editTextList.clear();
        textViewList.clear();
        holder.ll_home.removeAllViews();
        for (int i = 0; i < ansLength; i++) {

            LinearLayout linearLayout=new LinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,Utils.dp2px(mContext,16),0,0);

            linearLayout.setLayoutParams(layoutParams);

            holder.ll_home.addView(linearLayout);
            TextView textView1=new TextView(mContext);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.setMarginStart(Utils.dp2px(mContext,16));
            textView1.setLayoutParams(layoutParams1);
            linearLayout.addView(textView1);

            EditText editText=new EditText(mContext);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMarginStart(Utils.dp2px(mContext,5));
            layoutParams2.setMarginEnd(Utils.dp2px(mContext,16));
            editText.setPadding(Utils.dp2px(mContext,10),Utils.dp2px(mContext,10),Utils.dp2px(mContext,10),Utils.dp2px(mContext,10));
            editText.setLayoutParams(layoutParams2);
            linearLayout.addView(editText);

            editTextList.add(editText);
            // Losing focus passes this field to the listener, if one is set; gaining focus does
            // nothing.
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                if(!hasFocus && clickListener != null) {
                    clickListener.clickListener(v);
                }
            });
            if (isRMode){
                textView1.setTextColor(mContext.getResources().getColor(R.color.color_333));
                editText.setTextColor(mContext.getResources().getColor(R.color.color_333));
                editText.setBackground(mContext.getResources().getDrawable(R.drawable.shape10_white_tran_colorbed));
            }else {
                textView1.setTextColor(mContext.getResources().getColor(R.color.color_white));
                editText.setTextColor(mContext.getResources().getColor(R.color.color_white));
                editText.setBackground(mContext.getResources().getDrawable(R.drawable.shape10_color_transparent_tran_colorbed));
            }
            textView1.setTextSize(textSize);
            editText.setTextSize(textSize);
            // Card types "6" and "9_result" show the answers read-only.
            if ("6".equals(AnswerCardPresenter.cardType) || "9_result".equals(AnswerCardPresenter.cardType)){
                editText.setEnabled(false);//禁止编辑
            }
            // position is always 0 because there is one item, so this holds whenever there is at
            // least one blank. A single blank gets no number; with three blanks the labels read
            // "1.", "2.", "3.".
            if (data.size()>position){
                if (ansLength == 1){
                    textView1.setText("");
                }else {
                    textView1.setText(i+1 + ".");
                }
                editText.setText(data.get(i));
            }
        }
    }

    //根据传过来的用户答案进行初始化
    public void initAnswerList(String userAnsSeqlist) {
        // Type "5" takes the blank count from getAnswerCount, every other type from the size of
        // the answer list.
        data.clear();
        //答案个数
        if(AnswerCardPresenter.cardType.equals("5")) {
            ansLength = cardDataBean.getAnswerCount();
        } else {
            ansLength = cardDataBean.getAnswerList().size();
        }

        // Every blank starts empty, so blanks the stored answer does not cover still get an entry
        // and an empty field.
        for (int i = 0; i < ansLength; i++) {
            data.put(i,"");
        }

        if(userAnsSeqlist==null || TextUtils.isEmpty(userAnsSeqlist)) {
            return;
        }

        JsonParser parser = new JsonParser();
        Gson gson = new Gson();

        try {
            JsonArray array = parser.parse(userAnsSeqlist).getAsJsonArray();
            if(array == null || array.size() == 0){
                return;
            }
            // Array entries beyond ansLength are ignored: with ansLength 3 and ["a","b"] the map
            // becomes {0:"a", 1:"b", 2:""}.
            for (int i = 0; i < ansLength; i++) {
                //将已经作答的答案写入列表
                if(array.size()>i) {
                    JsonElement ele = array.get(i);
                    String obj = gson.fromJson(ele, String.class);
                    data.put(i,obj);
                }
            }
        }catch (Exception e){
            // If parsing or conversion throws, the whole raw string becomes the first blank's
            // answer, and entries already written stay.
            data.put(0,userAnsSeqlist);
        }

    }

    /**
     * Both setters trigger a rebind, which rebuilds every row from data, so the fields show the
     * parsed answers again rather than text typed since the last bind.
     */
    public void updateTextColor(boolean isRMode) {
        this.isRMode = isRMode;
        notifyDataSetChanged();
    }

    public void upDateTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always one item; every blank lives inside it.
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_home;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_home = (LinearLayout) itemView.findViewById(R.id.ll_home);
        }
    }
}
