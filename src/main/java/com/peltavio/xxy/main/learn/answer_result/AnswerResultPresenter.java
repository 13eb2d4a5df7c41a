/*
 * Builds the result screen shown after a practice, exam or mock exam: it takes the answer-card
 * model left in WeakDataHolder under "answer_result", scores every question by the rule for the
 * session type, and fills the screen's counters, grade area and a list of question grids. The
 * constructor reads the intent and runs one counting method, which fills the shared fields
 * answer_right, answer_percentage, errorData and errorTypeData; setAdapter then reads those
 * fields, so counting has to happen first. Tapping a grid cell or a bottom button puts the model
 * back into WeakDataHolder and opens AnswerCardActivity; the wrong-questions button swaps the
 * model's lists for the error lists and keeps the old ones as clones, which setRestart puts back.
 * onBack picks the return screen from the same type string.
 */
package com.peltavio.xxy.main.learn.answer_result;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.answercard.AnswerCardModel;
import com.peltavio.xxy.answercard.adapter.QuestionCardAdapter;
import com.peltavio.xxy.answercard.adapter.QuestionCardListAdapter;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.answercard.bean.CardDataType;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.purchased.PurchaseDetailListActivity;
import com.peltavio.xxy.main.learn.answer_result.adapter.AnswerBottomAdapter;
import com.peltavio.xxy.main.learn.chapter_practice.ChapterPracticeActivity;
import com.peltavio.xxy.main.learn.collectsubject.CollectSubjectActivity;
import com.peltavio.xxy.main.learn.errorsubject.ErrorSubjectActivity;
import com.peltavio.xxy.main.learn.exam.bean.ExamBean;
import com.peltavio.xxy.main.learn.mockexam.MockExamActivity;
import com.peltavio.xxy.main.learn.noteSubject.NoteSubjectActivity;
import com.peltavio.xxy.main.learn.practice.PracticeActivity;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.utils.WeakDataHolder;
import com.peltavio.xxy.views.SlipDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Extends BasePresenter, overrides setAdapter and setOnListener, and writes straight into the
 * activity's public view fields.
 */
public class AnswerResultPresenter extends BasePresenter {

    /**
     * The activity passed to the constructor, cast so its view fields can be reached; passing any
     * other Activity type throws a ClassCastException.
     */
    private AnswerResultActivity mContext;
    /**
     * Shared with AnswerCardActivity through WeakDataHolder; after the wrong-questions button is
     * used, its lists hold only the wrong questions until setRestart restores them.
     */
    private AnswerCardModel mModel;
    /**
     * Rebuilt on each setAdapter call: for each question group a header adapter followed by a grid
     * adapter, with the bottom buttons last.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;
    /**
     * Question groups copied from the model once in the constructor; every counting method
     * iterates this list, and setAdapter builds its grids from it.
     */
    List<CardDataType> data = new ArrayList<>();
    /**
     * One entry per group that has wrong or unanswered questions, holding only those questions, in
     * group order; a group with none is left out.
     */
    List<CardDataType> errorTypeData = new ArrayList<>();
    /**
     * Flat list of the same wrong questions across all groups; its size decides whether the
     * wrong-questions button opens anything.
     */
    List<CardDataBean> errorData = new ArrayList<>();
    /**
     * Session kind; the default is replaced by the intent's "type" extra, with "9" rewritten to
     * "9_result". The handled values are "6", "7", "8_1", "8_2", "8_3", "9_result" and "10".
     */
    private String type = "7";
    /**
     * Read only by onBack for type "7", to choose the screen to return to; also replaced by the
     * intent extra.
     */
    private String click_type = "my_practice";
    private AnswerBottomAdapter bottomAdapter;
    /**
     * Exam passed in the intent; when present its name becomes the title, and for type "6" it is
     * forwarded to AnswerCardActivity.
     */
    private ExamBean examBean;
    /**
     * Display strings produced by the counting methods and shown by setAdapter: the number of
     * right questions and the right rate in percent with at most two decimals.
     */
    private String answer_percentage, answer_right;

