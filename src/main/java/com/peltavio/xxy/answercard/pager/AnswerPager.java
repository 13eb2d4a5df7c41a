/*
 * Builds one question page of an answer card: a vlayout RecyclerView that stacks a title section,
 * a body section picked by the question's test type, a submit section and an answer-analysis
 * section, all backed by one CardDataBean. Taps on options, on the submit button or in the input
 * and completion sections write the user's answer into the bean, work out whether it is right and
 * report it through the AnswerCardPresenter. The payload and the presenter call depend on the
 * static AnswerCardPresenter.cardType and, for the "8_x" card types, on LearnFragment.index. After
 * each report, updateDataView decides whether the analysis is visible, using the isShow flag that
 * selection changes clear and saveAnswer sets. setAdapter fills the RecyclerView that initView
 * looks up, so initView has to have run before initData.
 */
package com.peltavio.xxy.answercard.pager;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.answercard.AnswerCardPresenter;
import com.peltavio.xxy.answercard.adapter.QuestionA3TestAdapter;
import com.peltavio.xxy.answercard.adapter.QuestionAnswerAdapter;
import com.peltavio.xxy.answercard.adapter.QuestionBTypeAdapter;
import com.peltavio.xxy.answercard.adapter.QuestionBottomSubmitAdapter;
import com.peltavio.xxy.answercard.adapter.QuestionCompletionAdapter;
import com.peltavio.xxy.answercard.adapter.QuestionInputAdapter;
import com.peltavio.xxy.answercard.adapter.QuestionOptionAdapter;
import com.peltavio.xxy.answercard.adapter.QuestionTitleAdapter;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.base.BasePager;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * One instance per question page. cardType, isRMode and textSize are static presenter fields, so
 * every page sees the same values. They are read each time a method runs, but the adapters only
 * receive isRMode and textSize when setAdapter builds them or when updateRMode or updateTextSize
 * push them again.
 */
public class AnswerPager extends BasePager {

    /**
     * Page position and page count; both are only handed to QuestionTitleAdapter when the title
     * section is built.
     */
    private int cursor;
    private int total;
    /**
     * Page mode string from the caller. It is only compared with "answer_all", which lets card
     * type "7" show the analysis even before the question has an answer.
     */
    private String type;
    /**
     * Only the six-argument constructor sets this. With the five-argument constructor it stays
     * null, so the "" + examID payloads carry the text "null" and the payloads in saveAnswer carry
     * a null value.
     */
    private String examID;
    /**
     * Analysis section. Its visibility is switched through upDataShow, first in setAdapter and
     * then in updateDataView.
     */
    private QuestionAnswerAdapter answerAdapter;
    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Section order in this list is the order on screen: title, body, submit, analysis. setAdapter
     * clears it before refilling, so the list only holds the sections of the current build.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private QuestionTitleAdapter titleAdapter;
    /**
     * setAdapter creates at most one of optionAdapter, inputAdapter, completionAdapter, A3Adapter
     * and bTypeAdapter, chosen by the test type, and leaves the rest null. Every later method uses
     * these null checks to find out which body this page has.
     */
    private QuestionOptionAdapter optionAdapter;
    private QuestionInputAdapter inputAdapter;
    private QuestionCompletionAdapter completionAdapter;
    private QuestionA3TestAdapter A3Adapter;
    /**
     * Question data shared with the adapters. The listeners write the user's answer into it and
     * every presenter payload is read from it. Unlike the other fields it is package-private.
     */
    CardDataBean bean;
    /**
     * Taken from the owning AnswerCardActivity. Every report, submit and page move goes through
     * it.
     */
    private AnswerCardPresenter mPresenter;
    private QuestionBTypeAdapter bTypeAdapter;
    private QuestionBottomSubmitAdapter submitAdapter;
    /**
     * Controls whether the analysis of a multiple-choice question (XTEST, or an A3 question whose
     * sub-question is XTEST) may show. It starts true when the bean arrives already answered, and
     * saveAnswer sets it again. A changed selection clears it, so the analysis hides until the
     * user submits. updateRMode also passes it on to the option and A3 adapters.
     */
    private boolean isShow = false;

    /**
     * The host must be an AnswerCardActivity, otherwise the cast throws. A null bean shows a
     * centred toast and finishes the activity, but the object is still built and initData may
     * still run, which is why setAdapter returns early on a null bean. examID is left unset in
     * this form.
     */
    public AnswerPager(BaseActivity activity, int pos, int total, CardDataBean bean, String type) {
        super(activity);
        mPresenter = ((AnswerCardActivity) activity).getPresenter();
        this.cursor = pos;
        this.total = total;
        this.bean = bean;
        this.type = type;
        if (bean == null) {
            ToastUtil.toastCenter(activity, "没有获取到考试信息！");
            activity.finish();
        }
    }

    /**
     * Same as the other constructor, but it also stores paperID as examID. A null or empty paperID
     * is treated like a missing bean: toast, then finish.
     */
    public AnswerPager(BaseActivity activity, int pos, int total, CardDataBean bean, String paperID, String type) {
        super(activity);
        mPresenter = ((AnswerCardActivity) activity).getPresenter();
        this.cursor = pos;
        this.total = total;
        this.bean = bean;
        this.examID = paperID;
        this.type = type;
        if (bean == null || TextUtils.isEmpty(paperID)) {
            ToastUtil.toastCenter(activity, "没有获取到考试信息！");
            activity.finish();
        }
    }

