/*
 * Drives the mock exam screen from two saved preference entries. The subject classification is
 * read once in the constructor, and the paper config string is re-read by getSelectedType. The
 * config decides which button starts the exam and which opens paper setup, and it fills the time
 * and question summary. analogChaper sends the classification and stores the returned subject
 * list. analogCreatePaper sends the saved config, copies each section's score onto its questions
 * and opens the answer card. Both requests clear stored user info and offer login on a 403 status.
 */
package com.peltavio.xxy.main.learn.mockexam;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.answercard.bean.ExamQuestionBean;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.main.learn.mockexam.bean.SubjectExamBean;
import com.peltavio.xxy.main.learn.mockexam.examseting.SubjectExamActivity;
import com.peltavio.xxy.main.learn.mockexam.score_num.bean.SubjectNumScoreBean;
import com.peltavio.xxy.main.learn.mockexam.score_num.bean.TestBean;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MockExamPresenter extends BasePresenter {
    private MockExamActivity mContext;
    boolean isSelected_type = false;//是否已有保存的组卷配置
    /**
     * Null when no classification is saved. In that case startCreatePaper only shows a toast and
     * analogChaper sends nothing.
     */
    TreePointBean classify_type;

    /**
     * Raw JSON text of the saved config, with null meaning none. It is sent unchanged as the
     * config parameter when an exam starts.
     */
    private String configBean = null;

    public MockExamPresenter(Activity mContext) {
        super(mContext);
        this.mContext = (MockExamActivity) mContext;
        // This is read only here, so a classification changed elsewhere is not seen until a new
        // presenter is built.
        classify_type = SPUtils.getInstance().getData(mContext, "classify_data", TreePointBean.class);
    }

    @Override
    public void setAdapter() {
        // setAdapter only triggers the config read and the label update.
        getSelectedType();
    }

    public void getSelectedType() {
        configBean = SPUtils.getInstance().getData(mContext, "classify_mock_exam_create_paper", String.class);
        // Only null counts as absent. A stored string that fails to parse still sets the flag, and
        // updateView then leaves the time and summary text unchanged.
        if (configBean == null) {
            isSelected_type = false;
        } else {
            isSelected_type = true;
        }
        updateView();
    }

    private void updateView() {
        // With a config, the top button starts the exam and the bottom one composes a paper.
        // Without one, the roles swap, and setOnListener keeps the same mapping.
        if (isSelected_type) {
            mContext.tv_top.setText("开始考试");
            mContext.tv_bottom.setText("智能组卷");
        } else {
            mContext.tv_top.setText("智能组卷");
            mContext.tv_bottom.setText("开始考试");
        }

        if (configBean != null) {
            JsonParser parser = new JsonParser();
            Gson gson = new Gson();

            try {
                // The info block supplies the summary. For example, spendTime "90", totalExam 100
                // and totalScore 100 show "90分钟" and "共100题,共100分".
                SubjectNumScoreBean subjectNumScoreBean = gson.fromJson(parser.parse(configBean).getAsJsonObject(), SubjectNumScoreBean.class);
                if (subjectNumScoreBean != null) {
                    String spendTime = subjectNumScoreBean.getInfo().getSpendTime();
                    int totalExam = subjectNumScoreBean.getInfo().getTotalExam();
                    int totalScore = subjectNumScoreBean.getInfo().getTotalScore();
                    mContext.tv_time.setText(spendTime + "分钟");
                    mContext.tv_set.setText("共" + totalExam + "题,共" + totalScore + "分");
                }
            } catch (Exception e) {
                Logcat.e("test", "" + e.getMessage());
            }
        }
    }

    @Override
    public void setOnListener() {
        mContext.ivBack.setOnClickListener(view -> {
            mContext.finish();
        });
        // Both handlers read isSelected_type when clicked, so a later getSelectedType changes
        // their action without rewiring.
        mContext.tv_top.setOnClickListener(view -> {
            if (isSelected_type) {
                startExam();
            } else {
                startCreatePaper();
            }
        });
        mContext.tv_bottom.setOnClickListener(view -> {
            if (isSelected_type) {
                startCreatePaper();
            } else {
                startExam();
            }
        });
    }

    public void startCreatePaper() {
        if (classify_type == null) {
            ToastUtil.toastCenter(mContext, "请选择科目分类");
        } else {
            Intent intent = new Intent(mContext, SubjectExamActivity.class);
            // Fixed point and source identifiers go to the setup screen. Starting an exam sends
            // "120" and the ":ksks" detail instead.
            intent.putExtra("point_id", "119");
            intent.putExtra("point_type", "kslx:grlx:mnkc");
            intent.putExtra("point_type_detail", "kslx:grlx:mnkc:znzj");
            intent.putExtra("sourceType", "kslx");
            intent.putExtra("pointName", "模拟考场" + "-" + "智能组卷");
            mContext.nextActivity(intent, false);
        }
    }

    public void startExam() {
        // Without a saved config, no request is sent.
        if (configBean == null) {
            ToastUtil.toastCenter(mContext, "请先组卷，然后才能开始考试");
            return;
        }
        analogCreatePaper();
    }

    /**
     * 获取模拟考试科目列表并保存
     */
    public void analogChaper() {
        // Without a classification, the method returns without any request.
        if (classify_type == null) {
            return;
        }
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("userID", loginBean.getUserID());
        parameter.put("sid", loginBean.getSid());
        parameter.put("AppClassID", classify_type.getAppClassID());
        parameter.put("AppEName", classify_type.getAppEName());

        ExamReq.getInstance()
                .getService(ExamService.class)
                .analogChaper(parameter)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean examBaseBean) {
                        if (examBaseBean.getStatus().equals("200")) {
                            // The data is turned back into JSON text and parsed as an array, so
                            // each element can be decoded into a SubjectExamBean. Null results are
                            // skipped.
                            String strJsonArray = Utils.ObjectToJSON(examBaseBean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = new Gson();

                            try {
                                JsonArray jsonElements = parser.parse(strJsonArray).getAsJsonArray();
                                List<SubjectExamBean> lists = new ArrayList<>();
                                lists.clear();
                                for (int i = 0; i < jsonElements.size(); i++) {
                                    SubjectExamBean subjectBean = gson.fromJson(jsonElements.get(i), SubjectExamBean.class);
                                    if (subjectBean != null) {
                                        lists.add(subjectBean);
                                    }
                                }
                                // The list is stored on every initData, replacing the one saved
                                // before.
                                SPUtils.getInstance().saveDataList(mContext, "classify_mock_exam_list", lists);
                            } catch (Exception e) {
                                Logcat.e("test", "" + e.getMessage());
                            }
                        } else if (examBaseBean.getStatus().equals("403")) {
                            // On 403, stored user info is cleared. The dialog's only button opens
                            // login in a new, cleared task, which removes this screen from the
                            // back stack.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "status = " + examBaseBean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On a network failure, only a log entry is written and no list is stored.
                        Log.e(TAG, "" + e.getMessage());
                    }
                }));
    }


    /**
     * 模拟组卷
     */
    public void analogCreatePaper() {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("userID", loginBean.getUserID());
        parameter.put("sid", loginBean.getSid());
        parameter.put("isCheck", "1");
        parameter.put("config", configBean);
        // The loading dialog is shown before the request. It is dismissed after every success
        // branch and on failure.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);

        ExamReq.getInstance()
                .getService(ExamService.class)
                .analogCreatePaper(parameter)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<SubjectNumScoreBean>>() {
                    @Override
                    public void onSuccess(ExamBaseBean<SubjectNumScoreBean> examBaseBean) {
                        if (examBaseBean.getStatus().equals("200")) {
                            Logcat.e(TAG, "" + String.valueOf(examBaseBean.getData()));
                            if (examBaseBean.getData() != null) {//根据组卷结果，拆分数据，给题目赋分
                                SubjectNumScoreBean subjectNumScoreBeans = examBaseBean.getData();
                                // Each section's score is copied as text onto every question in
                                // its testList before the bean goes into the intent. A section
                                // score of 2 gives each of its questions "2".
                                if (subjectNumScoreBeans != null && subjectNumScoreBeans.getTest().size() > 0) {
                                    for (TestBean testBean : subjectNumScoreBeans.getTest()) {
                                        for (ExamQuestionBean subject : testBean.getTestList()) {
                                            subject.setScore(testBean.getScore() + "");
                                        }
                                    }
                                }
                                Intent intent = new Intent(mContext, AnswerCardActivity.class);
                                intent.putExtra("title", "模拟考试");
                                // The whole scored bean travels as an extra, together with fixed
                                // card and point identifiers for the answer card.
                                intent.putExtra("mock_exam_data", examBaseBean.getData());
                                intent.putExtra("card_type", "9");
                                intent.putExtra("point_id", "120");
                                intent.putExtra("point_type", "kslx:grlx:mnkc");
                                intent.putExtra("point_type_detail", "kslx:grlx:mnkc:ksks");
                                intent.putExtra("sourceType", "kslx");
                                intent.putExtra("pointName", "模拟考场" + "-" + "开始考试");
                                mContext.nextActivity(intent, false);
                            }
                        } else if (examBaseBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "status = " + examBaseBean.getStatus());
                            // Any other status shows the returned data as text in a toast.
                            ToastUtil.toastCenter(mContext, "" + String.valueOf(examBaseBean.getData()));
                        }
                        // Dismissal follows all three status branches, including 403.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

}