    /**
     * Reads the session type and the model, then scores the session once; it does not call
     * setAdapter itself.
     */
    public AnswerResultPresenter(Activity context) {
        super(context);
        this.mContext = (AnswerResultActivity) context;
        data.clear();
        Intent intent = context.getIntent();
        // The model comes from the process-wide holder rather than the intent, so the screen that
        // starts this one must have saved it under "answer_result" first.
        Object object = WeakDataHolder.getInstance().getData("answer_result");
        mModel = (AnswerCardModel) object;
        type = intent.getStringExtra("type");
        click_type = intent.getStringExtra("click_type");
        // Type "9" is renamed so every later check, including the "card_type" passed on to
        // AnswerCardActivity, uses "9_result".
        if (type != null && type.equals("9")) {
            type = "9_result";
        }

        // With no model the activity is finished and the constructor returns early, so data stays
        // empty and answer_right, answer_percentage and examBean stay null.
        if (mModel == null) {
            ToastUtil.toastCenterOne(context, "获取数据失败");
            context.finish();
            return;
        }
        data.clear();
        data.addAll(mModel.getCardTypeList());
        examBean = (ExamBean) intent.getSerializableExtra("exam");
        if (examBean != null) {
            // The title starts as the exam name; types "9_result" and "10" may replace it below
            // with a non-empty "title" extra.
            mContext.tv_title.setText("" + examBean.getExamName());
        }
        // Each handled type runs exactly one counting method; a type matching none of these
        // branches leaves the counts and error lists empty.
        if (type.equals("6")) {
            //考试完成
            getExamCompleteRightNum();
        } else if (type.equals("7")
                || type.equals("8_1")
                || type.equals("8_2")
                || type.equals("8_3")) {
            getPracticeRightNum();
        } else if (type.equals("9_result")) {
            //统考
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                mContext.tv_title.setText(title);
            }
            getMockExamRightNum();
        } else if (type.equals("10")) {
            //章节练习
            String title = intent.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                mContext.tv_title.setText(title);
            }
            getChapterNum();
        }

    }

    //章节练习
    public void getChapterNum() {
        // Chapter practice is scored by the practice rules unchanged.
        getPracticeRightNum();
    }

    //统考计算
    public void getMockExamRightNum() {
        // Sum of the integer scores of right questions; it is written into the model's exam info
        // as the obtained score.
        int totalScore = 0;
        // Both error collections are cleared so a repeated call does not duplicate entries.
        errorData.clear();
        errorTypeData.clear();
        //统考答对的数量
        int right = 0;
        for (CardDataType cardDataType : data) {
            // once set, stays set for the whole group
            boolean isError = false;
            // A fresh list per group, later handed to that group's error entry, so each error
            // group owns its own list.
            List<CardDataBean> errorListBean = new ArrayList<>();
            errorListBean.clear();
            for (CardDataBean cardDataBean : cardDataType.getDataBeans()) {
                if ("TKTEST".equals(cardDataBean.getTestType())) {
                    // A fill-in question counts as answered only if it has expected blanks and
                    // isTKTextNull finds at least one non-empty blank; otherwise it takes the
                    // unanswered branch below and is marked wrong.
                    if (cardDataBean.getAnswerList().size() != 0 && !isTKTextNull(cardDataBean.getUserAnswer())) {
                        // The user answer is stored as JSON array text with one string per blank.
                        List<String> stringList = jsonToList(cardDataBean.getUserAnswer());
                        List<String> answerList = cardDataBean.getAnswerList();
                        Boolean isRight = true;
                        // Blanks are compared position by position against the user's parsed list.
                        // The question is marked right only if every blank matches, and counts
                        // once, with its score once.
                        for (int m = 0; m < answerList.size(); m++) {
                            // For expected ["3","5"] and a user answer of ["3","6"], the second
                            // blank differs, so isRight ends false.
                            if (!stringList.get(m).equals(answerList.get(m))) {
                                isRight = false;
                            }
                        }
                        if (isRight) {
                            right++;
                            totalScore = totalScore + Integer.valueOf(cardDataBean.getScore());
                            // In this model, "0" marks a question right and "1" marks it wrong;
                            // getExamCompleteRightNum reads the same flags for exams.
                            cardDataBean.setIsRight("0");
                        } else {
                            isError = true;
                            cardDataBean.setIsRight("1");
                            // A wrong question goes both into its group's list and into the flat
                            // errorData.
                            errorListBean.add(cardDataBean);
                            errorData.add(cardDataBean);
                        }
                    } else {
                        //未作答
                        isError = true;
                        cardDataBean.setIsRight("1");
                        errorListBean.add(cardDataBean);
                        errorData.add(cardDataBean);
                    }
                } else if ("BTEST".equals(cardDataBean.getTestType())) {
                    //答案选项的数量
                    if (cardDataBean.getAnswerList().size() != 0 && cardDataBean.getUserAnswer() != null && !TextUtils.isEmpty(cardDataBean.getUserAnswer())) {
                        String userText = cardDataBean.getUserAnswer();
                        // The expected options are compared as the list's text, so with expected
                        // ["A","C"] the text is "[A, C]", and a user answer of "A" or "C" is found
                        // in it and scored right.
                        if (cardDataBean.getAnswerList().toString().contains(userText)) {
                            right++;
                            cardDataBean.setIsRight("0");
                            totalScore = totalScore + Integer.valueOf(cardDataBean.getScore());
                        } else {
                            isError = true;
                            cardDataBean.setIsRight("1");
                            errorListBean.add(cardDataBean);
                            errorData.add(cardDataBean);
                        }
                    } else {
                        isError = true;
                        cardDataBean.setIsRight("1");
                        errorListBean.add(cardDataBean);
                        errorData.add(cardDataBean);
                    }
                } else if ("A3TEST".equals(cardDataBean.getTestType())) {
                    if (!TextUtils.isEmpty(cardDataBean.getUserAnswer())) {
                        // The A3TEST answer object is serialized to JSON and the first element of
                        // the resulting array is taken as the expected answer; if that is not a
                        // non-empty array, answer stays empty.
                        String text = Utils.ObjectToJSON(cardDataBean.getA3answer());
                        String answer = "";
                        JsonParser jsonParser = new JsonParser();
                        Gson gson = new Gson();
                        try {
                            JsonArray jsonArray = jsonParser.parse(text).getAsJsonArray();
                            if (jsonArray.size() > 0) {
                                answer = gson.fromJson(jsonArray.get(0), String.class);
                            }
                        } catch (Exception e) {
                            Logcat.e("test", e.getMessage() + "");
                        }
                        // A parse failure leaves answer empty, and because the user answer is
                        // non-empty on this branch, the question is then marked wrong.
                        if (TextUtils.equals(answer, cardDataBean.getUserAnswer())) {
                            right++;
                            cardDataBean.setIsRight("0");
                            totalScore = totalScore + Integer.valueOf(cardDataBean.getScore());
                        } else {
                            isError = true;
                            cardDataBean.setIsRight("1");
                            errorListBean.add(cardDataBean);
                            errorData.add(cardDataBean);
                        }
                    } else {
                        isError = true;
                        cardDataBean.setIsRight("1");
                        errorListBean.add(cardDataBean);
                        errorData.add(cardDataBean);
                    }
                } else {
                    //答案
                    if (cardDataBean.getAnswer() != null && !TextUtils.isEmpty(cardDataBean.getAnswer())) {
                        if (cardDataBean.getUserAnswer() != null && !TextUtils.isEmpty(cardDataBean.getUserAnswer())) {
                            String userText = cardDataBean.getUserAnswer();
                            // The user answer must match the stored answer exactly to count as
                            // right.
                            if (cardDataBean.getAnswer().equals(userText)) {
                                right++;
                                cardDataBean.setIsRight("0");
                                totalScore = totalScore + Integer.valueOf(cardDataBean.getScore());
                            } else {
                                isError = true;
                                cardDataBean.setIsRight("1");
                                errorListBean.add(cardDataBean);
                                errorData.add(cardDataBean);
                            }
                        } else {
                            isError = true;
                            cardDataBean.setIsRight("1");
                            errorListBean.add(cardDataBean);
                            errorData.add(cardDataBean);
                        }

                    } else {
                        isError = true;
                        cardDataBean.setIsRight("1");
                        errorListBean.add(cardDataBean);
                        errorData.add(cardDataBean);
                    }
                }
            }
            // Written after every group, so the stored score grows across the loop and equals the
            // full total after the last group; with 6 points right in the first group and 4 in the
            // second, it reads "6" and then "10".
            if (mModel.getExamInfo() != null) {
                mModel.getExamInfo().setScore("" + totalScore);
            }

            // The error group copies style and type from the source group but holds only that
            // group's wrong questions.
            if (isError) {
                CardDataType cardType = new CardDataType();
                cardType.setStyle(cardDataType.getStyle());
                cardType.setType(cardDataType.getType());
                cardType.setDataBeans(errorListBean);
                errorTypeData.add(cardType);
            }
        }
        int rightTest = right;
        answer_right = right + "";
        // The rate divides by the model's flat question list, not by the questions in data; an
        // empty list gives "0" instead of a division by zero.
        if (mModel.getDataList().size() > 0) {
            // Multiplying by 1.0 makes the division floating-point; for 7 right out of 9 this
            // gives 700 / 9.0 = 77.777..., which is rounded half up to 77.78.
            double right_percentage = rightTest * 100 / (mModel.getDataList().size() * 1.0);
            BigDecimal bigDecimal = new BigDecimal(right_percentage).setScale(2, BigDecimal.ROUND_HALF_UP);
            answer_percentage = "" + bigDecimal.doubleValue();
        } else {
            answer_percentage = "0";
        }
    }

    //考试完成
    public void getExamCompleteRightNum() {
        // Exam results are not recomputed: right and wrong come from the isRight flags already on
        // each question, with "0" meaning right and "1" meaning wrong.
        errorData.clear();
        errorTypeData.clear();
        int rightTest = 0;
        for (CardDataType cardDataType : data) {
            boolean isError = false;
            List<CardDataBean> errorListBean = new ArrayList<>();
            errorListBean.clear();
            for (CardDataBean cardDataBean : cardDataType.getDataBeans()) {
                if ("TKTEST".equals(cardDataBean.getTestType())) {
                    // An unanswered fill-in question is counted wrong whatever its flag says.
                    if (cardDataBean.getAnswerList().size() != 0 && !isTKTextNull(cardDataBean.getUserAnswer())) {
                        if ("0".equals(cardDataBean.getIsRight())) {
                            rightTest++;
                        } else if ("1".equals(cardDataBean.getIsRight())) {
                            isError = true;
                            errorListBean.add(cardDataBean);
                            errorData.add(cardDataBean);
                        }
                    } else {
                        isError = true;
                        errorListBean.add(cardDataBean);
                        errorData.add(cardDataBean);
                    }
                } else if ("BTEST".equals(cardDataBean.getTestType())) {
                    // For BTEST only the flag counts; a question whose flag is neither "0" nor "1"
                    // is counted neither right nor wrong.
                    if ("0".equals(cardDataBean.getIsRight())) {
                        rightTest++;
                    } else if ("1".equals(cardDataBean.getIsRight())) {
                        isError = true;
                        errorListBean.add(cardDataBean);
                        errorData.add(cardDataBean);
                    }
                } else if ("A3TEST".equals(cardDataBean.getTestType())) {
                    // An A3TEST question with an empty user answer is wrong without looking at its
                    // flag.
                    if (TextUtils.isEmpty(cardDataBean.getUserAnswer())) {
                        isError = true;
                        errorListBean.add(cardDataBean);
                        errorData.add(cardDataBean);
                    } else {
                        if ("0".equals(cardDataBean.getIsRight())) {
                            rightTest++;
                        } else if ("1".equals(cardDataBean.getIsRight())) {
                            isError = true;
                            errorListBean.add(cardDataBean);
                            errorData.add(cardDataBean);
                        }
                    }
                } else {
                    //答案
                    if (cardDataBean.getAnswer() != null && !TextUtils.isEmpty(cardDataBean.getAnswer())) {
                        if (cardDataBean.getUserAnswer() != null && !TextUtils.isEmpty(cardDataBean.getUserAnswer())) {
                            if ("0".equals(cardDataBean.getIsRight())) {
                                rightTest++;
                            } else if ("1".equals(cardDataBean.getIsRight())) {
                                isError = true;
                                errorListBean.add(cardDataBean);
                                errorData.add(cardDataBean);
                            }
                        } else {
                            isError = true;
                            errorListBean.add(cardDataBean);
                            errorData.add(cardDataBean);
                        }
                    } else {
                        isError = true;
                        errorListBean.add(cardDataBean);
                        errorData.add(cardDataBean);
                    }
                }
            }

            if (isError) {
                CardDataType cardType = new CardDataType();
                cardType.setStyle(cardDataType.getStyle());
                cardType.setType(cardDataType.getType());
                cardType.setDataBeans(errorListBean);
                errorTypeData.add(cardType);
            }
        }
        // Same rate formula as the mock exam: the right count over the model's question count,
        // with two decimals.
        answer_right = rightTest + "";
        if (mModel.getDataList().size() > 0) {
            double right_percentage = rightTest * 100 / (mModel.getDataList().size() * 1.0);
            BigDecimal bigDecimal = new BigDecimal(right_percentage).setScale(2, BigDecimal.ROUND_HALF_UP);
            answer_percentage = "" + bigDecimal.doubleValue();
        } else {
            answer_percentage = "0";
        }
    }

    // unanswered questions count neither as right nor as wrong
    public void getPracticeRightNum() {
        // Unlike the mock exam, practice scoring sets no isRight flags and adds up no score.
        errorTypeData.clear();
        errorData.clear();
        int rightTest = 0;
        for (CardDataType cardDataType : data) {
            boolean isError = false;
            List<CardDataBean> errorListBean = new ArrayList<>();
            errorListBean.clear();
            for (CardDataBean cardDataBean : cardDataType.getDataBeans()) {
                if (cardDataBean.getTestType().equals("TKTEST")) {
                    if (cardDataBean.getAnswerList().size() != 0
                            && !isTKTextNull(cardDataBean.getUserAnswer())) {
                        List<String> stringList = jsonToList(cardDataBean.getUserAnswer());
                        // Both lists are compared by their text, so ["3","5"] against ["3","5"]
                        // gives "[3, 5]" on both sides and matches, while any differing blank or a
                        // different number of blanks does not.
                        String userText = stringList.toString();
                        List<String> answerList = cardDataBean.getAnswerList();
                        if (answerList.toString().equals(userText)) {
                            rightTest++;
                        } else {
                            isError = true;
                            errorListBean.add(cardDataBean);
                            errorData.add(cardDataBean);
                        }
                    }
                } else if (cardDataBean.getTestType().equals("BTEST")) {
                    // When a single answer string exists, the user answer is right if it appears
                    // inside it, so with answer "AC" the user answer "A" is right; without one,
                    // the answer list's text is searched the same way.
                    if (cardDataBean.getAnswer() != null && !TextUtils.isEmpty(cardDataBean.getAnswer())) {
                        if (cardDataBean.getUserAnswer() != null && !TextUtils.isEmpty(cardDataBean.getUserAnswer())) {
                            String userText = cardDataBean.getUserAnswer();
                            if (cardDataBean.getAnswer().contains(userText)) {
                                rightTest++;
                            } else {
                                isError = true;
                                errorListBean.add(cardDataBean);
                                errorData.add(cardDataBean);
                            }
                        }

                    } else {
                        if (cardDataBean.getAnswerList().size() != 0 && cardDataBean.getUserAnswer() != null
                                && !TextUtils.isEmpty(cardDataBean.getUserAnswer())) {
                            String userText = cardDataBean.getUserAnswer();
                            if (cardDataBean.getAnswerList().toString().contains(userText)) {
                                rightTest++;
                            } else {
                                isError = true;
                                errorListBean.add(cardDataBean);
                                errorData.add(cardDataBean);
                            }
                        }
                    }
                } else if ("A3TEST".equals(cardDataBean.getTestType())) {
                    if (!TextUtils.isEmpty(cardDataBean.getUserAnswer())) {

                        // Uses the same first-element rule for A3TEST as the mock exam; a question
                        // left with an empty user answer is skipped.
                        String text = Utils.ObjectToJSON(cardDataBean.getA3answer());
                        String answer = "";
                        JsonParser jsonParser = new JsonParser();
                        Gson gson = new Gson();
                        try {
                            JsonArray jsonArray = jsonParser.parse(text).getAsJsonArray();
                            if (jsonArray.size() > 0) {
                                answer = gson.fromJson(jsonArray.get(0), String.class);
                            }
                        } catch (Exception e) {
                            Logcat.e("test", e.getMessage() + "");
                        }
                        if (TextUtils.equals(answer, cardDataBean.getUserAnswer())) {
                            rightTest++;
                        } else {
                            isError = true;
                            errorListBean.add(cardDataBean);
                            errorData.add(cardDataBean);
                        }
                    }
                } else {
                    //答案
                    if (cardDataBean.getAnswer() != null && !TextUtils.isEmpty(cardDataBean.getAnswer())) {
                        if (cardDataBean.getUserAnswer() != null && !TextUtils.isEmpty(cardDataBean.getUserAnswer())) {
                            String userText = cardDataBean.getUserAnswer();
                            // Here the other question types need an exact match, as in the mock
                            // exam.
                            if (cardDataBean.getAnswer().equals(userText)) {
                                rightTest++;
                            } else {
                                isError = true;
                                errorListBean.add(cardDataBean);
                                errorData.add(cardDataBean);
                            }
                        }
                    }
                }
            }


            if (isError) {
                CardDataType cardType = new CardDataType();
                cardType.setStyle(cardDataType.getStyle());
                cardType.setType(cardDataType.getType());
                cardType.setDataBeans(errorListBean);
                errorTypeData.add(cardType);
            }
        }
        int test = rightTest;
        answer_right = test + "";
        // The rate uses the model's question count, so unanswered questions lower it even though
        // they are not errors: 6 right out of 10 with 2 unanswered still gives 600 / 10.0 = 60.0.
        if (mModel.getDataList().size() > 0) {
            double right_percentage = test * 100 / (mModel.getDataList().size() * 1.0);
            BigDecimal bigDecimal = new BigDecimal(right_percentage).setScale(2, BigDecimal.ROUND_HALF_UP);
            answer_percentage = "" + bigDecimal.doubleValue();
        } else {
            answer_percentage = "0";
        }
    }


    /**
     * Turns JSON array text into a list of its elements as strings, in order; an empty array gives
     * an empty list, and any parse failure, including text that is not an array, gives null.
     */
    public List<String> jsonToList(String userAnswer) {
        List<String> stringList = new ArrayList<>();
        stringList.clear();
        Gson gson = new Gson();
        try {
            JsonParser jsonParser = new JsonParser();
            JsonArray jsonArray = jsonParser.parse(userAnswer).getAsJsonArray();
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each element is passed through Gson, so quoted strings lose their quotes,
                    // and a JSON null becomes a null entry.
                    String answer = gson.fromJson(jsonArray.get(i), String.class);
                    Logcat.e("test", "userAnswerItem = " + answer);
                    stringList.add(answer);
                }
            }
        } catch (Exception e) {
            Logcat.e("test", "e = " + e.getMessage());
            return null;
        }
        return stringList;
    }

    /**
     * Returns true when a fill-in answer has no content: null, empty text, an empty array, or an
     * array whose elements are all empty or null. For ["", ""] it returns true and for ["", "4"]
     * it returns false; text that fails to parse as an array returns false, so it counts as
     * answered.
     */
    public boolean isTKTextNull(String userAnswer) {
        if (userAnswer == null || userAnswer.equals("")) {
            return true;
        }
        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        JsonArray jsonArray = null;
        try {
            jsonArray = jsonParser.parse(userAnswer).getAsJsonArray();
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    String answer = gson.fromJson(jsonArray.get(i), String.class);
                    if (!TextUtils.isEmpty(answer)) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            Logcat.e("test", "e = " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Puts back the lists saved by the wrong-questions button, but only for types "6" and
     * "9_result"; other types rebuild with the model as it is.
     */
    public void setRestart() {
        if (type.equals("6")) {
            mModel.setDataList(mModel.getDataList_clone());
            mModel.setCardTypeList(mModel.getCardTypeList_clone());
        } else if (type.equals("9_result")) {
            mModel.setDataList(mModel.getDataList_clone());
            mModel.setCardTypeList(mModel.getCardTypeList_clone());
        }
        setAdapter();
    }

    @Override
    public void setAdapter() {
        // A new layout manager and DelegateAdapter are created on every call, so a rebuild starts
        // from an empty adapter list.
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.clear();
        // answer_percentage and answer_right must already be set by a counting method; if they are
        // null, the text shows "null".
        mContext.tv_right_percentage.setText("正确率：" + answer_percentage + "%");
        mContext.tv_right_num.setText("答对：" + answer_right + "题");
        if (type.equals("6") || type.equals("9_result")) {
            mContext.tv_grade_type.setVisibility(View.VISIBLE);
            mContext.tv_grade.setVisibility(View.VISIBLE);
            mContext.tv_grade_sum.setVisibility(View.VISIBLE);
            if (mModel.getExamInfo() != null) {
                // Pass or fail compares the obtained score and the pass score, both parsed as
                // doubles, and a score equal to the pass score passes; for mock exams the obtained
                // score is the total written by getMockExamRightNum.
                if (Double.valueOf(mModel.getExamInfo().getScore()) >= Double.valueOf(mModel.getExamInfo().getPassScore())) {
                    //及格
                    mContext.tv_grade_type.setText("及格");
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_result_answer_bg)).into(mContext.iv_result);
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_result_answer_grade)).into(mContext.iv_grade);
                } else {
                    //不及格
                    mContext.tv_grade_type.setText("不及格");
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_result_answer_bg_low)).into(mContext.iv_result);
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_result_answer_grade_low)).into(mContext.iv_grade);
                }
                mContext.tv_grade.setText("" + mModel.getExamInfo().getScore());
                mContext.tv_grade_sum.setText("总分：" + mModel.getExamInfo().getTotalScore());
            }
        } else if (type.equals("7") || type.equals("8_1") || type.equals("8_3") || type.equals("8_2") || type.equals("10")) {
            // The practice types hide the grade views and always show the same two images.
            mContext.tv_grade_type.setVisibility(View.GONE);
            mContext.tv_grade.setVisibility(View.GONE);
            mContext.tv_grade_sum.setVisibility(View.GONE);
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_result_answer_bg_high)).into(mContext.iv_result);
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_result_answer_grade_no)).into(mContext.iv_grade);
        }

        // pos is the number of questions in all earlier groups and is passed to each grid as its
        // starting index; with groups of 10 and 5 questions, the second grid starts at 10.
        int pos = 0;
        for (int i = 0; i < data.size(); i++) {
            CardDataType cardDataType = data.get(i);
            if (i > 0) {
                pos = pos + data.get(i - 1).getDataBeans().size();
            }
            QuestionCardListAdapter listAdapter = new QuestionCardListAdapter(new LinearLayoutHelper(), cardDataType);
            int typeIndex = i;
            QuestionCardAdapter questionCardAdapter = new QuestionCardAdapter(new GridLayoutHelper(5), type, pos, cardDataType, position -> {
                // The click recomputes the offset from the model's current card type list instead
                // of using pos, and opens the card at index = offset + position within the group.
                int pamPos = 0;
                for (int j = 0; j < typeIndex; j++) {
                    CardDataType dataType = mModel.getCardTypeList().get(j);
                    pamPos = pamPos + dataType.getDataBeans().size();
                }
                Intent intent = new Intent(mContext, AnswerCardActivity.class);
                // The model is put back under "answer_result", the same key the constructor reads
                // it from.
                WeakDataHolder.getInstance().saveData("answer_result", mModel);
                intent.putExtra("type", "answer_card");
                intent.putExtra("index", pamPos + position);
                // Types "6" and "9_result" pass false to nextActivity, and only "6" adds the exam;
                // every other type passes true.
                if (type.equals("6")) {
                    intent.putExtra("exam", examBean);
                    intent.putExtra("card_type", type);
                    mContext.nextActivity(intent, false);
                } else if (type.equals("9_result")) {
                    intent.putExtra("card_type", type);
                    mContext.nextActivity(intent, false);
                } else {
                    intent.putExtra("card_type", type);
                    mContext.nextActivity(intent, true);
                }
            });

            adapters.add(listAdapter);
            adapters.add(questionCardAdapter);
        }
        // The bottom adapter is added last, so its buttons come after all groups.
        bottomAdapter = new AnswerBottomAdapter(new LinearLayoutHelper());
        adapters.add(bottomAdapter);
        delegateAdapter.addAdapters(adapters);
        mContext.rv_check_answer.setLayoutManager(layoutManager);
        // Auto-measure is switched off on the layout manager once it is attached to the list.
        mContext.rv_check_answer.getLayoutManager().setAutoMeasureEnabled(false);
        mContext.rv_check_answer.setAdapter(delegateAdapter);

        bottomAdapter.setItemClickListener(position -> {
            // Button 0 opens the full answer card; only type "6" adds the exam, and every type
            // except "6" and "9_result" passes true.
            if (position == 0) {
                Intent intent = new Intent(mContext, AnswerCardActivity.class);
                WeakDataHolder.getInstance().saveData("answer_result", mModel);
                intent.putExtra("type", "answer_all");
                intent.putExtra("card_type", type);
                if (type.equals("6")) {
                    intent.putExtra("exam", examBean);
                    mContext.nextActivity(intent, false);
                } else if (type.equals("9_result")) {
                    mContext.nextActivity(intent, false);
                } else if (type.equals("10")) {
                    mContext.nextActivity(intent, true);
                } else if (type.equals("7")) {
                    mContext.nextActivity(intent, true);
                } else {
                    mContext.nextActivity(intent, true);
                }
            } else if (position == 1) {
                // With no wrong questions, a toast is shown and the model is left unchanged.
                if (errorData.size() == 0) {
                    ToastUtil.toastCenter(mContext, "没有错题");
                    return;
                }
                // The current lists are kept as clones before being replaced by the error lists;
                // setRestart copies them back for types "6" and "9_result", so this order must
                // stay.
                mModel.setDataList_clone(mModel.getDataList());
                mModel.setCardTypeList_clone(mModel.getCardTypeList());
                mModel.setDataList(errorData);
                mModel.setCardTypeList(errorTypeData);
                Intent intent = new Intent(mContext, AnswerCardActivity.class);
                WeakDataHolder.getInstance().saveData("answer_result", mModel);
                intent.putExtra("type", "answer_error");
                if (type.equals("6")) {
                    intent.putExtra("exam", examBean);
                    intent.putExtra("card_type", type);
                    mContext.nextActivity(intent, false);
                } else if (type.equals("9_result")) {
                    intent.putExtra("card_type", type);
                    mContext.nextActivity(intent, false);
                } else if (type.equals("10")) {
                    intent.putExtra("card_type", type);
                    mContext.nextActivity(intent, true);
                } else {
                    intent.putExtra("card_type", type);
                    mContext.nextActivity(intent, true);
                }
            }
        });
    }

    @Override
    public void setOnListener() {
        // The back icon goes through onBack, the same routing used for leaving this screen.
        mContext.iv_back.setOnClickListener(v -> onBack());
    }

    /**
     * Chooses where back leads from type: a list screen for each "8_" type, a screen picked by
     * click_type for "7", finishing for "6", a confirmation dialog for "9_result", and chapter
     * practice for "10"; an unknown type or click_type does nothing.
     */
    public void onBack() {
        if (type.equals("8_1")) {
            mContext.nextActivity(ErrorSubjectActivity.class, true);
        } else if (type.equals("8_2")) {
            mContext.nextActivity(CollectSubjectActivity.class, true);
        } else if (type.equals("8_3")) {
            mContext.nextActivity(NoteSubjectActivity.class, true);
        } else if (type.equals("7")) {
            //我的练习
            if (TextUtils.equals(click_type, "my_practice")) {
                mContext.nextActivity(PracticeActivity.class, true);
            } else if (TextUtils.equals(click_type, "my_order_pay")) {
                mContext.nextActivity(PurchaseDetailListActivity.class, true);
            } else if (TextUtils.equals(click_type, "home_kcsyjn")) {
                mContext.nextActivity(PurchaseDetailListActivity.class, true);
            }
        } else if (type.equals("6")) {
            //考试完成
            mContext.finish();
        } else if (type.equals("9_result")) {
            //统考
            String message = "是否退出本次考试？退出后数据将不保存！";
            // Only the dialog's confirm action leaves; the message warns that leaving will discard
            // this attempt's data.
            SlipDialog.getInstance().exitOk(mContext, message, v -> {
                mContext.nextActivity(MockExamActivity.class, true);
            });
        } else if (type.equals("10")) {
            //章节练习
            Intent intent = new Intent(mContext, ChapterPracticeActivity.class);
            mContext.nextActivity(intent, true);
        }
    }
}
