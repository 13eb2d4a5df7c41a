/*
 * Drives an answer-card screen. It loads questions either from intent extras or from ExamService
 * requests into AnswerCardModel, turns each CardDataBean into an AnswerPager inside the activity's
 * ViewPager, and wires the activity's buttons and page-change listener. The static cardType
 * string, read from the launching intent, picks the load path, the submit path and the request
 * fields used throughout. When the user leaves a page, that page's answer is read back and, for
 * card types "5", "9" and "10", sent to the server. For card type "5" it also keeps the current
 * index, a screen-switch counter and the whole model in SPUtils under keys built from user ID and
 * exam ID, restores them when the paper reloads, runs a countdown and polls whether the paper was
 * collected early.
 */
package com.peltavio.xxy.answercard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.bean.AnswerListBean;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.answercard.bean.CardDataType;
import com.peltavio.xxy.answercard.bean.ExamQuestionTypeBean;
import com.peltavio.xxy.answercard.bean.ExamSubmit;
import com.peltavio.xxy.answercard.bean.ExamTimeBean;
import com.peltavio.xxy.answercard.bean.NoteCollectBean;
import com.peltavio.xxy.answercard.bean.UserAnswerBean;
import com.peltavio.xxy.answercard.pager.AnswerPager;
import com.peltavio.xxy.answercard.pager.SpeedScroller;
import com.peltavio.xxy.answercard.recite.PracticeReciteActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePager;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.base.VpAdapter;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.practice.bean.ServerContentCardBean;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.main.learn.answer_result.AnswerResultActivity;
import com.peltavio.xxy.main.learn.chapter_practice.bean.ChapterBean;
import com.peltavio.xxy.main.learn.chapter_practice.bean.ChapterCardBean;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel;
import com.peltavio.xxy.main.learn.errorsubject.ErrorSubjectModel;
import com.peltavio.xxy.main.learn.exam.ExamListActivity;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamBean;
import com.peltavio.xxy.main.learn.mockexam.score_num.bean.SubjectNumScoreBean;
import com.peltavio.xxy.main.learn.mockexam.score_num.bean.TestBean;
import com.peltavio.xxy.main.my.bean.UserInfoBean;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.utils.WeakDataHolder;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerCardPresenter extends BasePresenter implements AnswerCardContract.Presenter {
    /**
     * Holds the flat question list (dataList, one entry per page) and the grouped list
     * (cardTypeList) that the answer-card dialog shows. setAdapterView rebuilds every page from
     * dataList, so anything that replaces these lists must be followed by setAdapterView.
     */
    private AnswerCardModel mModel;
    /**
     * The constructor casts the activity to AnswerCardActivity, so the presenter can reach its
     * views directly; passing any other Activity throws ClassCastException.
     */
    private AnswerCardActivity mContext;
    private VpAdapter adapter;
    /**
     * One pager per dataList entry, in the same order, so index i in this list and index i in
     * dataList describe the same question; setAdapterView clears and refills it.
     */
    private List<BasePager> basePagers = new ArrayList<>();
    /**
     * Index of the page on screen. onPageSelected reads the old value to store the leaving page's
     * answer before it overwrites it, and most request builders index dataList with it.
     */
    private int selectedIndex = 0;
    /**
     * Static, so every presenter instance shares it; the constructor sets it from the "card_type"
     * extra and get3GPractice overwrites it with "10".
     */
    public static String cardType = "6";
    ErrorSubjectModel errorSubjectModel;
    public ExamBean examBean;//历史试卷
    private ChapterBean chapter_bean;
    TreePointBean classify_type;
    private ChapterCardBean chapter_practice_data;
    private CountDownTimer countDownTimer;
    /**
     * Static display mode read by setTextColor: true gives the light colour set, false the dark
     * one. The constructor resets it to true for each new screen.
     */
    public static boolean isRMode = true;
    /**
     * Static font size handed to the current page on each page change, so a size chosen once
     * carries over to later pages and later screens.
     */
    public static int textSize = 17;
    /**
     * Chapter classification from the intent; sent as AppClassID by examList_person and passed on
     * to the recite screen.
     */
    private String classify_app_class_id = "";
    /**
     * Result-screen mode read in getResultData ("answer_all", "answer_error" or "answer_card");
     * every AnswerPager receives it.
     */
    public String type = "";
    /**
     * Sent as "Model" in submitResult. It starts as "normal" and saveCount switches it to "Cut"
     * once a screen switch is recorded in an anti-cheat exam.
     */
    private String screenType = "normal";
    /**
     * Set after a successful final submit so that examChangeScreen no longer writes index, count
     * and model back to SPUtils after clearResult has removed them.
     */
    private boolean isClear = false;
    /**
     * When true, getExamCardData adds IsScan=1 to the paper request.
     */
    private boolean isScan = false;
    /**
     * Forwarded as "click_type" to the result screen for card type "7"; if it is empty at that
     * moment it is reset to "my_practice".
     */
    private String practice_click_type="my_practice";

    /**
     * Public entry that only rebuilds the pages from the current model.
     */
    public void setAdapter() {
        setAdapterView();
    }

    /**
     * Reads the exam, scan flag, card type and starting index from the intent. Card types 8_1,
     * 8_2, 8_3, 9, 9_result, 10, 11 and 12 need no exam. Every other type reads click_type and
     * requires an ExamBean; without one it toasts and calls finish(). finish() only asks the
     * activity to close, so the constructor still runs to the end.
     */
    public AnswerCardPresenter(Activity mContext) {
        super(mContext);
        this.mContext = (AnswerCardActivity) mContext;
        Intent intent = mContext.getIntent();
        mModel = new AnswerCardModel();
        examBean = (ExamBean) intent.getSerializableExtra("exam");
        isScan = intent.getBooleanExtra("isScan", false);
        cardType = intent.getStringExtra("card_type");
        selectedIndex = intent.getIntExtra("card_index", 0);
        if (!cardType.equals("8_1") && !cardType.equals("8_2") && !cardType.equals("8_3") &&
                !cardType.equals("9") && !cardType.equals("9_result") && !cardType.equals("10")
                && !cardType.equals("11") && !cardType.equals("12")) {
            practice_click_type=intent.getStringExtra("click_type");
            if (examBean == null) {
                ToastUtil.toastCenter(mContext, "没有获取到考试信息！");
                mContext.finish();
            }
        }
        isRMode = true;
        // May be null when nothing is stored; every reader of classify_type checks for null and
        // falls back to 0 or -1.
        classify_type = SPUtils.getInstance().getData(mContext, "classify_data", TreePointBean.class);
    }


    /**
     * Copies the lists from a ServerContentCardBean extra. If the extra is missing, the model
     * keeps the lists it already had and the pages are rebuilt from those.
     */
    public void getBuyChapterPractice(Intent intent) {
        title = intent.getStringExtra("title");
        if (title != null) {
            mContext.tv_title.setText("" + title);
        }
        //购买的章节练习
        ServerContentCardBean serverContentCardBean = (ServerContentCardBean) intent.getSerializableExtra("data");
        if (serverContentCardBean != null) {
            mModel.setDataList(serverContentCardBean.getDataList());
            mModel.setCardTypeList(serverContentCardBean.getCardTypeList());
        }
        setAdapterView();
    }

    /**
     * The lists are copied only when the bean's 3G list is non-empty. cardType is then forced to
     * "10", so setAdapterView builds pages without an exam ID and the submit, reset and recite
     * branches for "10" apply.
     */
    public void get3GPractice(Intent intent) {
        title = intent.getStringExtra("title");
        if (title != null) {
            mContext.tv_title.setText(title);
        }
        MedicalBookDetailModel medicalBookDetailModel = (MedicalBookDetailModel) intent.getSerializableExtra("data");
        if (medicalBookDetailModel != null && medicalBookDetailModel.getData3gList().size() > 0) {
            mModel.setDataList(medicalBookDetailModel.getDataList());
            mModel.setCardTypeList(medicalBookDetailModel.getCardTypeList());
        }
        cardType = "10";
        setAdapterView();
    }

    /**
     * Moves one page forward if a next page exists; on the last page nothing happens. With 5 pages
     * and selectedIndex 4, the check is 5 > 5 and fails.
     */
    public void moveToNextPage() {
        if (basePagers.size() > selectedIndex + 1) {
            mContext.mPager.setCurrentItem(selectedIndex + 1);
        }
    }

    /**
     * With isNewIntent false the chapter fields stored earlier are reused; examList_person relies
     * on this after it replaces chapter_practice_data.
     */
    public void getChapterPractice(Intent intent, boolean isNewIntent) {
        if (isNewIntent) {
            chapter_bean = (ChapterBean) intent.getSerializableExtra("chapter_bean");
            chapter_practice_data = (ChapterCardBean) intent.getSerializableExtra("chapter_practice_data");
            classify_app_class_id = intent.getStringExtra("chapter_classify");
        }
        if (chapter_bean == null) {
            mContext.tv_title.setText("章节练习");
        } else {
            mContext.tv_title.setText("" + chapter_bean.getChapterName());
        }
        if (chapter_practice_data != null) {
            mModel.setDataList(chapter_practice_data.getDataList());
            mModel.setCardTypeList(chapter_practice_data.getCardTypeList());
        }
        // LearnFragment.index decides which note/favourite request runs: 0 uses getNoteCollect
        // (sends PaperTestID), 2 uses getNoteCollect_person; any other value fetches nothing. The
        // same choice recurs after every rebuild below.
        if (LearnFragment.index == 0) {
            getNoteCollect();
        } else if (LearnFragment.index == 2) {
            getNoteCollect_person();
        }
        setAdapterView();
    }

    /**
     * Title shared by the load methods and forwarded to the recite screen for the 8_x card types.
     */
    String title;

    /**
     * Builds the model from a mock-exam bean: starts the countdown, derives exam info, and
     * flattens the question groups into pages. Nothing happens at all if the extra is missing.
     */
    public void getMockExam(Intent intent) {
        SubjectNumScoreBean mockExamBean = (SubjectNumScoreBean) intent.getSerializableExtra("mock_exam_data");
        title = intent.getStringExtra("title");
        if (mockExamBean != null) {
            mContext.tv_title.setText("" + title);
            if (mockExamBean.getInfo() != null) {
                // spendTime is in minutes: "90" gives 90 * 60 * 1000 = 5,400,000 ms for the
                // countdown.
                downTime(Integer.valueOf(mockExamBean.getInfo().getSpendTime()) * 60 * 1000, mContext.tv_time_show, "");
                // ExamInfo is an inner class, so it needs an enclosing AnswerCardModel instance; a
                // fresh one is created just for that.
                AnswerCardModel.ExamInfo examInfo = new AnswerCardModel().new ExamInfo();
                // The pass mark is 60 percent of the total, truncated by the int cast: a total of
                // 150 gives 90, a total of 99 gives 59.4 and so 59.
                int passNum = (int) (mockExamBean.getInfo().getTotalScore() * 0.6);
                examInfo.setTotalScore(mockExamBean.getInfo().getTotalScore() + "");
                examInfo.setTestCount(mockExamBean.getInfo().getTotalExam() + "");
                examInfo.setPassScore(passNum + "");
                mModel.setExamInfo(examInfo);
            }
            // Each TestBean becomes one question group. setDataList with -1 flattens the groups
            // into pages with -1 as the result ID, where getExamCardData passes the real
            // examResultID.
            if (mockExamBean.getTest() != null) {
                List<ExamQuestionTypeBean> examQuestionTypeList = new ArrayList<>();
                examQuestionTypeList.clear();
                for (TestBean testBean : mockExamBean.getTest()) {
                    ExamQuestionTypeBean examQuestionTypeBean = new ExamQuestionTypeBean();
                    examQuestionTypeBean.setType(testBean.getType());
                    examQuestionTypeBean.setStyle(testBean.getStyleName());
                    examQuestionTypeBean.setTestCount(testBean.getTestCount());
                    examQuestionTypeBean.setQuestionList(testBean.getTestList());
                    examQuestionTypeList.add(examQuestionTypeBean);
                }
                mModel.setTestList(examQuestionTypeList);
                mModel.setDataList(mModel.getTestList(), -1);
            }
            if (LearnFragment.index == 0) {
                getNoteCollect();
            } else if (LearnFragment.index == 2) {
                getNoteCollect_person();
            }
            setAdapterView();
        }
    }

    /**
     * Loads an error-question set for another try; clearUserAnswer runs first so earlier answers
     * are not shown. The "index" extra becomes the starting page.
     */
    public void getErrorData(Intent intent) {
        errorSubjectModel = (ErrorSubjectModel) intent.getSerializableExtra("data");
        int index = intent.getIntExtra("index", 0);
        title = intent.getStringExtra("title");
        selectedIndex = index;
        mContext.tv_title.setText(title);
        if (errorSubjectModel != null) {
            errorSubjectModel.clearUserAnswer();
            mModel.setDataList(errorSubjectModel.getData(), -1);
            if (LearnFragment.index == 0) {
                getNoteCollect();
            } else if (LearnFragment.index == 2) {
                getNoteCollect_person();
            }
            setAdapterView();
        }
    }

    /**
     * Reopens the questions from the result screen. The model is read from WeakDataHolder under
     * "answer_result", the key the submit paths save it under before starting
     * AnswerResultActivity; if it is gone, or no type extra is present, nothing is rebuilt.
     */
    public void getResultData(Intent intent) {
        AnswerCardModel answercard = (AnswerCardModel) WeakDataHolder.getInstance().getData("answer_result");
        type = intent.getStringExtra("type");
        int index = intent.getIntExtra("index", 0);
        if (answercard == null || type == null) {
            return;
        }

        // "answer_all" starts over: card type 7 reloads the paper and 10 reloads the chapter from
        // the server, both asynchronously; 6, 9_result and the 8_x types take the clone getters of
        // the saved model.
        if ("answer_all".equals(type)) {
            if (cardType.equals("7")) {
                getExamCardData();
            } else if (cardType.equals("6") || cardType.equals("9_result")) {
                mModel.setDataList(answercard.getDataList_clone());
                mModel.setCardTypeList(answercard.getCardTypeList_clone());
            } else if (cardType.equals("10")) {
                getChapterData();
            } else if (cardType.equals("8_1") || cardType.equals("8_2") || cardType.equals("8_3")) {
                mModel.setDataList(answercard.getDataList_clone());
                mModel.setCardTypeList(answercard.getCardTypeList_clone());
            }
        } else if ("answer_error".equals(type)) {
            if (cardType.equals("9_result")) {
                mModel.setDataList(answercard.getDataList());
                mModel.setCardTypeList(answercard.getCardTypeList());
            }
        } else if ("answer_card".equals(type)) {
            selectedIndex = index;
        }
        // For types 7 and 10 this renders whatever the model holds now; the server response calls
        // setAdapterView again when it arrives.
        setAdapterView();
        if (LearnFragment.index == 0) {
            getNoteCollect();
        } else if (LearnFragment.index == 2) {
            getNoteCollect_person();
        }
        // The index from the result screen may exceed the rebuilt page count; it falls back to the
        // first page.
        if (selectedIndex >= basePagers.size()) {
            selectedIndex = 0;
        }
        mContext.mPager.setCurrentItem(selectedIndex);
    }

    /**
     * Rebuilds all pages from dataList, numbering them from 1. The 8_x types pass each question's
     * own exam ID, 9, 9_result, 10 and 11 pass none, and every other type uses examBean's ID, so
     * those types need a non-null examBean. A new adapter and a 1000 ms SpeedScroller are
     * installed on each call.
     */
    public void setAdapterView() {
        basePagers.clear();
        int i = 1;
        for (int position = 0; position < mModel.getDataList().size(); position++) {
            CardDataBean cardDataBean = mModel.getDataList().get(position);
            BasePager answerPager;
            if (cardType.equals("8_1") || cardType.equals("8_2") || cardType.equals("8_3")) {
                answerPager = new AnswerPager(mContext, i, mModel.getDataList().size(), cardDataBean, cardDataBean.getExamID() + "", type);
                basePagers.add(answerPager);
            } else if (cardType.equals("9") || cardType.equals("9_result") || cardType.equals("10") || cardType.equals("11")) {
                answerPager = new AnswerPager(mContext, i, mModel.getDataList().size(), cardDataBean, type);
                basePagers.add(answerPager);
            } else {
                answerPager = new AnswerPager(mContext, i, mModel.getDataList().size(), cardDataBean, examBean.getExamID() + "", type);
                basePagers.add(answerPager);
            }
            i++;
        }
        adapter = new VpAdapter(basePagers);
        SpeedScroller scroller = new SpeedScroller(mContext);
        scroller.setmDuration(1000);
        scroller.initViewPagerScroll(mContext.mPager);
        mContext.mPager.setAdapter(adapter);
        // Types 7 and 10 also do the per-page work that onPageSelected does: refresh the page,
        // fetch its note/favourite state and apply the text size.
        if ("7".equals(cardType) || "10".equals(cardType)) {
            if (basePagers.size() > selectedIndex) {
                mContext.mPager.setCurrentItem(selectedIndex);
                basePagers.get(selectedIndex).notifyDataChange();
                if (LearnFragment.index == 0) {
                    getNoteCollect();
                } else if (LearnFragment.index == 2) {
                    getNoteCollect_person();
                }
                basePagers.get(selectedIndex).updateTextSize(textSize);
            } else if (basePagers.size() > 0) {
                selectedIndex = 0;
                mContext.mPager.setCurrentItem(selectedIndex);
                basePagers.get(selectedIndex).notifyDataChange();
                if (LearnFragment.index == 0) {
                    getNoteCollect();
                } else if (LearnFragment.index == 2) {
                    getNoteCollect_person();
                }
                basePagers.get(selectedIndex).updateTextSize(textSize);
            }
        } else {
            if (basePagers.size() > selectedIndex) {
                mContext.mPager.setCurrentItem(selectedIndex);
            } else if (basePagers.size() > 0) {
                mContext.mPager.setCurrentItem(0);
            }
        }
        // The new pages are drawn in the current colour mode.
        setTextColor(isRMode);
    }

    /**
     * Wires the activity's controls. ViewPager.addOnPageChangeListener adds a listener each time,
     * so a second call would make every page change run the save-and-send logic twice.
     */
    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> {
            //返回、答题卡类型  5：历史试卷
            if ("5".equals(cardType) || "9".equals(cardType)) {
                back();
            } else {
                mContext.finish();
            }
        });
        // Reset only acts for types 7 and 10, after confirmation: 7 deletes all practice answers
        // of the exam and reloads the paper, 10 deletes the chapter answers and reloads the
        // chapter.
        mContext.tv_reset.setOnClickListener(v -> {
            if ("7".equals(cardType)) {
                if (examBean != null) {
                    SlipDialog.getInstance().exitOk(mContext, mContext.getResources().getString(R.string.tv_practice_re), v1 -> delete_pratice_all(examBean.getExamID() + ""));
                }
            } else if ("10".equals(cardType)) {
                SlipDialog.getInstance().exitOk(mContext, mContext.getResources().getString(R.string.tv_practice_re), v1 -> deleteUserAnswer());
            }
        });
        mContext.ll_error.setOnClickListener(v -> {//纠错
            Logcat.i(TAG, "纠错");
            // The dialog returns the position of the chosen entry in getListTag, and feedback
            // sends that position as the report type.
            SlipDialog.getInstance().findError(mContext, getListTag(), (pos, description) -> feedback(pos + "", description));
        });
        mContext.ll_note.setOnClickListener(v -> {
            Logcat.i(TAG, "笔记");
            // The note dialog gets the current question and saveNote stores what the user types.
            SlipDialog.getInstance().inputNote(mContext, mModel.getDataList().get(selectedIndex), value -> saveNote(value));
        });
        mContext.ll_mark.setOnClickListener(v -> {
            Logcat.i(TAG, "答题卡");
            // The first callback runs when the user asks to submit from the answer card. It counts
            // answered questions: a TKTEST counts only if at least one blank is filled, other
            // types count as soon as the answer string is non-empty.
            SlipDialog.getInstance().checkAnswer(mContext, selectedIndex, mModel.getCardTypeList(), view1 -> {
                List<UserAnswerBean> mlist = new ArrayList<>();
                mlist.clear();
                int answeredNum = 0;
                for (CardDataBean bean : mModel.getDataList()) {
                    if (!TextUtils.isEmpty(bean.getUserAnswer())) {
                        if (bean.getTestType().equals("TKTEST")) {
                            if (!isTKTextNull(bean.getUserAnswer())) {
                                answeredNum++;
                                UserAnswerBean userAnswerBean = new UserAnswerBean();
                                if (!TextUtils.isEmpty(bean.getChildID())){
                                    userAnswerBean.setChildTestCount(Integer.parseInt(bean.getChildID()));
                                }else {
                                    userAnswerBean.setChildTestCount(-1);
                                }
                                userAnswerBean.setExamResultID(bean.getExamResultID());
                                userAnswerBean.setAnswer(bean.getUserAnswer());
                                userAnswerBean.setPaperTestID(bean.getPaperTestID());
                                mlist.add(userAnswerBean);
                            }
                        } else {
                            answeredNum++;
                            UserAnswerBean userAnswerBean = new UserAnswerBean();
                            // For BTEST and A3TEST the child ID comes from bId or A3Id; other
                            // types use childID, or -1 when it is empty.
                            if (bean.getTestType().equals("BTEST")) {
                                userAnswerBean.setChildTestCount(Integer.parseInt(bean.getbId()));
                            } else if (bean.getTestType().equals("A3TEST")) {
                                userAnswerBean.setChildTestCount(Integer.parseInt(bean.getA3Id()));
                            } else {
                                if (!TextUtils.isEmpty(bean.getChildID())){
                                    userAnswerBean.setChildTestCount(Integer.parseInt(bean.getChildID()));
                                }else {
                                    userAnswerBean.setChildTestCount(-1);
                                }
                            }
                            userAnswerBean.setExamResultID(bean.getExamResultID());
                            userAnswerBean.setAnswer(bean.getUserAnswer());
                            userAnswerBean.setPaperTestID(bean.getPaperTestID());
                            mlist.add(userAnswerBean);
                        }
                    }
                }
                // Unanswered count for the confirmation dialog: 50 questions with 47 counted
                // leaves 3.
                int numNull = mModel.getDataList().size() - answeredNum;
                String answerStr = new Gson().toJson(mlist);
                Logcat.i(TAG, "" + answerStr);
                SlipDialog.getInstance().submitExam(mContext, numNull, view -> {//提交试卷
                    Logcat.i(TAG, "交卷");
                    // From the answer card only types 5, 9 and 9_result react. Type 9 goes
                    // straight to the result screen as "9_result" without calling saveSimulate,
                    // unlike the submit button.
                    if (cardType.equals("5")) {
                        submitResult(answerStr, false);
                    } else if (cardType.equals("9")) {
                        Intent intent = new Intent(mContext, AnswerResultActivity.class);
                        WeakDataHolder.getInstance().saveData("answer_result", mModel);
                        intent.putExtra("type", "9_result");
                        mContext.nextActivity(intent, true);
                    } else if (cardType.equals("9_result")) {
                        mContext.finish();
                    }
                });
            }, (pos, i) -> {
                int mPos = 0;
                for (int j = 0; j < pos; j++) {
                    mPos = mPos + mModel.getCardTypeList().get(j).getDataBeans().size();
                }
                mContext.mPager.setCurrentItem(mPos + i);
            });
        });
        mContext.ll_model.setOnClickListener(v -> {
            Logcat.i(TAG, "设置");
            SlipDialog.getInstance().settingAnswerCard(mContext, view1 -> {
                // Runs after the display mode is changed in the dialog, so the colours follow
                // isRMode.
                setTextColor(isRMode);
            }, index -> {
                // Menu index 0 jumps to the first question; index 1 opens the list-style recite
                // screen for types 7, 10 and the 8_x types.
                if (index == 0) {//答题卡
                    if (basePagers.size() > 0) {
                        mContext.mPager.setCurrentItem(0);
                    }
                } else if (index == 1) {//列表背题
                    if ("7".equals(cardType)) {//导入考试
                        if (examBean != null) {
                            Intent intent = new Intent(mContext, PracticeReciteActivity.class);
                            // The model is handed over through WeakDataHolder under the exam ID as
                            // key, so the recite screen has to read it with the same key.
                            WeakDataHolder.getInstance().saveData(examBean.getExamID() + "", mModel);
                            intent.putExtra("exam", examBean);
                            intent.putExtra("card_type", "7");
                            mContext.nextActivity(intent, true);
                        }
                    } else if ("10".equals(cardType)) {//刷题试炼章节练习
                        Intent intent = new Intent(mContext, PracticeReciteActivity.class);
                        intent.putExtra("card_type", "10");
                        intent.putExtra("chapter_practice_data", chapter_practice_data);
                        intent.putExtra("chapter_bean", chapter_bean);
                        intent.putExtra("chapter_classify", classify_app_class_id);
                        mContext.nextActivity(intent, true);
                    } else if ("8_1".equals(cardType) || "8_2".equals(cardType) || "8_3".equals(cardType)) {//错题重练
                        Intent intent = new Intent(mContext, PracticeReciteActivity.class);
                        // For the 8_x types the model goes under the key "data", together with the
                        // title and the error-question model.
                        WeakDataHolder.getInstance().saveData("data", mModel);
                        intent.putExtra("title", title);
                        intent.putExtra("errorSubjectModel", errorSubjectModel);
                        intent.putExtra("card_type", cardType);
                        mContext.nextActivity(intent, true);
                    }
                }
            });
        });
        // Builds the same answer list as the answer-card submit, then picks a path by card type: 5
        // confirms and sends the answers; 7, 8_x and 10 open the result screen with the model and
        // send nothing here; 9 confirms and runs saveSimulate; 9_result closes; any other type
        // does nothing.
        mContext.ll_submit.setOnClickListener(v -> {//提交
            Logcat.i(TAG, "交卷");
            List<UserAnswerBean> mlist = new ArrayList<>();
            mlist.clear();
            int answeredNum = 0;
            for (CardDataBean bean : mModel.getDataList()) {
                if (!TextUtils.isEmpty(bean.getUserAnswer())) {
                    if (bean.getTestType().equals("TKTEST")) {
                        if (!isTKTextNull(bean.getUserAnswer())) {
                            answeredNum++;
                            UserAnswerBean userAnswerBean = new UserAnswerBean();
                            if (!TextUtils.isEmpty(bean.getChildID())){
                                userAnswerBean.setChildTestCount(Integer.parseInt(bean.getChildID()));
                            }else {
                                userAnswerBean.setChildTestCount(-1);
                            }
                            userAnswerBean.setExamResultID(bean.getExamResultID());
                            userAnswerBean.setAnswer(bean.getUserAnswer());
                            userAnswerBean.setPaperTestID(bean.getPaperTestID());
                            mlist.add(userAnswerBean);
                        }
                    } else {
                        answeredNum++;
                        UserAnswerBean userAnswerBean = new UserAnswerBean();
                        if (bean.getTestType().equals("BTEST")){
                            userAnswerBean.setChildTestCount(Integer.parseInt(bean.getbId()));
                        }else if (bean.getTestType().equals("A3TEST")){
                            userAnswerBean.setChildTestCount(Integer.parseInt(bean.getA3Id()));
                        }else {
                            if (!TextUtils.isEmpty(bean.getChildID())){
                                userAnswerBean.setChildTestCount(Integer.parseInt(bean.getChildID()));
                            }else {
                                userAnswerBean.setChildTestCount(-1);
                            }
                        }
                        userAnswerBean.setExamResultID(bean.getExamResultID());
                        userAnswerBean.setAnswer(bean.getUserAnswer());
                        userAnswerBean.setPaperTestID(bean.getPaperTestID());
                        mlist.add(userAnswerBean);
                    }
                }
            }
            int numNull = mModel.getDataList().size() - answeredNum;
            String answerStr = new Gson().toJson(mlist);
            // Only type 5 uses answerStr; the other branches hand the whole model to the result
            // screen instead.
            if (cardType.equals("5")) {//历史模拟考试提交
                SlipDialog.getInstance().submitExam(mContext, numNull, view1 -> {
                    Logcat.i(TAG, "交卷");
                    submitResult(answerStr, false);
                });
            } else if (cardType.equals("7")) {//真题考试提交
                Intent intent = new Intent(mContext, AnswerResultActivity.class);
                WeakDataHolder.getInstance().saveData("answer_result", mModel);
                intent.putExtra("type", "7");
                if (TextUtils.isEmpty(practice_click_type)){
                    practice_click_type="my_practice";
                }
                intent.putExtra("click_type", practice_click_type);
                intent.putExtra("exam", examBean);
                mContext.nextActivity(intent, false);
            } else if (cardType.equals("8_1") || cardType.equals("8_2") || cardType.equals("8_3")) {
                Intent intent = new Intent(mContext, AnswerResultActivity.class);
                WeakDataHolder.getInstance().saveData("answer_result", mModel);
                intent.putExtra("type", cardType);
                intent.putExtra("exam", examBean);
                mContext.nextActivity(intent, false);
            } else if (cardType.equals("9")) {//模拟考试提交
                SlipDialog.getInstance().submitExam(mContext, numNull, view1 -> {
                    saveSimulate();
                });
            } else if (cardType.equals("9_result")) {//模拟考试结果
                mContext.finish();
            } else if (cardType.equals("10")) {//刷题试炼
                Intent intent = new Intent(mContext, AnswerResultActivity.class);
                WeakDataHolder.getInstance().saveData("answer_result", mModel);
                intent.putExtra("type", "10");
                if (chapter_bean != null && chapter_bean.getChapterName() != null) {
                    intent.putExtra("title", chapter_bean.getChapterName());
                } else {
                    intent.putExtra("title", "刷题试炼");
                }
                mContext.nextActivity(intent, false);
            }
        });

        // Types 11 and 12 use the second button bar and type 5 uses the third; for any other type
        // neither extra bar gets listeners.
        if (!cardType.equals("11") && !cardType.equals("12")) {
            if (cardType.equals("5")) {
                // The third bar repeats the main bar's actions for type 5; its settings dialog
                // passes no menu callback, so it only changes the colours.
                mContext.ll_error3.setOnClickListener(v -> {//纠错
                    Logcat.i(TAG, "纠错");
                    SlipDialog.getInstance().findError(mContext, getListTag(), (pos, description) -> feedback(pos + "", description));
                });

                mContext.ll_mark3.setOnClickListener(v -> {
                    Logcat.i(TAG, "答题卡");
                    SlipDialog.getInstance().checkAnswer(mContext, selectedIndex, mModel.getCardTypeList(), view1 -> {
                        List<UserAnswerBean> mlist = new ArrayList<>();
                        mlist.clear();
                        int answeredNum = 0;
                        for (CardDataBean bean : mModel.getDataList()) {
                            if (!TextUtils.isEmpty(bean.getUserAnswer())) {
                                if (bean.getTestType().equals("TKTEST")) {
                                    if (!isTKTextNull(bean.getUserAnswer())) {
                                        answeredNum++;
                                        UserAnswerBean userAnswerBean = new UserAnswerBean();
                                        if (!TextUtils.isEmpty(bean.getChildID())){
                                            userAnswerBean.setChildTestCount(Integer.parseInt(bean.getChildID()));
                                        }else {
                                            userAnswerBean.setChildTestCount(-1);
                                        }
                                        userAnswerBean.setExamResultID(bean.getExamResultID());
                                        userAnswerBean.setAnswer(bean.getUserAnswer());
                                        userAnswerBean.setPaperTestID(bean.getPaperTestID());
                                        mlist.add(userAnswerBean);
                                    }
                                } else {
                                    answeredNum++;
                                    UserAnswerBean userAnswerBean = new UserAnswerBean();
                                    if (bean.getTestType().equals("BTEST")){
                                        userAnswerBean.setChildTestCount(Integer.parseInt(bean.getbId()));
                                    }else if (bean.getTestType().equals("A3TEST")){
                                        userAnswerBean.setChildTestCount(Integer.parseInt(bean.getA3Id()));
                                    }else {
                                        if (!TextUtils.isEmpty(bean.getChildID())){
                                            userAnswerBean.setChildTestCount(Integer.parseInt(bean.getChildID()));
                                        }else {
                                            userAnswerBean.setChildTestCount(-1);
                                        }
                                    }
                                    userAnswerBean.setExamResultID(bean.getExamResultID());
                                    userAnswerBean.setAnswer(bean.getUserAnswer());
                                    userAnswerBean.setPaperTestID(bean.getPaperTestID());
                                    mlist.add(userAnswerBean);
                                }
                            }
                        }
                        int numNull = mModel.getDataList().size() - answeredNum;
                        String answerStr = new Gson().toJson(mlist);
                        Logcat.i(TAG, "" + answerStr);
                        SlipDialog.getInstance().submitExam(mContext, numNull, view -> {//提交试卷
                            Logcat.i(TAG, "交卷");
                            if (cardType.equals("5")) {
                                submitResult(answerStr, false);
                            } else if (cardType.equals("9")) {
                                Intent intent = new Intent(mContext, AnswerResultActivity.class);
                                WeakDataHolder.getInstance().saveData("answer_result", mModel);
                                intent.putExtra("type", "9_result");
                                mContext.nextActivity(intent, true);
                            } else if (cardType.equals("9_result")) {
                                mContext.finish();
                            }
                        });
                    }, (pos, i) -> {//答题卡item点击事件
                        int mPos = 0;
                        for (int j = 0; j < pos; j++) {
                            mPos = mPos + mModel.getCardTypeList().get(j).getDataBeans().size();
                        }
                        mContext.mPager.setCurrentItem(mPos + i);
                    });
                });

                mContext.ll_model3.setOnClickListener(v -> {
                    Logcat.i(TAG, "设置");
                    SlipDialog.getInstance().settingAnswerCard(mContext, view -> {
                        setTextColor(isRMode);
                    }, null);
                });

                mContext.ll_submit3.setOnClickListener(v -> {//提交
                    Logcat.i(TAG, "交卷");
                    List<UserAnswerBean> mlist = new ArrayList<>();
                    mlist.clear();
                    int answeredNum = 0;
                    for (CardDataBean bean : mModel.getDataList()) {
                        if (!TextUtils.isEmpty(bean.getUserAnswer())) {
                            if (bean.getTestType().equals("TKTEST")) {
                                if (!isTKTextNull(bean.getUserAnswer())) {
                                    answeredNum++;
                                    UserAnswerBean userAnswerBean = new UserAnswerBean();
                                    if (!TextUtils.isEmpty(bean.getChildID())){
                                        userAnswerBean.setChildTestCount(Integer.parseInt(bean.getChildID()));
                                    }else {
                                        userAnswerBean.setChildTestCount(-1);
                                    }
                                    userAnswerBean.setExamResultID(bean.getExamResultID());
                                    userAnswerBean.setAnswer(bean.getUserAnswer());
                                    userAnswerBean.setPaperTestID(bean.getPaperTestID());
                                    mlist.add(userAnswerBean);
                                }
                            } else {
                                answeredNum++;
                                UserAnswerBean userAnswerBean = new UserAnswerBean();
                                if (bean.getTestType().equals("BTEST")){
                                    userAnswerBean.setChildTestCount(Integer.parseInt(bean.getbId()));
                                }else if (bean.getTestType().equals("A3TEST")){
                                    userAnswerBean.setChildTestCount(Integer.parseInt(bean.getA3Id()));
                                }else {
                                    if (!TextUtils.isEmpty(bean.getChildID())){
                                        userAnswerBean.setChildTestCount(Integer.parseInt(bean.getChildID()));
                                    }else {
                                        userAnswerBean.setChildTestCount(-1);
                                    }
                                }
                                userAnswerBean.setExamResultID(bean.getExamResultID());
                                userAnswerBean.setAnswer(bean.getUserAnswer());
                                userAnswerBean.setPaperTestID(bean.getPaperTestID());
                                mlist.add(userAnswerBean);
                            }
                        }
                    }
                    int numNull = mModel.getDataList().size() - answeredNum;
                    String answerStr = new Gson().toJson(mlist);

                    if (cardType.equals("5")) {
                        SlipDialog.getInstance().submitExam(mContext, numNull, view -> {
                            Logcat.i(TAG, "交卷");
                            submitResult(answerStr, false);
                        });
                    } else if (cardType.equals("7")) {
                        Intent intent = new Intent(mContext, AnswerResultActivity.class);
                        WeakDataHolder.getInstance().saveData("answer_result", mModel);
                        intent.putExtra("type", "7");
                        if (TextUtils.isEmpty(practice_click_type)){
                            practice_click_type="my_practice";
                        }
                        intent.putExtra("click_type", practice_click_type);
                        intent.putExtra("exam", examBean);
                        mContext.nextActivity(intent, false);
                    } else if (cardType.equals("8_1") || cardType.equals("8_2") || cardType.equals("8_3")) {
                        Intent intent = new Intent(mContext, AnswerResultActivity.class);
                        WeakDataHolder.getInstance().saveData("answer_result", mModel);
                        intent.putExtra("type", cardType);
                        intent.putExtra("exam", examBean);
                        mContext.nextActivity(intent, false);
                    } else if (cardType.equals("9")) {//模拟考试
                        SlipDialog.getInstance().submitExam(mContext, numNull, view -> {
                            saveSimulate();
                        });
                    } else if (cardType.equals("9_result")) {//模拟考试结果
                        mContext.finish();
                    } else if (cardType.equals("10")) {//刷题试炼
                        Intent intent = new Intent(mContext, AnswerResultActivity.class);
                        WeakDataHolder.getInstance().saveData("answer_result", mModel);
                        intent.putExtra("type", "10");
                        if (chapter_bean != null && chapter_bean.getChapterName() != null) {
                            intent.putExtra("title", chapter_bean.getChapterName());
                        } else {
                            intent.putExtra("title", "刷题试炼");
                        }
                        mContext.nextActivity(intent, false);
                    }
                });
            }
        } else {
            // The settings menu of the second bar ignores the selected item, so types 11 and 12
            // cannot jump or open the recite screen from here.
            mContext.ll_model2.setOnClickListener(v -> {
                Logcat.i(TAG, "设置");
                SlipDialog.getInstance().settingAnswerCard(mContext, view -> {
                    setTextColor(isRMode);
                }, index -> {
                });
            });

            mContext.ll_mark2.setOnClickListener(v -> {
                Logcat.i(TAG, "答题卡");
                SlipDialog.getInstance().checkAnswer(mContext, selectedIndex, mModel.getCardTypeList(), view1 -> {
                    List<UserAnswerBean> mlist = new ArrayList<>();
                    mlist.clear();
                    int answeredNum = 0;
                    for (CardDataBean bean : mModel.getDataList()) {
                        if (!TextUtils.isEmpty(bean.getUserAnswer())) {
                            if (bean.getTestType().equals("TKTEST")) {
                                if (!isTKTextNull(bean.getUserAnswer())) {
                                    answeredNum++;
                                    UserAnswerBean userAnswerBean = new UserAnswerBean();
                                    if (!TextUtils.isEmpty(bean.getChildID())){
                                        userAnswerBean.setChildTestCount(Integer.parseInt(bean.getChildID()));
                                    }else {
                                        userAnswerBean.setChildTestCount(-1);
                                    }
                                    userAnswerBean.setExamResultID(bean.getExamResultID());
                                    userAnswerBean.setAnswer(bean.getUserAnswer());
                                    userAnswerBean.setPaperTestID(bean.getPaperTestID());
                                    mlist.add(userAnswerBean);
                                }
                            } else {
                                answeredNum++;
                                UserAnswerBean userAnswerBean = new UserAnswerBean();
                                if (bean.getTestType().equals("BTEST")){
                                    userAnswerBean.setChildTestCount(Integer.parseInt(bean.getbId()));
                                }else if (bean.getTestType().equals("A3TEST")){
                                    userAnswerBean.setChildTestCount(Integer.parseInt(bean.getA3Id()));
                                }else {
                                    if (!TextUtils.isEmpty(bean.getChildID())){
                                        userAnswerBean.setChildTestCount(Integer.parseInt(bean.getChildID()));
                                    }else {
                                        userAnswerBean.setChildTestCount(-1);
                                    }
                                }
                                userAnswerBean.setExamResultID(bean.getExamResultID());
                                userAnswerBean.setAnswer(bean.getUserAnswer());
                                userAnswerBean.setPaperTestID(bean.getPaperTestID());
                                mlist.add(userAnswerBean);
                            }
                        }
                    }
                    int numNull = mModel.getDataList().size() - answeredNum;
                    String answerStr = new Gson().toJson(mlist);
                    Logcat.i(TAG, "" + answerStr);
                    SlipDialog.getInstance().submitExam(mContext, numNull, view -> {//提交试卷
                        Logcat.i(TAG, "交卷");
                        if (cardType.equals("5")) {
                            submitResult(answerStr, false);
                        } else if (cardType.equals("9")) {
                            Intent intent = new Intent(mContext, AnswerResultActivity.class);
                            WeakDataHolder.getInstance().saveData("answer_result", mModel);
                            intent.putExtra("type", "9_result");
                            mContext.nextActivity(intent, true);
                        } else if (cardType.equals("9_result")) {
                            mContext.finish();
                        }
                    });
                }, (pos, i) -> {//答题卡item点击事件
                    int mPos = 0;
                    for (int j = 0; j < pos; j++) {
                        mPos = mPos + mModel.getCardTypeList().get(j).getDataBeans().size();
                    }
                    mContext.mPager.setCurrentItem(mPos + i);
                });
            });

            // Types 11 and 12 have nothing to submit; the button only explains that.
            mContext.ll_submit2.setOnClickListener(v -> {//提交
                Logcat.e(TAG, "提交");
                ToastUtil.toastCenter(mContext, "此练习模式下不需要交卷");
            });
        }
        mContext.mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Order matters here: the page being left (old selectedIndex) stores its answer
            // through setUserAnswer and, for some types, sends it; only then does selectedIndex
            // move to the new position.
            @Override
            public void onPageSelected(int position) {
                if (basePagers.size() > selectedIndex) {
                    //之前答案
                    basePagers.get(selectedIndex).setUserAnswer();
                    // Type 5 sends the answer of a fill-in, choice or true/false question through
                    // submit as soon as the user leaves it, and only if the answer is non-empty.
                    if (cardType.equals("5")) {//历史试卷
                        CardDataBean bean = mModel.getDataList().get(selectedIndex);
                        if (bean.getTestType().equals("TKTEST") || bean.getTestType().equals("XTEST") || bean.getTestType().equals("JDTEST")) {
                            basePagers.get(selectedIndex).notifyDataChange();//填空，选择，判断提交答案
                            if (!TextUtils.isEmpty(bean.getUserAnswer())) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("userID", loginBean.getUserID());
                                map.put("sid", loginBean.getSid());
                                map.put("examResultID", bean.getExamResultID());
                                map.put("paperTestID", bean.getPaperTestID());
                                map.put("answer", bean.getUserAnswer());
                                // No child ID is sent as the number -1, the same convention the
                                // answer lists use.
                                if (TextUtils.isEmpty(bean.getChildID())) {
                                    map.put("childTestCount", -1);
                                } else {
                                    map.put("childTestCount", bean.getChildID());
                                }
                                submit(map, 0);
                            }
                        }
                    } else if ("9".equals(cardType)) {
                        CardDataBean bean = mModel.getDataList().get(selectedIndex);
                        if (bean.getTestType().equals("TKTEST") || bean.getTestType().equals("XTEST") || bean.getTestType().equals("JDTEST")) {
                            basePagers.get(selectedIndex).notifyDataChange();//填空，选择，判断提交答案
                            if (!TextUtils.isEmpty(bean.getUserAnswer())) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("userID", loginBean.getUserID());
                                map.put("sid", loginBean.getSid());
                                map.put("TestID", bean.getTestID());
                                map.put("Answer", bean.getUserAnswer());
                                map.put("TestType", bean.getTestType());
                                // For TKTEST, the JSON form of getAnswerList() must equal the
                                // stored user answer, which is the JSON array of the blanks.
                                boolean isTrue = false;
                                if (bean.getTestType().equals("TKTEST")) {
                                    isTrue = Utils.ObjectToJSON(bean.getAnswerList()).equals(bean.getUserAnswer());
                                } else {
                                    // Other types compare the whole answer string, so a user
                                    // answer "BA" against a stored "AB" counts as wrong.
                                    isTrue = bean.getAnswer().equals(bean.getUserAnswer());
                                }
                                map.put("IsRight", isTrue ? "true" : "false");
                                if (bean.getTestType().equals("BTEST")) {
                                    map.put("ChildID", bean.getbId());
                                } else if (bean.getTestType().equals("A3TEST")) {
                                    map.put("ChildID", bean.getA3Id());
                                } else {
                                    map.put("ChildID", "-1");
                                }
                                map.put("AppID", bean.getAppID());
                                map.put("ChapterID", bean.getChapterID());
                                map.put("StyleID", bean.getStyleId());
                                testHistoryApi(map, 0);
                            }
                        }
                    } else if ("10".equals(cardType)) {
                        CardDataBean bean = mModel.getDataList().get(selectedIndex);
                        if (bean.getTestType().equals("TKTEST") || bean.getTestType().equals("XTEST") || bean.getTestType().equals("JDTEST")) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("userID", loginBean.getUserID());
                            map.put("sid", loginBean.getSid());
                            map.put("TestID", bean.getTestID());
                            map.put("Answer", bean.getUserAnswer());
                            map.put("TestType", bean.getTestType());
                            boolean isTrue = false;
                            if (bean.getTestType().equals("TKTEST")) {
                                isTrue = Utils.ObjectToJSON(bean.getAnswerList()).equals(bean.getUserAnswer());
                            } else {
                                isTrue = bean.getAnswer().equals(bean.getUserAnswer());
                            }
                            map.put("IsRight", isTrue ? "true" : "false");
                            if (bean.getTestType().equals("BTEST")) {
                                map.put("ChildID", bean.getbId());
                            } else if (bean.getTestType().equals("A3TEST")) {
                                map.put("ChildID", bean.getA3Id());
                            } else {
                                map.put("ChildID", "-1");
                            }
                            map.put("AppID", bean.getAppID());
                            map.put("ChapterID", bean.getChapterID());
                            map.put("StyleID", bean.getStyleId());
                            testHistoryApi(map, 0);
                        }
                    }
                }
                // Only now does the index move, so the calls above used the page that was left.
                selectedIndex = position;
                basePagers.get(selectedIndex).notifyDataChange();
                if (LearnFragment.index == 0) {
                    getNoteCollect();
                } else if (LearnFragment.index == 2) {
                    getNoteCollect_person();
                }
                Logcat.e("test", "selectedIndex = " + selectedIndex);
                // Each page gets the current text size when it comes on screen; setTextSize itself
                // only touches the visible page.
                basePagers.get(selectedIndex).updateTextSize(textSize);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Stores the static size and applies it to the visible page only. It expects at least one page
     * to exist, since it indexes basePagers with selectedIndex.
     */
    public void setTextSize(int size) {
        textSize = size;
        basePagers.get(selectedIndex).updateTextSize(size);
    }

    /**
     * Switches the title bar, the three bottom bars, the status bar and the pager between the
     * light and dark resources, then redraws the visible page so its own background follows.
     */
    public void setTextColor(boolean isR) {
        Drawable drawable_r = mContext.getResources().getDrawable(R.mipmap.icon_exam_time_show, null);
        Drawable drawable_d = mContext.getResources().getDrawable(R.mipmap.icon_exam_time_show_dark, null);

        if (isR) {
            mContext.c_layout_background.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            mContext.iv_back.setColorFilter(mContext.getResources().getColor(R.color.color_333));
            mContext.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_333));
            mContext.tv_title.setCompoundDrawables(drawable_r, null, null, null);
            mContext.ll_bottom_card.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_bg_bottom));
            mContext.ll_bottom_card2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_bg_bottom));
            mContext.ll_bottom_card3.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_bg_bottom3));

            StatusBarUtil.setStatusBarMode(mContext, false, R.color.color_white);
            mContext.mPager.setBackground(mContext.getResources().getDrawable(R.color.color_white));
        } else {
            mContext.c_layout_background.setBackgroundColor(mContext.getResources().getColor(R.color.color_333));
            mContext.iv_back.setColorFilter(mContext.getResources().getColor(R.color.color_white));
            mContext.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_white));
            mContext.tv_title.setCompoundDrawables(drawable_d, null, null, null);
            mContext.ll_bottom_card.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_bg_bottom_dark));
            mContext.ll_bottom_card2.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_bg_bottom_dark));
            mContext.ll_bottom_card3.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_bg_bottom3_black));

            StatusBarUtil.setStatusBarMode(mContext, false, R.color.color_333);
            mContext.mPager.setBackground(mContext.getResources().getDrawable(R.color.color_333));
        }
        if (basePagers.size() > selectedIndex) {
            Logcat.e("test", "index = " + selectedIndex);
            basePagers.get(selectedIndex).notifyDataChange();//刷新背景颜色
        }
    }

    /**
     * Starts a countdown on the given view, with ticks every 1000 ms. Any earlier timer is
     * cancelled first, so only one runs. A time of zero or less makes CountDownTimer finish at
     * once, which for type 5 submits the paper immediately.
     */
    public void downTime(long time, TextView time_show, String describe_string) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {

            public void onTick(long millisUntilFinished) {
                time_show.setEnabled(false);
                // The label is the prefix followed by the remaining time formatted by
                // Utils.LongToHMS, for example an empty prefix with 3,600,000 ms left.
                String time_string = describe_string + Utils.LongToHMS(millisUntilFinished);
                time_show.setText(time_string);
            }

            // When time runs out, type 5 submits the answers as they stand and type 9 opens the
            // result screen without saveSimulate; other types only stop.
            public void onFinish() {
                String answerStr = getAnswerObj();
                if ("5".equals(cardType)) {
                    submitResult(answerStr, false);
                } else if ("9".equals(cardType)) {
                    Intent intent = new Intent(mContext, AnswerResultActivity.class);
                    WeakDataHolder.getInstance().saveData("answer_result", mModel);
                    intent.putExtra("type", "9_result");
                    mContext.nextActivity(intent, true);
                }
            }

        };
        countDownTimer.start();
    }

    /**
     * Serialises every non-empty answer for the final submit used by the timer and by back().
     * Unlike the button paths and getObjectJson, a TKTEST whose blanks are all empty is still
     * included, and it uses Utils.initGson instead of a plain Gson.
     */
    public String getAnswerObj() {
        List<UserAnswerBean> mlist = new ArrayList<>();
        mlist.clear();
        for (CardDataBean bean : mModel.getDataList()) {
            if (!TextUtils.isEmpty(bean.getUserAnswer())) {
                UserAnswerBean userAnswerBean = new UserAnswerBean();
                if (bean.getTestType().equals("BTEST")){
                    userAnswerBean.setChildTestCount(Integer.parseInt(bean.getbId()));
                }else if (bean.getTestType().equals("A3TEST")){
                    userAnswerBean.setChildTestCount(Integer.parseInt(bean.getA3Id()));
                }else {
                    if (!TextUtils.isEmpty(bean.getChildID())){
                        userAnswerBean.setChildTestCount(Integer.parseInt(bean.getChildID()));
                    }else {
                        userAnswerBean.setChildTestCount(-1);
                    }
                }
                userAnswerBean.setExamResultID(bean.getExamResultID());
                userAnswerBean.setAnswer(bean.getUserAnswer());
                userAnswerBean.setPaperTestID(bean.getPaperTestID());
                mlist.add(userAnswerBean);
            }
        }
        return Utils.initGson().toJson(mlist);
    }

    /**
     * The order of these labels is significant: the error dialog returns a position in this list
     * and feedback sends that position as the type.
     */
    public List<String> getListTag() {
        List<String> mlist = new ArrayList<>();
        mlist.clear();
        mlist.add("答案错误");
        mlist.add("有错别字");
        mlist.add("重复试题 ");
        mlist.add("解析与答案不符");
        mlist.add("图片无法显示");
        mlist.add("其他错误");
        return mlist;
    }

    /**
     * Reloads the full chapter for type 10: page 0 with 9999 items per page, so the whole chapter
     * arrives in one response. It needs chapter_bean to be set. AppClassID comes from the stored
     * classification, or 0 when none is stored.
     */
    public void getChapterData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("pageIndex", "0");
        map.put("pageShow", "9999");
        map.put("ExamCptID", chapter_bean.getExamCptID());
        map.put("AppID", chapter_bean.getAppID());
        if (classify_type != null) {
            map.put("AppClassID", classify_type.getAppClassID());
        } else {
            map.put("AppClassID", 0);
        }
        map.put("source", "xxy_phone");
        ExamReq.getInstance().getService(ExamService.class).examList(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean baseBean) {
                        if (baseBean.getStatus().equals("200")) {
                            Logcat.e("TAG", "" + baseBean.getData());
                            // The untyped data is turned back into JSON and parsed as
                            // ChapterCardBean, then flattened with -1 as result ID and the user's
                            // previous answers filled in. Parse errors are only logged and the
                            // screen stays as it was.
                            String data = Utils.ObjectToJSON(baseBean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            try {
                                JsonObject asJsonObject = parser.parse(data).getAsJsonObject();
                                ChapterCardBean bean = gson.fromJson(asJsonObject, ChapterCardBean.class);
                                if (bean != null) {
                                    bean.setDataList(bean.getTestList(), -1);
                                    bean.setDataListUserAnswer();
                                    mModel.setDataList(bean.getDataList());
                                    mModel.setCardTypeList(bean.getCardTypeList());
                                    if (LearnFragment.index == 0) {
                                        getNoteCollect();
                                    } else if (LearnFragment.index == 2) {
                                        getNoteCollect_person();
                                    }
                                    setAdapterView();
                                }
                            } catch (Exception e) {
                                Logcat.e("test", "" + e.getMessage());
                            }
                        } else if (baseBean.getStatus().equals("403")) {
                            // A 403 status clears the stored login and shows a dialog whose button
                            // opens LoginActivity in a new task with the old one cleared; every
                            // request below handles 403 the same way.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.e(TAG, "status = " + baseBean.getStatus());
                            ToastUtil.toastCenter(mContext, "" + baseBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    //模拟--获取试卷信息
    public void getExamCardData() {
        // Loads the paper for the current exam. The loading dialog is dismissed on success, on
        // every other status and on failure.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("examID", examBean.getExamID());
        map.put("paperID", examBean.getPaperID());
        map.put("source", "androidApp");
        if (isScan) {
            map.put("IsScan", "1");
        }
        map.put("sid", loginBean.getSid());
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);

        // Start time is only used to log how long the request took.
        long startTime = System.currentTimeMillis(); //获取开始时间
        ExamReq.getInstance().getService(ExamService.class).getQuestionPaper(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<AnswerCardModel>>() {
                    @Override
                    public void onSuccess(ExamBaseBean<AnswerCardModel> baseBean) {
                        long endTime = System.currentTimeMillis(); //获取结束时间
                        long time = endTime - startTime;
                        Logcat.e("test", "" + time);
                        if (baseBean.getStatus().equals("200")) {
                            mModel.setExamInfo(baseBean.getData().getExamInfo());
                            mModel.setExamResultID(baseBean.getData().getExamResultID());
                            mModel.setSpendTime(baseBean.getData().getSpendTime());
                            mModel.setExamMsgBean(baseBean.getData().getExamMsgBean());
                            mModel.setAnswerCount(baseBean.getData().getAnswerCount());
                            mModel.setTestList(baseBean.getData().getTestList());
                            // The pages are flattened with the real examResultID, so each answer
                            // is tied to this attempt of the exam.
                            mModel.setDataList(mModel.getTestList(), mModel.getExamResultID());
                            // Always uses the getNoteCollect request here, whatever
                            // LearnFragment.index is.
                            getNoteCollect();
                            mContext.tv_title.setText(mModel.getExamMsgBean().getExamName());
                            if (cardType.equals("5")) {//历史试卷
                                // Marks the user as online in the exam (IsOnline 1, IsHave 0);
                                // submitResult later marks them offline and submitted.
                                setExamUserStatus(examBean.getExamID(), mModel.getExamMsgBean().getPaperId(), 1, 0);//开始在线考试，状态变为在线
                                //获取存储在本地的数据
                                AnswerCardModel model = getDataModel();
                                if (model == null) {//本地数据不存在，直接使用最新拉取数据
                                    setAdapterView();
                                } else {
                                    // Only the saved card groups are applied, with the true flag;
                                    // the exam info and result ID just received stay in place.
                                    mModel.setCardTypeList(model.getCardTypeList(), true);//获取到存储在本地的数据，使用本地数据
                                    if (mModel.getExamMsgBean() != null && (mModel.getExamMsgBean().getIsCheat() == 1 || mModel.getExamMsgBean().getCheatType() == 11)) {
                                        // The stored switch count is compared with the allowed
                                        // number: with cheat_number 3, a count of 3 restores the
                                        // index and toasts, a count of 4 first opens the
                                        // screen-switch dialog through setScreenDialog(0).
                                        if (getCount() <= mModel.getExamMsgBean().getCheat_number()) {
                                            selectedIndex = getSaveIndex();
                                            setAdapterView();
                                            ToastUtil.toastCenter(mContext, "已为您恢复考试现场！");
                                        } else {//换屏超出
                                            setScreenDialog(0);
                                            selectedIndex = getSaveIndex();
                                            setAdapterView();
                                        }
                                    } else {
                                        selectedIndex = getSaveIndex();
                                        setAdapterView();
                                        ToastUtil.toastCenter(mContext, "已为您恢复考试现场！");
                                    }
                                }
                                // Checks right after loading whether the paper has already been
                                // collected early.
                                getAheadType(examBean.getExamID(), examBean.getPaperID());//判断是否提前交卷
                            } else {
                                // For other card types the previous practice answers are fetched;
                                // that response rebuilds the pages.
                                record_practice_AnswerList();//刷题试炼的试卷
                            }
                            dialog.dismiss();
                        } else if (baseBean.getStatus().equals("403")) {
                            dialog.dismiss();
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            dialog.dismiss();
                            Logcat.e(TAG, "status" + baseBean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * Computes the remaining exam time from the server clock and acts on it as showMode says. Only
     * the first time record is used.
     */
    public void getPaperTime(int showMode) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("examID", examBean.getExamID());
        map.put("paperID", examBean.getPaperID());
        ExamReq.getInstance().getService(ExamService.class).getpaperTime(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean baseBean) {
                        if (baseBean.getStatus().equals("200")) {
                            // A 200 status with null data does nothing: no countdown, no dialog
                            // and no retry.
                            if (baseBean.getData() != null) {
                                String data = Utils.ObjectToJSON(baseBean.getData());
                                JsonParser parser = new JsonParser();
                                Gson gson = new Gson();
                                List<ExamTimeBean> timeList = new ArrayList<>();
                                timeList.clear();
                                try {
                                    JsonArray asJsonArray = parser.parse(data).getAsJsonArray();
                                    if (asJsonArray.size() > 0) {
                                        ExamTimeBean timeBean = gson.fromJson(asJsonArray.get(0), ExamTimeBean.class);
                                        timeList.add(timeBean);
                                        mModel.setTimeBeanList(timeList);
                                    }
                                } catch (Exception e) {
                                    Logcat.e("test", "" + e.getMessage());
                                }
                                if (mModel.getTimeBeanList().size() > 0) {
                                    ExamTimeBean bean = mModel.getTimeBeanList().get(0);
                                    // spendTime is in minutes and may have a fraction: "90" gives
                                    // 5,400,000 ms, "45.5" gives 2,730,000 ms.
                                    long spendTime = (long) (Double.valueOf(examBean.getSpendTime()) * 60 * 1000);
                                    String nowTime = Utils.UTCTimeToBeijing(bean.getNowTime());
                                    String testBeginTime = Utils.UTCTimeToBeijing(bean.getTestBeginTime());
                                    // Used time is server now minus test begin, both converted
                                    // from UTC by Utils and parsed with the same pattern. Begin
                                    // 10:00:00 and now 10:30:00 give 1,800,000 ms used, so a
                                    // 90-minute exam has 3,600,000 ms left.
                                    long testBeginTimeLong = Utils.StringToLong(nowTime, "yyyy-MM-dd HH:mm:ss") - Utils.StringToLong(testBeginTime, "yyyy-MM-dd HH:mm:ss");
                                    Logcat.i("考试时间", "useTime = " + testBeginTimeLong);//已使用时间
                                    // showMode selects what to do with the remaining time. 0 starts
                                    // the countdown only. 1 shows the screen-switch dialog only. 2
                                    // does both.
                                    if (showMode == 0) {/*正常进入考场 或者 已恢复考试现场*/
                                        downTime(spendTime - testBeginTimeLong, mContext.tv_time_show, "");//本次倒计时
                                    } else if (showMode == 1) {
                                        setScreenDialog(spendTime - testBeginTimeLong);
                                    } else if (showMode == 2) {
                                        downTime(spendTime - testBeginTimeLong, mContext.tv_time_show, "");
                                        setScreenDialog(spendTime - testBeginTimeLong);
                                    }
                                } else {
                                    Log.e("考试时间", "mModel.getTimeBeanList().size() = 0");
                                    // An empty time list triggers a retry through the handler,
                                    // which always retries in mode 2 (countdown plus dialog),
                                    // whatever showMode was.
                                    handler.sendEmptyMessageDelayed(1, 1000);
                                }
                            }
                        } else if (baseBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    /*判断答题 重新获取时间*/
    Handler handler = new Handler() {
        // A message with what == 1 refetches the paper time in mode 2 once its delay has passed.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                getPaperTime(2);
            }
        }
    };

    //答题后获取答案信息
    @Override
    public void submit(Map<String, Object> map, int type) {
        // Sends one answer as soon as the user leaves its page (type 5). With type 1 it toasts
        // whether the answer was empty. Every successful save also runs getAheadType, so early
        // collection is polled on each answered page change.
        ExamReq.getInstance().getService(ExamService.class).submit(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean baseBean) {
                        if (baseBean.getStatus().equals("200")) {
                            Logcat.e(TAG, "" + baseBean.getData());
                            if (type == 1) {
                                // Null, "" and a one-blank array with an empty string ([""]) all
                                // count as an empty answer.
                                if (map.get("answer") == null || map.get("answer").equals("") || map.get("answer").equals("[\"\"]")) {
                                    ToastUtil.toastCenter(mContext, "答案不能为空");
                                } else {
                                    ToastUtil.toastCenter(mContext, "答案提交成功");
                                }
                            }
                            getAheadType(examBean.getExamID(), examBean.getPaperID());
                        } else if (baseBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    //提交答案-早交，倒计时结束，提交按钮，答题卡提交（交卷）（保存用户答题情况,跳转答题结果页面）
    @Override
    public void submitResult(String answerStr, boolean isAdminSubmit) {
        // Final submit of a type 5 exam; for any other card type this method does nothing.
        if (cardType.equals("5")) {//历史模拟考试
            Map<String, Object> map = new HashMap<>();
            map.put("userID", loginBean.getUserID());
            map.put("sid", loginBean.getSid());
            map.put("examResultID", mModel.getExamResultID());
            map.put("Model", screenType);
            map.put("userAnswer", answerStr);
            ExamReq.getInstance().getService(ExamService.class).submitResult(map)
                    .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                        @Override
                        public void onSuccess(ExamBaseBean baseBean) {
                            if (baseBean.getStatus().equals("200")) {
                                Intent intent = new Intent(mContext, ExamListActivity.class);
                                intent.putExtra("dialog", "1");
                                mContext.nextActivity(intent, true);
                                // After success the three stored keys (count, model, index) are
                                // removed so the next visit starts fresh, and isClear stops any
                                // later examChangeScreen call from writing them again.
                                clearCount();
                                clearData();
                                clearIndex();
                                isClear = true;
                                // Marks the user offline and submitted (IsOnline 0, IsHave 1).
                                setExamUserStatus(examBean.getExamID(), mModel.getExamMsgBean().getPaperId(), 0, 1);//交卷，状态变为离线
                                // isAdminSubmit is true only when getAheadType found the paper
                                // collected early, and then the toast stays for 2000 ms.
                                if (isAdminSubmit) {
                                    ToastUtil.toastCenter(mContext, "管理员已提前收卷", 2000);
                                }
                            } else if (baseBean.getStatus().equals("403")) {
                                SPUtils.getInstance().clearData(mContext, "userInfo");
                                SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            } else {
                                ToastUtil.toastCenter(mContext, "" + baseBean.getData());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            Logcat.e(TAG, "e = " + e.getMessage());
                        }
                    }));
        }
    }

    /**
     * Same as getNoteCollect but without PaperTestID and against the personal endpoint; it runs
     * when LearnFragment.index is 2. The question index is captured so the response updates the
     * question it was asked for.
     */
    public void getNoteCollect_person() {
        if (mModel.getDataList().size() > selectedIndex) {
            Map<String, Object> map = new HashMap<>();
            map.put("userID", loginBean.getUserID());
            map.put("TestID", mModel.getDataList().get(selectedIndex).getTestID());
            if (mModel.getDataList().get(selectedIndex).getTestType().equals("BTEST")) {
                map.put("ChildID", mModel.getDataList().get(selectedIndex).getbId());
            } else if ("A3TEST".equals(mModel.getDataList().get(selectedIndex).getTestType())) {
                map.put("ChildID", mModel.getDataList().get(selectedIndex).getA3Id());
            } else {
                map.put("ChildID", "-1");
            }
            map.put("sid", loginBean.getSid());
            final int index = selectedIndex;
            ExamReq.getInstance().getService(ExamService.class).getNoteCollect_person(map)
                    .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<NoteCollectBean>>() {
                        @Override
                        public void onSuccess(ExamBaseBean<NoteCollectBean> baseBean) {
                            if (baseBean.getStatus().equals("200")) {
                                if (baseBean.getData() != null) {
                                    NoteCollectBean collectBean = baseBean.getData();
                                    if (collectBean != null) {
                                        mModel.getDataList().get(index).setIsFav(collectBean.getIsFav());
                                        mModel.getDataList().get(index).setNoteContent(collectBean.getContext());
                                        if (basePagers.size() > index) {
                                            basePagers.get(index).notifyDataChange();
                                        }
                                    }
                                }
                            } else if (baseBean.getStatus().equals("403")) {
                                SPUtils.getInstance().clearData(mContext, "userInfo");
                                SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            Logcat.e(TAG, "e = " + e.getMessage());
                        }
                    }));
        }
    }

    //获取笔记或收藏信息
    @Override
    public void getNoteCollect() {
        // The request uses the question at selectedIndex when it is sent. The response is written
        // to that same question, even if the user has paged on before it arrives.
        if (mModel.getDataList().size() > selectedIndex) {
            // Nothing is sent when selectedIndex is past the end of dataList, for example while
            // the list is still empty.
            Map<String, Object> map = new HashMap<>();
            map.put("userID", loginBean.getUserID());
            map.put("TestID", mModel.getDataList().get(selectedIndex).getTestID());
            map.put("PaperTestID", mModel.getDataList().get(selectedIndex).getPaperTestID());
            if (mModel.getDataList().get(selectedIndex).getTestType().equals("BTEST")) {
                map.put("ChildID", mModel.getDataList().get(selectedIndex).getbId());
            } else if ("A3TEST".equals(mModel.getDataList().get(selectedIndex).getTestType())) {
                map.put("ChildID", mModel.getDataList().get(selectedIndex).getA3Id());
            } else {
                map.put("ChildID", "-1");
            }
            map.put("sid", loginBean.getSid());
            final int index = selectedIndex;
            ExamReq.getInstance().getService(ExamService.class).getNoteCollect(map)
                    .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<NoteCollectBean>>() {
                        @Override
                        public void onSuccess(ExamBaseBean<NoteCollectBean> baseBean) {
                            if (baseBean.getStatus().equals("200")) {
                                if (baseBean.getData() != null) {
                                    NoteCollectBean collectBean = baseBean.getData();
                                    if (collectBean != null) {
                                        // The favourite and note state only changes locally. It is
                                        // shown by redrawing that question's page if it exists.
                                        mModel.getDataList().get(index).setIsFav(collectBean.getIsFav());
                                        mModel.getDataList().get(index).setNoteContent(collectBean.getContext());
                                        if (basePagers.size() > index) {
                                            basePagers.get(index).notifyDataChange();
                                        }
                                    }
                                }
                            } else if (baseBean.getStatus().equals("403")) {
                                SPUtils.getInstance().clearData(mContext, "userInfo");
                                SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            Logcat.e(TAG, "e = " + e.getMessage());
                        }
                    }));
        }
    }

    //纠错
    @Override
    public void feedback(String type, String remark) {
        // Reports an error in the current question. The type is the position chosen in getListTag,
        // testParentID is the question's ID, and testChildId comes from bId or A3Id, or is -1. The
        // loading dialog closes on success and on failure.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("content", remark);
        map.put("source", "new_xxy_android");
        map.put("type[]", type);
        map.put("feedType", "1");
        map.put("testParentID", mModel.getDataList().get(selectedIndex).getId());
        if (mModel.getDataList().get(selectedIndex).getTestType().equals("BTEST")) {
            map.put("testChildId", mModel.getDataList().get(selectedIndex).getbId());
        } else if (mModel.getDataList().get(selectedIndex).getTestType().equals("A3TEST")) {
            map.put("testChildId", mModel.getDataList().get(selectedIndex).getA3Id());
        } else {
            map.put("testChildId", "-1");
        }
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        ExamReq.getInstance().getService(ExamService.class).feedback(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean baseBean) {
                        if (baseBean.getStatus().equals("200")) {
                            ToastUtil.toastCenter(mContext, "反馈成功");
                        } else if (baseBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                        Log.i(TAG, "" + baseBean.getStatus());
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e(TAG, "" + e.getMessage());
                        ToastUtil.toastCenter(mContext, "" + e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

    //收藏或者取消收藏
    @Override
    public void collectApi() {
        // Sends the current question's favourite state. The style ID comes from styleId for 8_x, 9
        // and 10 and from paperStyleID for every other type; PaperTestID is the string "-1" for 9
        // and 10. appEName is only added when LearnFragment.index is 2.
        Map<String, Object> map = new HashMap<>();
        map.put("TestID", mModel.getDataList().get(selectedIndex).getTestID());
        map.put("ID", mModel.getDataList().get(selectedIndex).getId());
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("ChapterID", mModel.getDataList().get(selectedIndex).getChapterID());
        map.put("AppID", mModel.getDataList().get(selectedIndex).getAppID());
        map.put("IsFav", mModel.getDataList().get(selectedIndex).getIsFav());
        if (cardType.equals("8_1") || cardType.equals("8_2") || cardType.equals("8_3") || cardType.equals("9") || cardType.equals("10")) {
            map.put("StyleID", mModel.getDataList().get(selectedIndex).getStyleId());
        } else {
            map.put("StyleID", mModel.getDataList().get(selectedIndex).getPaperStyleID());
        }
        if ("BTEST".equals(mModel.getDataList().get(selectedIndex).getTestType())) {
            map.put("ChildTestID", mModel.getDataList().get(selectedIndex).getbId());
        } else if ("A3TEST".equals(mModel.getDataList().get(selectedIndex).getTestType())) {
            map.put("ChildTestID", mModel.getDataList().get(selectedIndex).getA3Id());
        } else {
            map.put("ChildTestID", -1);
        }
        if (cardType.equals("9") || cardType.equals("10")) {
            map.put("PaperTestID", "-1");
        } else {
            map.put("PaperTestID", mModel.getDataList().get(selectedIndex).getPaperTestID());
        }
        if (LearnFragment.index == 2) {
            if (classify_type != null) {
                map.put("appEName", classify_type.getAppEName());
            } else {
                map.put("appEName", -1);
            }
        }
        ExamReq.getInstance().getService(ExamService.class).collectApi(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean baseBean) {
                        // Statuses 200 and 202 toast the server message and redraw the page; 201
                        // only toasts. The page redrawn is the one at selectedIndex when the
                        // response arrives.
                        if (baseBean.getStatus().equals("200") || baseBean.getStatus().equals("202")) {
                            ToastUtil.toastCenter(mContext, "" + baseBean.getData());
                            basePagers.get(selectedIndex).notifyDataChange();
                        } else if (baseBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else if (baseBean.getStatus().equals("201")) {
                            ToastUtil.toastCenter(mContext, "" + baseBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    //保存笔记内容
    @Override
    public void saveNote(String value) {
        // Saves a note for the current question. PaperTestID is the number -1 for 9 and 10, and
        // appEName is only added when LearnFragment.index is 2.
        Map<String, Object> map = new HashMap<>();
        map.put("TestID", mModel.getDataList().get(selectedIndex).getTestID());
        map.put("Context", value);
        map.put("userID", loginBean.getUserID());
        map.put("ChapterID", mModel.getDataList().get(selectedIndex).getChapterID());
        map.put("AppID", mModel.getDataList().get(selectedIndex).getAppID());
        map.put("sid", loginBean.getSid());
        map.put("StyleID", mModel.getDataList().get(selectedIndex).getStyleId());
        if ("BTEST".equals(mModel.getDataList().get(selectedIndex).getTestType())) {
            map.put("ChildTestID", mModel.getDataList().get(selectedIndex).getbId());
        } else if ("A3TEST".equals(mModel.getDataList().get(selectedIndex).getTestType())) {
            map.put("ChildTestID", mModel.getDataList().get(selectedIndex).getA3Id());
        } else {
            map.put("ChildTestID", -1);
        }
        if (cardType.equals("9") || cardType.equals("10")) {
            map.put("PaperTestID", -1);
        } else {
            map.put("PaperTestID", mModel.getDataList().get(selectedIndex).getPaperTestID());
        }
        if (LearnFragment.index == 2) {
            if (classify_type != null) {
                map.put("appEName", classify_type.getAppEName());
            } else {
                map.put("appEName", -1);
            }
        }
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        ExamReq.getInstance().getService(ExamService.class).saveNote(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean baseBean) {
                        if (baseBean.getStatus().equals("200")) {
                            ToastUtil.toastCenter(mContext, "" + baseBean.getData());
                            Log.i(TAG, "" + baseBean.getData());
                            // The note is written to the question at selectedIndex when the
                            // response arrives, which is the question the note was typed for only
                            // if the user has not paged on meanwhile.
                            mModel.getDataList().get(selectedIndex).setNoteContent(value);
                            basePagers.get(selectedIndex).notifyDataChange();
                        } else if (baseBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            ToastUtil.toastCenter(mContext, "" + baseBean.getData());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

    //--历史刷题试卷
    @Override
    public void record_practice_AnswerList() {
        // Fetches the user's earlier answers for this exam and hands them to the model; the pages
        // are rebuilt after any 200 response, even when the data is null.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("examID", examBean.getExamID());
        ExamReq.getInstance().getService(ExamService.class).record_practice_AnswerList(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<List<AnswerListBean>>>() {

                    @Override
                    public void onSuccess(ExamBaseBean<List<AnswerListBean>> baseBean) {
                        if (baseBean.getStatus().equals("200")) {
                            if (baseBean.getData() != null) {
                                //对答案处理
                                mModel.setAnswerList(baseBean.getData());
                            }
                            setAdapterView();
                        } else if (baseBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.i(TAG, "" + baseBean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }

                }));
    }

    /**
     * Sends a practice log built by the caller. A failure is ignored without logging.
     */
    public void record_practice_log(Map<String, Object> map) {
        ExamReq.getInstance().getService(ExamService.class).record_practice_log(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean baseBean) {
                        if (baseBean.getStatus().equals("200")) {
                            Logcat.i(TAG, "" + baseBean.getData());
                        } else if (baseBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.e(TAG, "" + baseBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }

    /**
     * Stops the countdown. Nothing here restarts it; continueExam does that by calling
     * getPaperTime(0), which starts a new timer with the time still left.
     */
    public void onStop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Decides whether a fill-in answer, a JSON array of blanks, is empty. ["",""] and [] give
     * true; ["","x"] gives false. Text that is not a JSON array, such as abc, makes getAsJsonArray
     * throw, so it counts as filled and gives false.
     */
    public boolean isTKTextNull(String TKString) {
        if (TKString == null || "".equals(TKString)) {
            return true;
        }
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray asJsonArray = parser.parse(TKString).getAsJsonArray();
            if (asJsonArray != null && asJsonArray.size() > 0) {
                for (int i = 0; i < asJsonArray.size(); i++) {
                    String subString = gson.fromJson(asJsonArray.get(i), String.class);
                    if (!TextUtils.isEmpty(subString)) {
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
     * Type 5 asks for confirmation and then submits the answers taken when back was pressed. Type
     * 9 warns that answers are not kept and only closes. Other types do nothing here.
     */
    public void back() {
        String answerStr = getAnswerObj();
        if ("5".equals(cardType)) {
            SlipDialog.getInstance().examExit(mContext, view -> {
                //确定提交
                submitResult(answerStr, false);
            });
        } else if ("9".equals(cardType)) {
            SlipDialog.getInstance().exitOk(mContext, "是否退出本次考试？\n退出后将不保存答案！", view -> {
                mContext.finish();
            });
        }
    }

    /**
     * Counts right answers across the card groups. Unanswered questions and questions with no
     * stored answer are skipped. TKTEST is right when the user's JSON array of blanks appears in
     * the JSON form of the answer list, BTEST when the user answer appears anywhere in the string
     * form of the answer list. Other types are right when the correct answer
     * equals the user answer, so "AB" does not count against "ABD".
     */
    private int getMockExamRightNum() {
        // Goes through the card groups, not dataList, so only questions inside a group are
        // counted.
        int rightNum = 0;
        for (CardDataType cardDataType : mModel.getCardTypeList()) {
            List<CardDataBean> dataBeans = cardDataType.getDataBeans();
            for (CardDataBean bean : dataBeans) {
                if ("TKTEST".equals(bean.getTestType())) {//填空题判断是否正确，比对答案
                    if (bean.getAnswerList().size() == 0 || isTKTextNull(bean.getUserAnswer())) {
                        continue;
                    }
                    String answer = bean.getUserAnswer();
                    // Example: an answer list serialised as ["x","y"] contains the user answer
                    // ["x","y"], so it counts as right.
                    boolean response = Utils.ObjectToJSON(bean.getAnswerList()).contains(answer);
                    if (response) {
                        rightNum++;
                    }
                } else if ("BTEST".equals(bean.getTestType())) {
                    if (bean.getAnswerList().size() != 0) {
                        if (bean.getUserAnswer() == null || TextUtils.isEmpty(bean.getUserAnswer())) {
                            continue;
                        }
                        String answer = bean.getUserAnswer();
                        // Example: an answer list A, C prints as [A, C], which contains the user
                        // answer "A".
                        if (bean.getAnswerList().toString().contains(answer)) {
                            rightNum++;
                        }
                    }
                } else {
                    if (bean.getAnswer() == null || TextUtils.isEmpty(bean.getAnswer())) {
                        continue;
                    }
                    if (bean.getUserAnswer() == null || TextUtils.isEmpty(bean.getUserAnswer())) {
                        continue;
                    }
                    String answer = bean.getUserAnswer();
                    if (bean.getAnswer().equals(answer)) {
                        rightNum++;
                    }
                }
            }
        }
        return rightNum;
    }

    /**
     * Saves a mock-exam score. Wrong is the total page count minus the right count, so unanswered
     * questions count as wrong: 100 questions with 72 right send 28. On success the result screen
     * opens with type 9.
     */
    public void saveSimulate() {
        int rightNum = getMockExamRightNum();
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("expressCount", rightNum);
        map.put("falsenessCount", mModel.getDataList().size() - rightNum);
        ExamReq.getInstance().getService(ExamService.class).saveSimulate(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean baseBean) {
                        if (baseBean.getStatus().equals("200")) {
                            Logcat.i(TAG, "" + baseBean.getData());
                            Intent intent = new Intent(mContext, AnswerResultActivity.class);
                            intent.putExtra("title", "模拟考试");
                            WeakDataHolder.getInstance().saveData("answer_result", mModel);
                            intent.putExtra("type", "9");
                            mContext.nextActivity(intent, true);
                        } else if (baseBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.e(TAG, "" + baseBean.getData());
                            ToastUtil.toastCenter(mContext, "" + baseBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * Records one question in the test history. appEName is -1 for type 9 and the stored
     * classification (or -1) for type 10; for other types the map is sent as given. Type 1 toasts
     * on success.
     */
    public void testHistoryApi(Map<String, Object> map, int type) {
        if (cardType.equals("9")) {
            map.put("appEName", -1);
        } else if (cardType.equals("10")) {
            if (classify_type != null) {
                map.put("appEName", classify_type.getAppEName());
            } else {
                map.put("appEName", -1);
            }
        }
        ExamReq.getInstance().getService(ExamService.class).TestHistoryApi(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean baseBean) {
                        if (baseBean.getStatus().equals("200")) {
                            if (type == 1) {
                                ToastUtil.toastCenter(mContext, "答案保存成功！");
                            }
                            Logcat.i(TAG, "" + baseBean.getData());
                        } else if (baseBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.e(TAG, "" + baseBean.getData());
                            ToastUtil.toastCenter(mContext, "" + baseBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * Sends a test-history entry; a 403 status is ignored here rather than sending the user to
     * login, and failures are silent.
     */
    public void ytTestHistoryApi(Map<String, Object> map) {
        ExamReq.getInstance().getService(ExamService.class).ytTestHistoryApi(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean baseBean) {
                        if (baseBean.getStatus().equals("200")) {
                            Logcat.e(TAG, "" + baseBean.getStatus());
                        } else if (!baseBean.getStatus().equals("403")) {
                            ToastUtil.toastCenter(mContext, "" + baseBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }

    /**
     * Called when the exam screen is left. Until the paper is submitted it stores the current
     * index, counts one more screen switch and stores the whole model; each of these only acts for
     * type 5.
     */
    public void examChangeScreen() {
        if (!isClear) {
            //切换屏幕桌面
            saveIndex();
            saveCount();
            saveDataModel();
        }
    }

    /**
     * Checks the password that unlocks a frozen exam. On 200 the dialog closes and getPaperTime(0)
     * restarts the countdown with the time left; any other status keeps the dialog open and toasts
     * the message.
     */
    public void continueExam(String verifyCode, AlertDialog dialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("cheat_pwd", verifyCode);
        if (examBean != null) {
            map.put("examID", examBean.getExamID());
        }
        ExamReq.getInstance().getService(ExamService.class).checkExamPwd(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean baseBean) {
                        if (baseBean.getStatus().equals("200")) {
                            dialog.dismiss();
                            getPaperTime(0);//继续考试
                        } else if (baseBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            ToastUtil.toastCenter(mContext, "" + baseBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    public void setScreenDialog(long time) {
        // a zero time means the remaining time has to be fetched first
        if (time == 0){
            getPaperTime(1);
            return;
        }
        // Only type 5 with CheatType 11 shows anything. A count of 0 shows nothing, a count up to
        // cheat_number shows the warning, and a higher count opens the freeze dialog, which gets
        // this presenter so it can call continueExam.
        if (cardType.equals("5")) {
            if (mModel.getExamMsgBean() != null) {
                if (mModel.getExamMsgBean().getCheatType() == 11) {
                    int count = getCount();
                    if (count != 0) {
                        if (count <= mModel.getExamMsgBean().getCheat_number()) {
                            SlipDialog.getInstance().exitOnlyOk(mContext, "系统已检测到您在考试过程中存在切换软件的行为，为保障考试的公平性,若多次切换软件，系统将冻结您的答题界面，届时您将不能继续作答。如有疑问，请联系管理员", view -> {
                            });
                        } else {
                            SlipDialog.getInstance().cheatDialog(mContext, this, time);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports the user's exam state; StuID carries the same user ID. Loading the paper sends
     * IsOnline 1 with IsHave 0, a successful submit sends 0 and 1.
     */
    public void setExamUserStatus(int examID, int paperID, int IsOnline, int isSubmit) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("ExamID", examID);
        map.put("PaperID", paperID);
        map.put("StuID", loginBean.getUserID());
        map.put("IsOnline", IsOnline);
        map.put("IsHave", isSubmit);
        ExamReq.getInstance().getService(ExamService.class).updateExamUserStatus(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean data) {
                        if (data.getStatus().equals("200")) {
                            Logcat.i(TAG, "交卷统计：" + data.getData());
                        } else if ("403".equals(data.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                }));
    }

    /**
     * Stores the current page for type 5 under user ID, exam ID and "index" concatenated; user 12
     * and exam 345 give the key "12345index".
     */
    public void saveIndex() {
        if ("5".equals(cardType)) {
            SPUtils.getInstance().saveData(mContext, loginBean.getUserID() + mModel.getExamMsgBean().getExamId() + "index", selectedIndex);
            Logcat.e("test", "saveIndex = " + selectedIndex);
        }
    }

    /**
     * Reads the stored page, or 0 when none is stored; it is not limited to type 5.
     */
    public int getSaveIndex() {
        Integer integer = SPUtils.getInstance().getData(mContext, loginBean.getUserID() + mModel.getExamMsgBean().getExamId() + "index", Integer.class);
        integer = integer == null ? 0 : integer;
        return integer;
    }

    /**
     * For type 5 with IsCheat 1 or CheatType 11, sets screenType to "Cut" and adds one to the
     * stored switch count. A count that reaches Integer.MAX_VALUE is replaced by cheat_number + 1,
     * which still exceeds the limit.
     */
    public void saveCount() {
        if ("5".equals(cardType)) {
            if (mModel.getExamMsgBean() != null) {
                if (mModel.getExamMsgBean().getIsCheat() == 1 || mModel.getExamMsgBean().getCheatType() == 11) {
                    screenType = "Cut";
                    int count = getCount();
                    count++;
                    if (count >= Integer.MAX_VALUE) {
                        count = mModel.getExamMsgBean().getCheat_number() + 1;
                    }
                    SPUtils.getInstance().saveData(mContext, loginBean.getUserID() + mModel.getExamMsgBean().getExamId() + "count", count);
                    Logcat.e("test", "保存切屏次数：" + count);
                }
            }

        }
    }

    /**
     * Reads the stored switch count, or 0 when none is stored. It needs the exam message bean to
     * build the key.
     */
    public int getCount() {
        Integer integer = SPUtils.getInstance().getData(mContext, loginBean.getUserID() + mModel.getExamMsgBean().getExamId() + "count", Integer.class);
        integer = integer == null ? 0 : integer;
        Logcat.e("test", "获取切屏次数 = " + integer);
        return integer;
    }

    /**
     * Stores the whole model for type 5 so getExamCardData can restore its card groups when the
     * paper is loaded again.
     */
    public void saveDataModel() {
        if (cardType.equals("5")) {
            SPUtils.getInstance().saveData(mContext, loginBean.getUserID() + mModel.getExamMsgBean().getExamId() + "data", mModel);
            Logcat.e("test", "saveDataModel");
        }
    }

    /**
     * Returns the stored model for type 5 and null for every other type, which getExamCardData
     * treats as no saved state.
     */
    public AnswerCardModel getDataModel() {
        if (cardType.equals("5")) {
            AnswerCardModel model = SPUtils.getInstance().getData(mContext, loginBean.getUserID() + mModel.getExamMsgBean().getExamId() + "data", AnswerCardModel.class);
            Logcat.e("test", "model = " + model);
            return model;
        }
        return null;
    }

    /**
     * Removes the switch count after the paper is submitted.
     */
    public void clearCount() {
        SPUtils.getInstance().clearData(mContext, loginBean.getUserID() + mModel.getExamMsgBean().getExamId() + "count");
        Logcat.e("clearCount", "清除数据 = " + loginBean.getUserID() + mModel.getExamMsgBean().getExamId() + "count");
    }

    /**
     * Removes the stored model after the paper is submitted.
     */
    public void clearData() {
        SPUtils.getInstance().clearData(mContext, loginBean.getUserID() + mModel.getExamMsgBean().getExamId() + "data");
        Logcat.e("clearData", "清除数据 = " + loginBean.getUserID() + mModel.getExamMsgBean().getExamId() + "data");
    }

    /**
     * Removes the stored index after the paper is submitted.
     */
    public void clearIndex() {
        SPUtils.getInstance().clearData(mContext, loginBean.getUserID() + mModel.getExamMsgBean().getExamId() + "index");
        Logcat.e("clearIndex", "清除数据 = " + loginBean.getUserID() + mModel.getExamMsgBean().getExamId() + "index");
    }

    /**
     * Deletes all practice answers of an exam. On success the view returns to the first question
     * and the paper is loaded again, which then fetches the now empty answer history.
     */
    public void delete_pratice_all(String examID) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("examID", examID);
        ExamReq.getInstance().getService(ExamService.class).delete_pratice_all(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean baseBean) {
                        if (baseBean.getStatus().equals("200")) {
                            Logcat.i(TAG, "" + baseBean.getData());
                            selectedIndex = 0;
                            getExamCardData();
                        } else if (baseBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.e(TAG, "" + baseBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }

    //删除刷题试炼章节练习数据
    public void deleteUserAnswer() {
        // Does nothing without a chapter. The chapter's ExamCptID is sent as chapterID, and on
        // success the chapter list is fetched again.
        if (chapter_bean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("chapterID", chapter_bean.getExamCptID());
        ExamReq.getInstance().getService(ExamService.class).deleteUserAnswer(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean baseBean) {
                        if (baseBean.getStatus().equals("200")) {
                            Logcat.i(TAG, "" + baseBean.getData());
                            examList_person(chapter_bean);
                        } else if (baseBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.e(TAG, "" + baseBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));
    }

    /**
     * Reloads a chapter after its answers were deleted. Unlike getChapterData, AppClassID comes
     * from the intent's chapter classification. The result replaces chapter_practice_data and
     * getChapterPractice(…, false) redraws title, notes and pages from it, starting at the first
     * question.
     */
    public void examList_person(ChapterBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("pageIndex", "0");
        map.put("pageShow", "9999");
        map.put("ExamCptID", bean.getExamCptID());
        map.put("AppID", bean.getAppID());
        map.put("AppClassID", classify_app_class_id);
        map.put("source", "xxy_phone");
        ExamReq.getInstance().getService(ExamService.class).examList(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean baseBean) {
                        if (baseBean.getStatus().equals("200")) {
                            Logcat.e("TAG", "" + baseBean.getData());
                            String data = Utils.ObjectToJSON(baseBean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            try {
                                JsonObject asJsonObject = parser.parse(data).getAsJsonObject();
                                ChapterCardBean chapterCardBean = gson.fromJson(asJsonObject, ChapterCardBean.class);
                                if (chapterCardBean != null) {
                                    chapterCardBean.setDataList(chapterCardBean.getTestList(), -1);
                                    chapterCardBean.setDataListUserAnswer();
                                }
                                // If parsing gave null, chapter_practice_data becomes null and
                                // getChapterPractice keeps the model's previous lists.
                                chapter_practice_data = chapterCardBean;
                                selectedIndex = 0;
                                getChapterPractice(mContext.getIntent(), false);
                            } catch (Exception e) {
                                Logcat.e("test", "" + e.getMessage());
                            }
                        } else if (baseBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.e(TAG, "status = " + baseBean.getStatus());
                            ToastUtil.toastCenter(mContext, "" + baseBean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    //是否提前交卷
    public void getAheadType(int examID, int paperID) {
        // Asks whether the paper was collected early. Only the first record is read; IsAhead 1
        // submits the current answers with isAdminSubmit true. Other statuses show the server
        // message in a dialog without an action.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("examID", examID);
        map.put("paperID", paperID);
        ExamReq.getInstance().getService(ExamService.class).getAheadType(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean baseBean) {
                        if (TextUtils.equals(baseBean.getStatus(), "200")) {
                            String aheadData = Utils.ObjectToJSON(baseBean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonArray asJsonArray = parser.parse(aheadData).getAsJsonArray();
                            if (asJsonArray != null && asJsonArray.size() > 0) {
                                ExamSubmit examsubmit = gson.fromJson(asJsonArray.get(0), ExamSubmit.class);
                                if (examsubmit != null && examsubmit.getIsAhead() == 1) {
                                    //提前收卷通知，进行交卷操作
                                    submitResult(getObjectJson(), true);
                                }
                                Logcat.e("test", "examsubmit = " + examsubmit);
                            }
                        } else if (TextUtils.equals(baseBean.getStatus(), "403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            SlipDialog.getInstance().exitOnlyOk(mContext, "" + baseBean.getData(), null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    /**
     * Serialises answers for the early-collection submit with the same rules as the submit
     * buttons: a TKTEST with all blanks empty is left out, unlike getAnswerObj.
     */
    public String getObjectJson() {
        List<UserAnswerBean> userAnswerBeanList = new ArrayList<>();
        userAnswerBeanList.clear();
        for (CardDataBean bean : mModel.getDataList()) {
            if (!TextUtils.isEmpty(bean.getUserAnswer())) {
                if (bean.getTestType().equals("TKTEST")) {
                    if (!isTKTextNull(bean.getUserAnswer())) {
                        UserAnswerBean userAnswerBean = new UserAnswerBean();
                        if (!TextUtils.isEmpty(bean.getChildID())){
                            userAnswerBean.setChildTestCount(Integer.parseInt(bean.getChildID()));
                        }else {
                            userAnswerBean.setChildTestCount(-1);
                        }
                        userAnswerBean.setExamResultID(bean.getExamResultID());
                        userAnswerBean.setAnswer(bean.getUserAnswer());
                        userAnswerBean.setPaperTestID(bean.getPaperTestID());
                        userAnswerBeanList.add(userAnswerBean);
                    }
                } else {
                    UserAnswerBean userAnswerBean = new UserAnswerBean();
                    if (bean.getTestType().equals("BTEST")){
                        userAnswerBean.setChildTestCount(Integer.parseInt(bean.getbId()));
                    }else if (bean.getTestType().equals("A3TEST")){
                        userAnswerBean.setChildTestCount(Integer.parseInt(bean.getA3Id()));
                    }else {
                        if (!TextUtils.isEmpty(bean.getChildID())){
                            userAnswerBean.setChildTestCount(Integer.parseInt(bean.getChildID()));
                        }else {
                            userAnswerBean.setChildTestCount(-1);
                        }
                    }
                    userAnswerBean.setExamResultID(bean.getExamResultID());
                    userAnswerBean.setAnswer(bean.getUserAnswer());
                    userAnswerBean.setPaperTestID(bean.getPaperTestID());
                    userAnswerBeanList.add(userAnswerBean);
                }
            }
        }
        return new Gson().toJson(userAnswerBeanList);
    }

    /**
     * Fills the name and department labels from the first user-info record. The real name is
     * preferred over the user name, and an empty department is shown as none.
     */
    public void getUserInfo(LoginBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", bean.getUserID());
        map.put("sid", bean.getSid());
        UserReq.getInstance().getService(UserService.class).userInfo(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            Logcat.e(TAG, "data = " + checkVerifyCodeBean.getData());
                            String data = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = new Gson();
                            try {
                                JsonArray asJsonArray = parser.parse(data).getAsJsonArray();
                                if (asJsonArray.size() > 0) {
                                    UserInfoBean userInfoBean = gson.fromJson(asJsonArray.get(0), UserInfoBean.class);
                                    if (userInfoBean != null) {
                                        if (!TextUtils.isEmpty(userInfoBean.getRealName())) {
                                            mContext.tv_exam_name.setText("姓名："+userInfoBean.getRealName());
                                        } else {
                                            mContext.tv_exam_name.setText("姓名："+userInfoBean.getUserName());
                                        }
                                        if (!TextUtils.isEmpty(userInfoBean.getDepartmentName())) {
                                            mContext.tv_exam_department.setText("科室："+userInfoBean.getDepartmentName());
                                        }else {
                                            mContext.tv_exam_department.setText("科室：无");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Logcat.e("test", "" + e.getMessage());
                            }
                        } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.e(TAG, "status = " + checkVerifyCodeBean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Logcat.e(TAG, "e = " + throwable.getMessage());
                    }
                }));
    }
}