    /**
     * Inflates the page layout and keeps its RecyclerView. This is the only place recyclerView is
     * assigned, and setAdapter fills it later.
     */
    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.pager_answer_card, null);
        recyclerView = view.findViewById(R.id.rv_answer_card);
        return view;
    }

    /**
     * Creates a new layout manager and delegate adapter, builds the sections, and only then
     * attaches listeners. The order matters because setOnListener only hooks the adapters that
     * setAdapter has already created.
     */
    @Override
    public void initData() {
        super.initData();

        // The DelegateAdapter is bound to this manager, and setAdapter later installs the same
        // manager on the RecyclerView.
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        setAdapter();

        setOnListener();

    }

    /**
     * 描   述: 设置adapter
     */
    private void setAdapter() {
        // Builds the sections for the current bean. The body adapter follows bean.getTestType():
        // "BTEST" gets the B-type adapter; "ATEST", "XTEST" and "PDTEST" get the option adapter;
        // "JDTEST" gets the input adapter; "TKTEST" gets the completion adapter; "A3TEST" gets the
        // A3 adapter. Any other type gets no body section. A null bean returns before the
        // RecyclerView gets an adapter, so the page stays empty.
        adapters.clear();
        if (bean == null) {
            return;
        }

        // The title is added first, so it always sits at the top, and it receives the current
        // static mode and text size.
        titleAdapter = new QuestionTitleAdapter(new LinearLayoutHelper(),
                cursor, total, AnswerCardPresenter.isRMode,
                AnswerCardPresenter.textSize, bean, mContext);
        adapters.add(titleAdapter);

        // Created with false. The branches below may change the flag through setNewData. The BTEST
        // branch and unknown test types leave it as constructed. It is added after the body
        // section, so it sits below it.
        submitAdapter = new QuestionBottomSubmitAdapter(new LinearLayoutHelper(),false);

        // B-type questions only get a body section here. Their answers are reported from the
        // selection listener in setOnListener and never through the submit section.
        if (bean.getTestType().equals("BTEST")) {
            bTypeAdapter = new QuestionBTypeAdapter(new LinearLayoutHelper(), AnswerCardPresenter.isRMode,
                    AnswerCardPresenter.textSize,
                    bean, mContext);
            adapters.add(bTypeAdapter);
        } else if (bean.getTestType().equals("ATEST") || bean.getTestType().equals("XTEST") || bean.getTestType().equals("PDTEST")){ //选择的选项

            optionAdapter = new QuestionOptionAdapter(new LinearLayoutHelper(), AnswerCardPresenter.isRMode,
                    AnswerCardPresenter.textSize,
                    bean, mContext);
            adapters.add(optionAdapter);

            // Only a plain XTEST question can pass true here; ATEST and PDTEST always pass false.
            // For example, cardType "7" with an XTEST bean passes true, while cardType "5" or "9"
            // passes false.
            if (bean.getTestType().equals("XTEST")){ // 多选题 需要在做题模式 设置提交button
                if (AnswerCardPresenter.cardType.equals("5") || AnswerCardPresenter.cardType.equals("6") || AnswerCardPresenter.cardType.equals("9") || AnswerCardPresenter.cardType.equals("9_result")){
                    submitAdapter.setNewData(false);
                }else {
                    submitAdapter.setNewData(true);
                }

            }else {
                submitAdapter.setNewData(false);
            }

        } else if (bean.getTestType().equals("JDTEST")) { // 问答
            // Input questions pass true for every card type except "6" and "9_result". For
            // example, cardType "5" passes true here, unlike the XTEST rule above.
            inputAdapter = new QuestionInputAdapter(new LinearLayoutHelper(), AnswerCardPresenter.isRMode, AnswerCardPresenter.textSize,
                    bean);
            adapters.add(inputAdapter);
            if (AnswerCardPresenter.cardType.equals("6") || AnswerCardPresenter.cardType.equals("9_result")){
                submitAdapter.setNewData(false);
            }else {
                submitAdapter.setNewData(true);
            }

        } else if (bean.getTestType().equals("TKTEST")) { //填空
            // Same rule as the input branch: false only for cardType "6" and "9_result".
            completionAdapter = new QuestionCompletionAdapter(new LinearLayoutHelper(), bean, AnswerCardPresenter.isRMode, AnswerCardPresenter.textSize);
            adapters.add(completionAdapter);
            if (AnswerCardPresenter.cardType.equals("6") || AnswerCardPresenter.cardType.equals("9_result")){
                submitAdapter.setNewData(false);
            }else {
                submitAdapter.setNewData(true);
            }

        } else if (bean.getTestType().equals("A3TEST")) { //案例题
            A3Adapter = new QuestionA3TestAdapter(new LinearLayoutHelper(), AnswerCardPresenter.isRMode, AnswerCardPresenter.textSize, bean, mContext);
            adapters.add(A3Adapter);
            // For A3 questions the sub-question's own type from getA3type() decides, using the
            // same card-type rule as a plain XTEST question.
            if (bean.getA3type().equals("XTEST")){ // 多选题 需要在做题模式 设置提交button
                if (AnswerCardPresenter.cardType.equals("5") || AnswerCardPresenter.cardType.equals("6") || AnswerCardPresenter.cardType.equals("9") || AnswerCardPresenter.cardType.equals("9_result")){
                    submitAdapter.setNewData(false);
                }else {
                    submitAdapter.setNewData(true);
                }

            }else {
                submitAdapter.setNewData(false);
            }
        }

        //已作答时显示解析
        if (bean.getUserAnswer() != null && !TextUtils.isEmpty(bean.getUserAnswer())) {
            isShow = true;
            answerAdapter = new QuestionAnswerAdapter(new LinearLayoutHelper(), bean, true, AnswerCardPresenter.isRMode, mContext);
        } else {
            isShow = false;
            answerAdapter = new QuestionAnswerAdapter(new LinearLayoutHelper(), bean, false, AnswerCardPresenter.isRMode, mContext);
        }

        // The card type can override that starting state. "5" and "9" hide it, and "6" and
        // "9_result" show it. "7" shows it only when type is "answer_all" and otherwise keeps the
        // answered/unanswered default. Any other card type keeps that default.
        if (AnswerCardPresenter.cardType.equals("5")) {
            answerAdapter.upDataShow(false);
        } else if (AnswerCardPresenter.cardType.equals("6") || AnswerCardPresenter.cardType.equals("9_result")) {
            answerAdapter.upDataShow(true);
        } else if (AnswerCardPresenter.cardType.equals("7")) {
            if (type.equals("answer_all")) {
                answerAdapter.upDataShow(true);
            }

        }else if (AnswerCardPresenter.cardType.equals("9")){
            answerAdapter.upDataShow(false);
        }

        // Submit and analysis are appended last, in that order, after the body section if there is
        // one.
        adapters.add(submitAdapter);
        adapters.add(answerAdapter);

        // The delegate adapter gets the finished list before it is set on the RecyclerView
        // together with its matching layout manager.
        delegateAdapter.addAdapters(adapters);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(delegateAdapter);

    }

    /**
     * Wires the callbacks of whichever adapters setAdapter created and skips the null ones, so a
     * page built from a null bean gets no listeners. The three selection listeners share one
     * pattern: mark the tapped option, rebuild bean.userAnswer from the adapter's full selection,
     * then report according to cardType.
     */
    private void setOnListener() {
        if (titleAdapter != null) {
            // The favourite flag is flipped on the bean before collectApi is called: 1 becomes 0,
            // and any other value becomes 1.
            titleAdapter.setClickListener(view -> {
                    Logcat.i(TAG, "点击了收藏" + bean.getIsFav());
                    if (bean.getIsFav() == 1) {
                        bean.setIsFav(0);
                    } else {
                        bean.setIsFav(1);
                    }
                    mPresenter.collectApi();
            });
        }

        if (bTypeAdapter != null) {
            bTypeAdapter.setListener(position -> {
                if (bean == null){
                    return;
                }
                 // getAnswerString turns the tapped position into a letter, or into one of two
                 // fixed texts for PDTEST, and the adapter updates its selection with it. The join
                 // below then reads the adapter's whole resulting list, not only this tap.
                 bTypeAdapter.upDateView(getAnswerString(position)); // userAnswer

                // Joins the selected answers in list order with no separator, so ["A","C"] becomes
                // "AC".
                StringBuffer answerBuffer = new StringBuffer();
                for (String answer : bTypeAdapter.getAnswerList()) {
                    answerBuffer.append(answer);
                }

                bean.setUserAnswer(answerBuffer.toString());

                // Card type "7" logs a practice record that uses the B-type sub-question id from
                // getbId() as childTestID.
                if (AnswerCardPresenter.cardType.equals("7")){
                    // Practice-record payloads use lower camel-case keys such as childTestID,
                    // examID and isRight. The test-history payloads further down use capitalised
                    // keys such as TestID, IsRight and ChildID. Keep each payload's spelling when
                    // editing it.
                    Map<String,Object> map = new HashMap<>();
                    map.put("childTestID",bean.getbId());
                    map.put("userID",loginBean.getUserID());
                    map.put("sid",loginBean.getSid());
                    map.put("examID",""+examID);
                    map.put("paperID",bean.getPaperID());
                    map.put("paperTestID",bean.getPaperTestID());
                    map.put("answer",bean.getUserAnswer());
                    // Correctness here is a substring test: with answer "ABC" and userAnswer "B",
                    // contains gives true. When getAnswer() is null, the answer list is searched
                    // for an element equal to the whole userAnswer instead.
                    boolean isRight;
                    if (bean.getAnswer() != null){
                        isRight = bean.getAnswer().contains(bean.getUserAnswer());
                    }else {
                        isRight = bean.getAnswerList().contains(bean.getUserAnswer());
                    }
                    map.put("isRight",isRight?"true":"false");
                    mPresenter.record_practice_log(map);
                    updateDataView();
                }
                else if (AnswerCardPresenter.cardType.equals("8_1") || AnswerCardPresenter.cardType.equals("8_2") || AnswerCardPresenter.cardType.equals("8_3")){
                    // For the "8_x" card types the call depends on LearnFragment.index. Index 0
                    // logs a practice record, index 2 sends test history, and any other index
                    // reports nothing.
                    if (LearnFragment.index == 0){ //理论考试⬇️
                        Map<String,Object> map = new HashMap<>();
                        map.put("childTestID",bean.getbId());
                        map.put("userID",loginBean.getUserID());
                        map.put("sid",loginBean.getSid());
                        map.put("examID",""+examID);
                        map.put("paperID",bean.getPaperID());
                        map.put("paperTestID",bean.getPaperTestID());
                        map.put("answer",bean.getUserAnswer());
                        boolean isRight;
                        if (bean.getAnswer() != null){
                            isRight = bean.getAnswer().contains(bean.getUserAnswer());
                        }else {
                            isRight = bean.getAnswerList().contains(bean.getUserAnswer());
                        }
                        map.put("isRight",isRight?"true":"false");
                        mPresenter.record_practice_log(map);
                        updateDataView();

                    }else if (LearnFragment.index == 2){ // 押题考试⬇️
                        // Test-history payload. It carries the question id from getTestID(), the
                        // B-type child id from getbId(), and the app, chapter and style ids of the
                        // bean. The second argument to testHistoryApi is 0.
                        Map<String, Object> map = new HashMap<>();
                        map.put("userID", loginBean.getUserID());
                        map.put("sid", loginBean.getSid());
                        map.put("TestID", bean.getTestID());
                        map.put("Answer", bean.getUserAnswer());
                        map.put("TestType", bean.getTestType());
                        boolean isRight;
                        if (bean.getAnswer() != null){
                            isRight = bean.getAnswer().contains(bean.getUserAnswer());
                        }else {
                            isRight = bean.getAnswerList().contains(bean.getUserAnswer());
                        }
                        map.put("IsRight", isRight? "true": "false");
                        map.put("ChildID", bean.getbId());
                        map.put("AppID", bean.getAppID());
                        map.put("ChapterID", bean.getChapterID());
                        map.put("StyleID", bean.getStyleId());
                        mPresenter.testHistoryApi(map, 0);
                        updateDataView();

                    }

                }
                else if (AnswerCardPresenter.cardType.equals("5")){//模拟考试
                    Map<String,Object> map = new HashMap<>();
                    map.put("userID",loginBean.getUserID());
                    map.put("sid",loginBean.getSid());
                    map.put("examResultID",bean.getExamResultID());
                    map.put("paperTestID",bean.getPaperTestID());
                    map.put("answer",bean.getUserAnswer());
                    map.put("childTestCount",bean.getbId());
                    mPresenter.submit(map,0);

                    mPresenter.moveToNextPage();
                }
                else if (AnswerCardPresenter.cardType.equals("9") || AnswerCardPresenter.cardType.equals("10")){ // 做题模式
                    Map<String, Object> map = new HashMap<>();
                    map.put("userID", loginBean.getUserID());
                    map.put("sid", loginBean.getSid());
                    map.put("TestID", bean.getTestID());
                    map.put("Answer", bean.getUserAnswer());
                    map.put("TestType", bean.getTestType());
                    boolean isRight;
                    if (bean.getAnswer() != null){
                        isRight = bean.getAnswer().contains(bean.getUserAnswer());
                    }else {
                        isRight = bean.getAnswerList().contains(bean.getUserAnswer());
                    }
                    map.put("IsRight", isRight? "true": "false");
                    map.put("ChildID", bean.getbId());
                    map.put("AppID", bean.getAppID());
                    map.put("ChapterID", bean.getChapterID());
                    map.put("StyleID", bean.getStyleId());
                    mPresenter.testHistoryApi(map, 0);
                    updateDataView();

                    if (AnswerCardPresenter.cardType.equals("9")){ //自动跳转到下一题
                        mPresenter.moveToNextPage();
                    }

                }

            });
        }

        // A3 reports use the sub-question id from getA3Id() as the child id, where the B-type
        // listener uses getbId().
        if (A3Adapter != null) {
            A3Adapter.setListener((position) -> {
                A3Adapter.upDateView(getAnswerString(position)); // userAnswer


                StringBuffer answerBuffer = new StringBuffer();
                for (String answer : A3Adapter.getAnswerList()) {
                    answerBuffer.append(answer);
                }

                bean.setUserAnswer(answerBuffer.toString());

                // For card type "7" the outer test type has to be A3TEST, which holds on any page
                // that has this adapter. A multiple-choice sub-question only hides the analysis on
                // each change. Other sub-question types report at once.
                if (AnswerCardPresenter.cardType.equals("7")){ //学习模式⬇️
                    if (bean.getTestType().equals("A3TEST")){ //案例题⬇️
                        // Changing a multiple-choice selection sends nothing. If the analysis was
                        // showing, isShow is cleared and the page refreshed, so the analysis stays
                        // hidden until saveAnswer runs.
                        if ("XTEST".equals(bean.getA3type())){ //多选题⬇️
                            if (isShow){
                                isShow = false;
                                updateDataView();
                                notifyDataChange();
                            }
                        }else {
                            Map<String,Object> map = new HashMap<>();
                            map.put("childTestID",bean.getA3Id());
                            map.put("userID",loginBean.getUserID());
                            map.put("sid",loginBean.getSid());
                            map.put("examID",""+examID);
                            map.put("paperID",bean.getPaperID());
                            map.put("paperTestID",bean.getPaperTestID());
                            map.put("answer",bean.getUserAnswer());
                            // The expected answer is the first element of the A3 answer list.
                            // getA3answer() is serialised with Utils.ObjectToJSON, parsed back as
                            // a JSON array, and element 0 is read as a string. For example, ["B"]
                            // gives "B", so userAnswer "B" is reported right. If parsing fails or
                            // the array is empty, json stays "" and only an empty userAnswer would
                            // match it.
                            String s = Utils.ObjectToJSON(bean.getA3answer());
                            JsonParser parser = new JsonParser();
                            JsonArray jsonElements;
                            Gson gson = new Gson();
                            String json = "";
                            try {
                                jsonElements = parser.parse(s).getAsJsonArray();
                                if (jsonElements.size() > 0) {
                                    json = gson.fromJson(jsonElements.get(0), String.class);
                                }
                            } catch (Exception e) {
                                Logcat.e("test", "" + e.getMessage());
                            }
                            map.put("isRight",json.equals(bean.getUserAnswer())?"true":"false");
                            Log.e("test","" + map.toString());
                            mPresenter.record_practice_log(map);
                            updateDataView();
                        }

                    }

                }
                else if (AnswerCardPresenter.cardType.equals("8_1") || AnswerCardPresenter.cardType.equals("8_2") || AnswerCardPresenter.cardType.equals("8_3")){
                    // Index 0 repeats the card type "7" logic, including the A3TEST guard. The
                    // index 2 branch below skips that guard and only checks the sub-question type.
                    if (LearnFragment.index == 0){ //理论考试⬇️
                        if (bean.getTestType().equals("A3TEST")){ //案例题⬇️
                            if (bean.getA3type().equals("XTEST")){ //多选题⬇️
                                if (isShow){
                                    isShow = false;
                                    updateDataView();
                                    notifyDataChange();
                                }
                            }else {
                                Map<String,Object> map = new HashMap<>();
                                map.put("childTestID",bean.getA3Id());
                                map.put("userID",loginBean.getUserID());
                                map.put("sid",loginBean.getSid());
                                map.put("examID",""+examID);
                                map.put("paperID",bean.getPaperID());
                                map.put("paperTestID",bean.getPaperTestID());
                                map.put("answer",bean.getUserAnswer());
                                String s = Utils.ObjectToJSON(bean.getA3answer());
                                JsonParser parser = new JsonParser();
                                JsonArray jsonElements;
                                Gson gson = new Gson();
                                String json = "";
                                try {
                                    jsonElements = parser.parse(s).getAsJsonArray();
                                    if (jsonElements.size() > 0) {
                                        json = gson.fromJson(jsonElements.get(0), String.class);
                                    }
                                } catch (Exception e) {
                                    Logcat.e("test", "" + e.getMessage());
                                }
                                map.put("isRight",json.equals(bean.getUserAnswer())?"true":"false");
                                Log.e("test","" + map.toString());
                                mPresenter.record_practice_log(map);
                                updateDataView();
                            }

                        }

                    }else if (LearnFragment.index == 2){ //押题考试⬇️
                        // Index 2 sends test history with ChildID from getA3Id() and the same
                        // first-element correctness rule. A multiple-choice sub-question again
                        // only hides the analysis.
                        if (bean.getA3type().equals("XTEST")){ //多选题⬇️
                            if (isShow){
                                isShow = false;
                                updateDataView();
                                notifyDataChange();
                            }
                        }else {
                            Map<String, Object> map = new HashMap<>();
                            map.put("userID", loginBean.getUserID());
                            map.put("sid", loginBean.getSid());
                            map.put("TestID", bean.getTestID());
                            map.put("Answer", bean.getUserAnswer());
                            map.put("TestType", bean.getTestType());
                            String s = Utils.ObjectToJSON(bean.getA3answer());
                            JsonParser parser = new JsonParser();
                            JsonArray jsonElements;
                            Gson gson = new Gson();
                            String json = "";
                            try {
                                jsonElements = parser.parse(s).getAsJsonArray();
                                if (jsonElements.size() > 0) {
                                    json = gson.fromJson(jsonElements.get(0), String.class);
                                }
                            } catch (Exception e) {
                                Logcat.e("test", "" + e.getMessage());
                            }
                            map.put("IsRight", json.equals(bean.getUserAnswer())? "true": "false");
                            map.put("ChildID", bean.getA3Id());
                            map.put("AppID", bean.getAppID());
                            map.put("ChapterID", bean.getChapterID());
                            map.put("StyleID", bean.getStyleId());
                            mPresenter.testHistoryApi(map, 0);
                            updateDataView();
                        }

                    }


                }
                else if (AnswerCardPresenter.cardType.equals("5")) { //模拟考试
                    // With an ATEST sub-question the page advances before the answer is submitted.
                    // Other sub-question types submit without moving. The submit uses getA3Id() in
                    // childTestCount.
                    if (bean.getA3type().equals("ATEST")){
                        mPresenter.moveToNextPage();
                    }

                    Map<String, Object> map = new HashMap<>();
                    map.put("userID", loginBean.getUserID());
                    map.put("sid", loginBean.getSid());
                    map.put("examResultID", bean.getExamResultID());
                    map.put("paperTestID", bean.getPaperTestID());
                    map.put("answer", bean.getUserAnswer());
                    map.put("childTestCount", bean.getA3Id());
                    mPresenter.submit(map, 0);

                }else if (AnswerCardPresenter.cardType.equals("9") || AnswerCardPresenter.cardType.equals("10")) { // 做题模式
                    Map<String, Object> map = new HashMap<>();
                    map.put("userID", loginBean.getUserID());
                    map.put("sid", loginBean.getSid());
                    map.put("TestID", bean.getTestID());
                    map.put("Answer", bean.getUserAnswer());
                    map.put("TestType", bean.getTestType());
                    String s = Utils.ObjectToJSON(bean.getA3answer());
                    JsonParser parser = new JsonParser();
                    JsonArray jsonElements;
                    Gson gson = new Gson();
                    String json = "";
                    try {
                        jsonElements = parser.parse(s).getAsJsonArray();
                        if (jsonElements.size() > 0) {
                            json = gson.fromJson(jsonElements.get(0), String.class);
                        }
                    } catch (Exception e) {
                        Logcat.e("test", "" + e.getMessage());
                    }
                    map.put("IsRight", json.equals(bean.getUserAnswer())? "true": "false");
                    map.put("ChildID", bean.getA3Id());
                    map.put("AppID", bean.getAppID());
                    map.put("ChapterID", bean.getChapterID());
                    map.put("StyleID", bean.getStyleId());
                    mPresenter.testHistoryApi(map, 0);
                    updateDataView();

                }
            });
        }

        if (optionAdapter != null) {
            // Option-page selection: same pattern as the B-type listener, but the reports compare
            // the joined answer with getAnswer() exactly and use -1 as the child id.
            optionAdapter.setListener((position) -> {

                if (bean == null){
                    return;
                }
                // For PDTEST the stored value is one of two fixed texts. For ATEST and XTEST it is
                // built from the letters the adapter currently holds.
                optionAdapter.upDateView(getAnswerString(position)); // userAnswer

                StringBuffer answerBuffer = new StringBuffer();
                for (String answer : optionAdapter.getAnswerList()) {
                    answerBuffer.append(answer);
                }

                bean.setUserAnswer(answerBuffer.toString());


                // Card type "7": a multiple-choice (XTEST) change only hides the analysis until
                // submit. ATEST and PDTEST questions log a practice record immediately.
                if (AnswerCardPresenter.cardType.equals("7")){ //学习模式⬇️
                    if ("XTEST".equals(bean.getTestType())){ //多选题⬇️
                        if (isShow){
                            isShow = false;
                            updateDataView();
                            notifyDataChange();
                        }
                    }else {
                        Map<String,Object> map = new HashMap<>();
                        // Plain option questions have no sub-question, so the child id is sent as
                        // -1.
                        map.put("childTestID",-1);
                        map.put("userID",loginBean.getUserID());
                        map.put("sid",loginBean.getSid());
                        map.put("examID",""+examID);
                        map.put("paperID",bean.getPaperID());
                        map.put("paperTestID",bean.getPaperTestID());
                        map.put("answer",bean.getUserAnswer());
                        // Exact string comparison. The joined letters must equal getAnswer()
                        // character for character, order included, to be reported right.
                        map.put("isRight", bean.getAnswer().equals(bean.getUserAnswer())?"true":"false");
                        Log.e("test","" + map.toString());
                        mPresenter.record_practice_log(map);
                        updateDataView();
                    }
                }
                else if (AnswerCardPresenter.cardType.equals("8_1") || AnswerCardPresenter.cardType.equals("8_2") || AnswerCardPresenter.cardType.equals("8_3")){
                    // For the "8_x" card types, index 0 repeats the card type "7" logic and index
                    // 2 sends test history with ChildID -1. Any other index sends nothing.
                    if (LearnFragment.index == 0){ //理论考试⬇️
                        if ("XTEST".equals(bean.getTestType())){ //多选题⬇️
                            if (isShow){
                                isShow = false;
                                updateDataView();
                                notifyDataChange();
                            }
                        }else {
                            Map<String,Object> map = new HashMap<>();
                            map.put("childTestID",-1);
                            map.put("userID",loginBean.getUserID());
                            map.put("sid",loginBean.getSid());
                            map.put("examID",""+examID);
                            map.put("paperID",bean.getPaperID());
                            map.put("paperTestID",bean.getPaperTestID());
                            map.put("answer",bean.getUserAnswer());
                            map.put("isRight", bean.getAnswer().equals(bean.getUserAnswer())?"true":"false");
                            Log.e("test","" + map.toString());
                            mPresenter.record_practice_log(map);
                            updateDataView();
                        }

                    }else if (LearnFragment.index == 2){ //押题考试⬇️
                        if ("XTEST".equals(bean.getTestType())){ //多选题⬇️
                            if (isShow){
                                isShow = false;
                                updateDataView();
                                notifyDataChange();
                            }
                        }else {
                            Map<String, Object> map = new HashMap<>();
                            map.put("userID", loginBean.getUserID());
                            map.put("sid", loginBean.getSid());
                            map.put("TestID", bean.getTestID());
                            map.put("Answer", bean.getUserAnswer());
                            map.put("TestType", bean.getTestType());
                            map.put("IsRight", bean.getAnswer().equals(bean.getUserAnswer())? "true": "false");
                            map.put("ChildID", -1);
                            map.put("AppID", bean.getAppID());
                            map.put("ChapterID", bean.getChapterID());
                            map.put("StyleID", bean.getStyleId());
                            mPresenter.testHistoryApi(map, 0);
                            updateDataView();
                        }

                    }

                }

                else if (AnswerCardPresenter.cardType.equals("5")){//模拟考试
                    Map<String,Object> map = new HashMap<>();
                    map.put("userID",loginBean.getUserID());
                    map.put("sid",loginBean.getSid());
                    map.put("examResultID",bean.getExamResultID());
                    map.put("paperTestID",bean.getPaperTestID());
                    map.put("answer",bean.getUserAnswer());
                    // childTestCount is -1 when getChildID() is null or empty, and the child id
                    // otherwise.
                    if (TextUtils.isEmpty(bean.getChildID())){
                        map.put("childTestCount",-1);
                    }else {
                        map.put("childTestCount",bean.getChildID());
                    }
                    mPresenter.submit(map,0);

                    // Only single-answer types advance automatically, so a multiple-choice page
                    // stays open for further picks.
                    if (!"XTEST".equals(bean.getTestType())){
                        mPresenter.moveToNextPage();
                    }
                }
                else if (AnswerCardPresenter.cardType.equals("9") || AnswerCardPresenter.cardType.equals("10")){ // 做题模式
                    if ("XTEST".equals(bean.getTestType())) { //多选题⬇️
                        if (isShow) {
                            isShow = false;
                            updateDataView();
                            notifyDataChange();
                        }
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("userID", loginBean.getUserID());
                        map.put("sid", loginBean.getSid());
                        map.put("TestID", bean.getTestID());
                        map.put("Answer", bean.getUserAnswer());
                        map.put("TestType", bean.getTestType());
                        map.put("IsRight", bean.getAnswer().equals(bean.getUserAnswer())? "true": "false");
                        map.put("ChildID", -1);
                        map.put("AppID", bean.getAppID());
                        map.put("ChapterID", bean.getChapterID());
                        map.put("StyleID", bean.getStyleId());
                        mPresenter.testHistoryApi(map, 0);
                        updateDataView();

                        if (AnswerCardPresenter.cardType.equals("9")){ //自动跳转到下一题
                            mPresenter.moveToNextPage();
                        }

                    }
                }
                else if (AnswerCardPresenter.cardType.equals("11")) { //云题/押题
                    if ("XTEST".equals(bean.getTestType())) { //多选题⬇️
                        if (isShow) {
                            isShow = false;
                            updateDataView();
                            notifyDataChange();
                        }
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("TestID", bean.getId());
                        map.put("ChapterID", bean.getChapterID());
                        map.put("Answer", bean.getUserAnswer());
                        map.put("TestType", bean.getTestType());
                        map.put("IsRight", bean.getAnswer().equals(bean.getUserAnswer())? "true": "false");
                        map.put("ChildID", "-1");
                        map.put("UserID", loginBean.getUserID());
                        mPresenter.ytTestHistoryApi(map);
                        updateDataView();

                    }
                }

            });

        }

        //提交答案
        if (submitAdapter != null) {
            // The submit button saves with flag 1, and the input and completion sections save with
            // 0. The flag only reaches submit for card type "5" on input and completion pages.
            submitAdapter.setListener(v -> {
                saveAnswer(1);
            });
        }
        if (inputAdapter != null) {
            inputAdapter.setClickListener(v -> {
                saveAnswer(0);
            });
        }


        if (completionAdapter != null) {
            completionAdapter.setClickListener(v -> {
                saveAnswer(0);
            });
        }


    }

    /**
     * 保存并上报用户答案
     * @param type 传给 submit 的标记
     */
    public void saveAnswer(int type) {
        // Copies any typed text or filled blanks into the bean first, so every report below reads
        // the latest answer. Only the block for this page's body adapter does anything, and a
        // B-type page reports nothing here. Option and A3 pages set isShow to true for every card
        // type they handle except "5". That is what brings back the analysis that a selection
        // change had hidden.
        setUserAnswer();

        // Option pages report with a child id of -1 and an exact comparison with getAnswer(). Card
        // type "5" only submits, with flag 0 whatever flag was passed in, and does not refresh the
        // analysis.
        if (null != optionAdapter) {
            if (AnswerCardPresenter.cardType.equals("7")){ //学习模式⬇️
                Map<String,Object> map = new HashMap<>();
                map.put("userID",loginBean.getUserID());
                map.put("sid",loginBean.getSid());
                map.put("examID",examID);
                map.put("paperID",bean.getPaperID());
                map.put("paperTestID",bean.getPaperTestID());
                map.put("ChildTestID","-1");
                map.put("answer",bean.getUserAnswer());
                map.put("isRight", bean.getAnswer().equals(bean.getUserAnswer())?"true":"false");

                mPresenter.record_practice_log(map);
                // isShow is set before notifyDataChange. The refresh then passes the new value to
                // the option adapter, and updateDataView shows the analysis for XTEST.
                isShow = true;
                notifyDataChange();
                updateDataView();
            }else if (AnswerCardPresenter.cardType.equals("11")){ //云题/押题
                Map<String, Object> map = new HashMap<>();
                map.put("TestID", bean.getId());
                map.put("ChapterID", bean.getChapterID());
                map.put("Answer", bean.getUserAnswer());
                map.put("TestType", bean.getTestType());
                map.put("IsRight", bean.getAnswer().equals(bean.getUserAnswer())? "true": "false");
                map.put("ChildID", "-1");
                map.put("UserID", loginBean.getUserID());
                mPresenter.ytTestHistoryApi(map);
                isShow = true;
                notifyDataChange();
                updateDataView();
            } else if (AnswerCardPresenter.cardType.equals("8_1") || AnswerCardPresenter.cardType.equals("8_2") || AnswerCardPresenter.cardType.equals("8_3")){
                if (LearnFragment.index == 0){ //理论考试⬇️
                    Map<String,Object> map = new HashMap<>();
                    map.put("userID",loginBean.getUserID());
                    map.put("sid",loginBean.getSid());
                    map.put("examID",examID);
                    map.put("paperID",bean.getPaperID());
                    map.put("paperTestID",bean.getPaperTestID());
                    map.put("ChildTestID","-1");
                    map.put("answer",bean.getUserAnswer());
                    map.put("isRight", bean.getAnswer().equals(bean.getUserAnswer())?"true":"false");

                    mPresenter.record_practice_log(map);
                    isShow = true;
                    notifyDataChange();
                    updateDataView();
                }else if (LearnFragment.index == 2){ //押题考试⬇️
                    Map<String, Object> map = new HashMap<>();
                    map.put("userID", loginBean.getUserID());
                    map.put("sid", loginBean.getSid());
                    map.put("TestID", bean.getTestID());
                    map.put("Answer", bean.getUserAnswer());
                    map.put("TestType", bean.getTestType());
                    map.put("IsRight", bean.getAnswer().equals(bean.getUserAnswer())? "true": "false");
                    map.put("ChildID", -1);
                    map.put("AppID", bean.getAppID());
                    map.put("ChapterID", bean.getChapterID());
                    map.put("StyleID", bean.getStyleId());
                    mPresenter.testHistoryApi(map, 0);
                    isShow = true;
                    notifyDataChange();
                    updateDataView();
                }

            }
            else if (AnswerCardPresenter.cardType.equals("5")){
                // Card type "5" only submits. isShow and the analysis stay as they were, and
                // childTestCount follows the same empty-id rule as the listener.
                Map<String,Object> map = new HashMap<>();
                map.put("userID",loginBean.getUserID());
                map.put("sid",loginBean.getSid());
                map.put("examResultID",bean.getExamResultID());
                map.put("paperTestID",bean.getPaperTestID());
                map.put("answer",bean.getUserAnswer());
                if (TextUtils.isEmpty(bean.getChildID())){
                    map.put("childTestCount",-1);
                }else {
                    map.put("childTestCount",bean.getChildID());
                }

                mPresenter.submit(map,0);
            }
            else if (AnswerCardPresenter.cardType.equals("10") || AnswerCardPresenter.cardType.equals("9")){ // 做题模式
                // Card types "9" and "10" both call testHistoryApi with 0 here and do not advance
                // the page, unlike the single-answer path in the listener.
                Map<String, Object> map = new HashMap<>();
                map.put("userID", loginBean.getUserID());
                map.put("sid", loginBean.getSid());
                map.put("TestID", bean.getTestID());
                map.put("Answer", bean.getUserAnswer());
                map.put("TestType", bean.getTestType());
                map.put("IsRight", bean.getAnswer().equals(bean.getUserAnswer())? "true": "false");
                map.put("ChildID", -1);
                map.put("AppID", bean.getAppID());
                map.put("ChapterID", bean.getChapterID());
                map.put("StyleID", bean.getStyleId());
                mPresenter.testHistoryApi(map, 0);
                isShow = true;
                notifyDataChange();
                updateDataView();
            }
        }

        // Completion answers are compared as serialised lists. The expected getAnswerList() goes
        // through Utils.ObjectToJSON, just as setUserAnswer did with the blanks, so blanks that
        // match give the same string. The handled card types are "7", the "8_x" types, "5", "9"
        // and "10". isShow is left unchanged here.
        if (completionAdapter != null) {
            if (AnswerCardPresenter.cardType.equals("7")){ //学习模式⬇️
                Map<String,Object> map = new HashMap<>();
                map.put("ChildTestID",-1);
                map.put("userID",loginBean.getUserID());
                map.put("sid",loginBean.getSid());
                map.put("examID",examID);
                map.put("paperID",bean.getPaperID());
                map.put("paperTestID",bean.getPaperTestID());
                map.put("answer",bean.getUserAnswer());
                // For example, if the expected list is ["a","b"] and the user filled both blanks
                // with the same texts, both sides serialise from equal lists and the answer is
                // reported right.
                map.put("isRight", Utils.ObjectToJSON(bean.getAnswerList()).equals(bean.getUserAnswer())?"true":"false");
                mPresenter.record_practice_log(map);
            }else if (AnswerCardPresenter.cardType.equals("8_1") || AnswerCardPresenter.cardType.equals("8_2") || AnswerCardPresenter.cardType.equals("8_3")){
                if (LearnFragment.index == 0){ //理论考试⬇️
                    Map<String,Object> map = new HashMap<>();
                    map.put("ChildTestID",-1);
                    map.put("userID",loginBean.getUserID());
                    map.put("sid",loginBean.getSid());
                    map.put("examID",examID);
                    map.put("paperID",bean.getPaperID());
                    map.put("paperTestID",bean.getPaperTestID());
                    map.put("answer",bean.getUserAnswer());
                    map.put("isRight", Utils.ObjectToJSON(bean.getAnswerList()).equals(bean.getUserAnswer())?"true":"false");
                    mPresenter.record_practice_log(map);
                }else if (LearnFragment.index == 2){ //押题考试⬇️
                    Map<String, Object> map = new HashMap<>();
                    map.put("userID", loginBean.getUserID());
                    map.put("sid", loginBean.getSid());
                    map.put("TestID", bean.getTestID());
                    map.put("Answer", bean.getUserAnswer());
                    map.put("TestType", bean.getTestType());
                    map.put("IsRight", Utils.ObjectToJSON(bean.getAnswerList()).equals(bean.getUserAnswer())? "true": "false");
                    map.put("ChildID", "-1");
                    map.put("AppID", bean.getAppID());
                    map.put("ChapterID", bean.getChapterID());
                    map.put("StyleID", bean.getStyleId());
                    mPresenter.testHistoryApi(map, 0);
                }

            }
            else if (AnswerCardPresenter.cardType.equals("5")){
                Map<String,Object> map = new HashMap<>();
                map.put("userID",loginBean.getUserID());
                map.put("sid",loginBean.getSid());
                map.put("examResultID",bean.getExamResultID());
                map.put("paperTestID",bean.getPaperTestID());
                map.put("answer",bean.getUserAnswer());
                if (TextUtils.isEmpty(bean.getChildID())){
                    map.put("childTestCount",-1);
                }else {
                    map.put("childTestCount",bean.getChildID());
                }
                // Input and completion pages are the only ones that pass saveAnswer's own flag on
                // to submit. Option and A3 pages always pass 0.
                mPresenter.submit(map,type);
            }
            else if (AnswerCardPresenter.cardType.equals("10") || AnswerCardPresenter.cardType.equals("9")){ // 做题模式
                Map<String, Object> map = new HashMap<>();
                map.put("userID", loginBean.getUserID());
                map.put("sid", loginBean.getSid());
                map.put("TestID", bean.getTestID());
                map.put("Answer", bean.getUserAnswer());
                map.put("TestType", bean.getTestType());
                // A completion page is only ever built for TKTEST, so the serialised-list
                // comparison is the one used here.
                map.put("IsRight", (bean.getTestType().equals("TKTEST") ? Utils.ObjectToJSON(bean.getAnswerList()).equals(bean.getUserAnswer()) : bean.getAnswer().equals(bean.getUserAnswer()))?"true":"false");
                map.put("ChildID", "-1");
                map.put("AppID", bean.getAppID());
                map.put("ChapterID", bean.getChapterID());
                map.put("StyleID", bean.getStyleId());
                // Card type "9" passes 1 to testHistoryApi and "10" passes 0.
                if (AnswerCardPresenter.cardType.equals("9"))
                    mPresenter.testHistoryApi(map, 1);
                else
                    mPresenter.testHistoryApi(map, 0);
            }
            // Runs after whatever report was made, for every card type, so the analysis follows
            // the new answer even when nothing was sent.
            updateDataView();
        }

        // Input pages compare the typed text with getAnswer() exactly, so any difference in
        // wording or spacing is reported as not right. As with completion, card type "5" passes
        // the caller's flag to submit and isShow is not touched.
        if (inputAdapter != null) {
            if (AnswerCardPresenter.cardType.equals("7")){ //学习模式⬇️
                Map<String, Object> map = new HashMap<>();
                map.put("childTestID",-1);
                map.put("userID",loginBean.getUserID());
                map.put("sid",loginBean.getSid());
                map.put("examID",examID);
                map.put("paperID",bean.getPaperID());
                map.put("paperTestID",bean.getPaperTestID());
                map.put("answer",bean.getUserAnswer());
                map.put("isRight", bean.getAnswer().equals(bean.getUserAnswer())?"true":"false");
                mPresenter.record_practice_log(map);
            }else if (AnswerCardPresenter.cardType.equals("8_1") || AnswerCardPresenter.cardType.equals("8_2") || AnswerCardPresenter.cardType.equals("8_3")){
                if (LearnFragment.index == 0){ //理论考试⬇️
                    Map<String, Object> map = new HashMap<>();
                    map.put("childTestID",-1);
                    map.put("userID",loginBean.getUserID());
                    map.put("sid",loginBean.getSid());
                    map.put("examID",examID);
                    map.put("paperID",bean.getPaperID());
                    map.put("paperTestID",bean.getPaperTestID());
                    map.put("answer",bean.getUserAnswer());
                    map.put("isRight", bean.getAnswer().equals(bean.getUserAnswer())?"true":"false");
                    mPresenter.record_practice_log(map);
                }else if (LearnFragment.index == 2){ //押题考试⬇️
                    Map<String, Object> map = new HashMap<>();
                    map.put("userID", loginBean.getUserID());
                    map.put("sid", loginBean.getSid());
                    map.put("TestID", bean.getTestID());
                    map.put("Answer", bean.getUserAnswer());
                    map.put("TestType", bean.getTestType());
                    map.put("IsRight", bean.getAnswer().equals(bean.getUserAnswer())? "true": "false");
                    map.put("ChildID", "-1");
                    map.put("AppID", bean.getAppID());
                    map.put("ChapterID", bean.getChapterID());
                    map.put("StyleID", bean.getStyleId());
                    mPresenter.testHistoryApi(map, 0);
                }

            }
            else if (AnswerCardPresenter.cardType.equals("5")){

                Map<String,Object> map = new HashMap<>();
                map.put("userID",loginBean.getUserID());
                map.put("sid",loginBean.getSid());
                map.put("examResultID",bean.getExamResultID());
                map.put("paperTestID",bean.getPaperTestID());
                map.put("answer",bean.getUserAnswer());
                if (TextUtils.isEmpty(bean.getChildID())){
                    map.put("childTestCount",-1);
                }else {
                    map.put("childTestCount",bean.getChildID());
                }

                mPresenter.submit(map,type);
            }
            else if (AnswerCardPresenter.cardType.equals("10") || AnswerCardPresenter.cardType.equals("9")){ // 做题模式
                Map<String, Object> map = new HashMap<>();
                map.put("userID", loginBean.getUserID());
                map.put("sid", loginBean.getSid());
                map.put("TestID", bean.getTestID());
                map.put("Answer", bean.getUserAnswer());
                map.put("TestType", bean.getTestType());
                map.put("IsRight", bean.getAnswer().equals(bean.getUserAnswer())? "true": "false");
                map.put("ChildID", "-1");
                map.put("AppID", bean.getAppID());
                map.put("ChapterID", bean.getChapterID());
                map.put("StyleID", bean.getStyleId());
                if (AnswerCardPresenter.cardType.equals("9"))
                    mPresenter.testHistoryApi(map, 1);
                else
                    mPresenter.testHistoryApi(map, 0);
            }
            // Refreshes the analysis for every card type once the input report is done.
            updateDataView();
        }

        // A3 pages work out the expected answer the same way as the A3 listener, from the first
        // element of getA3answer(), and report with a child id of -1 rather than getA3Id().
        if (A3Adapter != null) {
            if (AnswerCardPresenter.cardType.equals("7")){ //学习模式⬇️
                Map<String,Object> map = new HashMap<>();
                map.put("userID",loginBean.getUserID());
                map.put("sid",loginBean.getSid());
                map.put("examID",examID);
                map.put("paperID",bean.getPaperID());
                map.put("paperTestID",bean.getPaperTestID());
                map.put("ChildTestID","-1");
                map.put("answer",bean.getUserAnswer());
                // If parsing fails or the list is empty, json stays "", so a non-empty userAnswer
                // is reported as not right.
                String json = "";
                String s = Utils.ObjectToJSON(bean.getA3answer());
                JsonParser parser = new JsonParser();
                JsonArray jsonElements;
                Gson gson = new Gson();
                try {
                    jsonElements = parser.parse(s).getAsJsonArray();
                    if (jsonElements.size() > 0) {
                        json = gson.fromJson(jsonElements.get(0), String.class);
                    }
                } catch (Exception e) {
                    Logcat.e("test", "" + e.getMessage());
                }
                map.put("isRight",json.equals(bean.getUserAnswer())?"true":"false");
                mPresenter.record_practice_log(map);
                isShow = true;
                notifyDataChange();
                updateDataView();
            }else if (AnswerCardPresenter.cardType.equals("11")){ //云题/押题
                Map<String, Object> map = new HashMap<>();
                map.put("TestID", bean.getId());
                map.put("ChapterID", bean.getChapterID());
                map.put("Answer", bean.getUserAnswer());
                map.put("TestType", bean.getTestType());
                String json = "";
                String s = Utils.ObjectToJSON(bean.getA3answer());
                JsonParser parser = new JsonParser();
                JsonArray jsonElements;
                Gson gson = new Gson();
                try {
                    jsonElements = parser.parse(s).getAsJsonArray();
                    if (jsonElements.size() > 0) {
                        json = gson.fromJson(jsonElements.get(0), String.class);
                    }
                } catch (Exception e) {
                    Logcat.e("test", "" + e.getMessage());
                }
                map.put("IsRight", json.equals(bean.getUserAnswer())? "true": "false");
                map.put("ChildID", "-1");
                map.put("UserID", loginBean.getUserID());
                mPresenter.ytTestHistoryApi(map);
                isShow = true;
                notifyDataChange();
                updateDataView();
            } else if (AnswerCardPresenter.cardType.equals("8_1") || AnswerCardPresenter.cardType.equals("8_2") || AnswerCardPresenter.cardType.equals("8_3")){
                if (LearnFragment.index == 0){ //理论考试⬇️
                    Map<String,Object> map = new HashMap<>();
                    map.put("userID",loginBean.getUserID());
                    map.put("sid",loginBean.getSid());
                    map.put("examID",examID);
                    map.put("paperID",bean.getPaperID());
                    map.put("paperTestID",bean.getPaperTestID());
                    map.put("ChildTestID","-1");
                    map.put("answer",bean.getUserAnswer());
                    String json = "";
                    String s = Utils.ObjectToJSON(bean.getA3answer());
                    JsonParser parser = new JsonParser();
                    JsonArray jsonElements;
                    Gson gson = new Gson();
                    try {
                        jsonElements = parser.parse(s).getAsJsonArray();
                        if (jsonElements.size() > 0) {
                            json = gson.fromJson(jsonElements.get(0), String.class);
                        }
                    } catch (Exception e) {
                        Logcat.e("test", "" + e.getMessage());
                    }
                    map.put("isRight",json.equals(bean.getUserAnswer())?"true":"false");
                    mPresenter.record_practice_log(map);
                    isShow = true;
                    notifyDataChange();
                    updateDataView();
                }else if (LearnFragment.index == 2){ //押题考试⬇️
                    Map<String, Object> map = new HashMap<>();
                    map.put("userID", loginBean.getUserID());
                    map.put("sid", loginBean.getSid());
                    map.put("TestID", bean.getTestID());
                    map.put("Answer", bean.getUserAnswer());
                    map.put("TestType", bean.getTestType());
                    String json = "";
                    String s = Utils.ObjectToJSON(bean.getA3answer());
                    JsonParser parser = new JsonParser();
                    JsonArray jsonElements;
                    Gson gson = new Gson();
                    try {
                        jsonElements = parser.parse(s).getAsJsonArray();
                        if (jsonElements.size() > 0) {
                            json = gson.fromJson(jsonElements.get(0), String.class);
                        }
                    } catch (Exception e) {
                        Logcat.e("test", "" + e.getMessage());
                    }
                    map.put("IsRight", json.equals(bean.getUserAnswer())? "true": "false");
                    map.put("ChildID", -1);
                    map.put("AppID", bean.getAppID());
                    map.put("ChapterID", bean.getChapterID());
                    map.put("StyleID", bean.getStyleId());
                    mPresenter.testHistoryApi(map, 0);
                    isShow = true;
                    notifyDataChange();
                    updateDataView();
                }

            }
            else if (AnswerCardPresenter.cardType.equals("5")){
                // Card type "5" submits with flag 0 and leaves isShow and the analysis as they
                // are.
                Map<String,Object> map = new HashMap<>();
                map.put("userID",loginBean.getUserID());
                map.put("sid",loginBean.getSid());
                map.put("examResultID",bean.getExamResultID());
                map.put("paperTestID",bean.getPaperTestID());
                map.put("answer",bean.getUserAnswer());
                if (TextUtils.isEmpty(bean.getChildID())){
                    map.put("childTestCount",-1);
                }else {
                    map.put("childTestCount",bean.getChildID());
                }

                mPresenter.submit(map,0);
            }
            else if (AnswerCardPresenter.cardType.equals("10") || AnswerCardPresenter.cardType.equals("9")){ // 做题模式
                Map<String, Object> map = new HashMap<>();
                map.put("userID", loginBean.getUserID());
                map.put("sid", loginBean.getSid());
                map.put("TestID", bean.getTestID());
                map.put("Answer", bean.getUserAnswer());
                map.put("TestType", bean.getTestType());
                String json = "";
                String s = Utils.ObjectToJSON(bean.getA3answer());
                JsonParser parser = new JsonParser();
                JsonArray jsonElements;
                Gson gson = new Gson();
                try {
                    jsonElements = parser.parse(s).getAsJsonArray();
                    if (jsonElements.size() > 0) {
                        json = gson.fromJson(jsonElements.get(0), String.class);
                    }
                } catch (Exception e) {
                    Logcat.e("test", "" + e.getMessage());
                }
                map.put("IsRight", json.equals(bean.getUserAnswer())? "true": "false");
                map.put("ChildID", -1);
                map.put("AppID", bean.getAppID());
                map.put("ChapterID", bean.getChapterID());
                map.put("StyleID", bean.getStyleId());
                mPresenter.testHistoryApi(map, 0);
                isShow = true;
                notifyDataChange();
                updateDataView();
            }
        }
    }

    /**
     * 显示解析
     */
    public void updateDataView() {
        // Decides analysis visibility from cardType, the saved answer and isShow. "5" always hides
        // it and "6" always shows it. "11", "7", the "8_x" types and "10" depend on the answer.
        // Any other card type, "9" included, leaves the current state unchanged.
        if (AnswerCardPresenter.cardType.equals("5")) {
            if (null != answerAdapter) {
                answerAdapter.upDataShow(false);
            }
        } else if (AnswerCardPresenter.cardType.equals("11")|| AnswerCardPresenter.cardType.equals("7") || AnswerCardPresenter.cardType.equals("8_1") || AnswerCardPresenter.cardType.equals("8_2") || AnswerCardPresenter.cardType.equals("8_3") || AnswerCardPresenter.cardType.equals("10")) {
            if (null != answerAdapter) {
                // An answered question shows the analysis first, and the checks below may hide it
                // again. Multiple-choice stays hidden until isShow is set, and a completion
                // question stays hidden while every blank is empty.
                if (!TextUtils.isEmpty(bean.getUserAnswer())) {
                    answerAdapter.upDataShow(true);
                    if (bean.getTestType().equals("XTEST")) {
                        if (!isShow) {
                            answerAdapter.upDataShow(false);
                        }

                    } else if (bean.getTestType().equals("TKTEST")) { //填空题
                        // For example, userAnswer ["",""] hides the analysis and ["","x"] shows
                        // it.
                        if (isTKTextNull(bean.getUserAnswer())) {
                            answerAdapter.upDataShow(false);
                        } else {
                            answerAdapter.upDataShow(true);
                        }


                    }else if (bean.getTestType().equals("A3TEST")){
                        // For an A3 question only a multiple-choice sub-question waits for isShow.
                        // Other sub-question types keep the analysis shown once answered.
                        if (bean.getA3type().equals("XTEST")){
                            if (!isShow) {
                                answerAdapter.upDataShow(false);
                            }
                        }
                    }
                } else {
                    // With no answer yet, card type "7" shows the analysis only in "answer_all"
                    // mode. The constant-first equals also copes with a null type.
                    if (AnswerCardPresenter.cardType.equals("7")) {
                        if ("answer_all".equals(type)) {
                            answerAdapter.upDataShow(true);
                        } else {
                            answerAdapter.upDataShow(false);
                        }
                    }else {
                        answerAdapter.upDataShow(false);
                    }

                }

            }
        } else if (AnswerCardPresenter.cardType.equals("6")) {
            // Card type "6" shows the analysis whatever the answer.
            if (null != answerAdapter) {
                answerAdapter.upDataShow(true);
            }
        }
    }

    /**
     * Returns true when no blank of a completion answer has text. Null or empty input gives true.
     * Otherwise the string is read as a JSON array, and the loop returns false at the first
     * non-empty element. An empty array falls through to true. Input that is not a JSON array
     * throws into the catch, which returns false, so updateDataView keeps the analysis shown for
     * it.
     */
    public boolean isTKTextNull(String userAnswer) {

        if (userAnswer == null || "".equals(userAnswer)) {
            return true;
        }

        Gson gson = new Gson();
        String json = "";
        try {
            JsonParser parser = new JsonParser();  //创建JSON解析器
            JsonArray array = parser.parse(userAnswer).getAsJsonArray();
            json = "";
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    // Each element is read back as a string. A JSON null element reads as null,
                    // which TextUtils.isEmpty counts as empty.
                    json = gson.fromJson(array.get(i), String.class);
                    if (!TextUtils.isEmpty(json)) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            Logcat.e("test", "e = " + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * 获取用户答案
     */
    public String getAnswerString(int position) {
        // Maps a tapped position to the text stored in the answer. PDTEST uses two fixed texts:
        // position 0 gives the first and any other position the second. Other types map 0 to 10
        // onto "A" to "K", so position 2 gives "C". A position outside 0 to 10 keeps the starting
        // value "A".
        if ("PDTEST".equals(bean.getTestType())){
            return position == 0?"对": "错";
        }
        String answerString = "A";
        switch (position) {
            case 0:
                answerString = "A";
                break;
            case 1:
                answerString = "B";
                break;
            case 2:
                answerString = "C";
                break;
            case 3:
                answerString = "D";
                break;
            case 4:
                answerString = "E";
                break;
            case 5:
                answerString = "F";
                break;
            case 6:
                answerString = "G";
                break;
            case 7:
                answerString = "H";
                break;
            case 8:
                answerString = "I";
                break;
            case 9:
                answerString = "J";
                break;
            case 10:
                answerString = "K";
                break;
        }
        return answerString;
    }

    /**
     * Full refresh of the page: analysis visibility, favourite and note state from the bean, then
     * colour mode together with isShow. Callers that change isShow rely on this last step to pass
     * it to the option and A3 adapters.
     */
    @Override
    public void notifyDataChange() {
        updateDataView();
        getCollectNote();
        updateRMode();
    }

    /**
     * Pulls answers that live inside the input and completion adapters into the bean. Option,
     * B-type and A3 selections are already written by their listeners. The method is synchronized
     * on this pager, so concurrent calls run one at a time.
     */
    @Override
    public synchronized void setUserAnswer() {
        if (inputAdapter != null) {
            String inputText = inputAdapter.getTextContents();
            bean.setUserAnswer(inputText);
        }
        if (completionAdapter != null) {
            // Blanks are read by key 0, 1, … up to the map size, so {0:"a", 1:"b"} becomes
            // ["a","b"]. If a key in that range is absent, map.get gives null for it. An empty map
            // leaves the bean's answer unchanged.
            List<String> userAnswerList = new ArrayList<>();
            userAnswerList.clear();
            Map<Integer, String> map = completionAdapter.getUserAnswer2();
            if (map.size() > 0) {
                for (int i = 0; i < map.size(); i++) {
                    userAnswerList.add(map.get(i));
                }

                String json = Utils.ObjectToJSON(userAnswerList);
                bean.setUserAnswer(json);
                // Called only after at least one blank has been copied into the bean.
                completionAdapter.setNewData();

            }

        }
    }

    /**
     * Forwards a new text size to the title and body adapters that exist. The analysis and submit
     * sections are not resized here.
     */
    @Override
    public void updateTextSize(int textSize) {
        if (titleAdapter != null) {
            titleAdapter.updateTextSize(textSize);
        }
        if (optionAdapter != null) {
            optionAdapter.updateTextSize(textSize);
        }
        if (inputAdapter != null) {
            inputAdapter.upDateTextSize(textSize);
        }
        if (completionAdapter != null) {
            completionAdapter.upDateTextSize(textSize);
        }
        if (A3Adapter != null) {
            A3Adapter.updateTextSize(textSize);
        }
        if (bTypeAdapter != null) {
            bTypeAdapter.updateTextSize(textSize);
        }

    }

    /**
     * Pushes the current bean to the title and analysis sections, so a favourite or note change
     * already made on the bean shows up. Does nothing when the bean is null.
     */
    public void getCollectNote() {
        if (bean != null){
            if (titleAdapter != null) {
                titleAdapter.updateNoteCollect(bean);
            }
            if (answerAdapter != null) {
                answerAdapter.setNewData(bean);
            }
        }

    }

    /**
     * Re-applies the static isRMode colour mode to every existing section except submit.
     */
    public void updateRMode() {
        if (titleAdapter != null) {
            titleAdapter.updateMode(AnswerCardPresenter.isRMode);
        }
        if (optionAdapter != null) {
            optionAdapter.updateTextColor(AnswerCardPresenter.isRMode);
            // The option and A3 adapters receive isShow here, which is how setting or clearing it
            // reaches those sections.
            optionAdapter.setBoolean(isShow);
        }
        if (inputAdapter != null) {
            inputAdapter.upDateTextColor(AnswerCardPresenter.isRMode);
        }
        if (completionAdapter != null) {
            completionAdapter.updateTextColor(AnswerCardPresenter.isRMode);
        }

        if (A3Adapter != null) {
            A3Adapter.updateTextColor(AnswerCardPresenter.isRMode);
            A3Adapter.setBoolean(isShow);
        }

        if (bTypeAdapter != null) {
            bTypeAdapter.updateTextColor(AnswerCardPresenter.isRMode);
        }

        if (answerAdapter != null) {
            answerAdapter.updateTextColor(AnswerCardPresenter.isRMode);
        }
    }

}
