/*
 * Drives the question-count and score screen. The constructor reads a SubjectNumScoreBean from the
 * intent extra "data". setAdapter lists the bean's test entries, and setOnListener wires back,
 * time input, submit and list taps. The bean is the shared state: totals and time are written into
 * its info, and on submit it is validated and sent as JSON to create a mock paper.
 */
package com.peltavio.xxy.main.learn.mockexam.score_num;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.main.learn.mockexam.MockExamActivity;
import com.peltavio.xxy.main.learn.mockexam.score_num.adapter.SubjectNumScoreAdapter;
import com.peltavio.xxy.main.learn.mockexam.score_num.bean.SubjectNumScoreBean;
import com.peltavio.xxy.main.learn.mockexam.score_num.bean.TestBean;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.views.SlipDialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class SubjectNumScorePresenter extends BasePresenter {

    private SubjectNumScoreActivity mContext;
    private VirtualLayoutManager layoutManager;
    protected DelegateAdapter delegateAdapter;
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    SubjectNumScoreAdapter subjectNumScoreAdapter;
    SubjectNumScoreBean bean;

    public SubjectNumScorePresenter(Activity ac) {
        super(ac);
        mContext = (SubjectNumScoreActivity) ac;
        // finish does not stop the caller, which still calls setAdapter and setOnListener; both
        // return early on a null bean.
        bean = (SubjectNumScoreBean) ac.getIntent().getSerializableExtra("data");
        if (bean == null){
            ToastUtil.toastCenter(ac,"没有获取到题目分类信息");
            ac.finish();
        }
    }

    @Override
    public void setAdapter() {
        if (bean == null) {
            return;
        }
        // Running this before the list is built shows the starting totals and fills the bean's
        // info even if the user changes nothing.
        updateTitle();
        adapters.clear();
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        //垂直布局 ：一行一个
        LayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        subjectNumScoreAdapter = new SubjectNumScoreAdapter(linearLayoutHelper, bean.getTest());
        adapters.add(subjectNumScoreAdapter);
        delegateAdapter.addAdapters(adapters);
        mContext.rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_home.setAdapter(delegateAdapter);
    }

    @Override
    public void setOnListener() {
        // Registered before the null check, so back still works on the empty screen.
        mContext.iv_back.setOnClickListener(v -> mContext.finish());
        if (bean == null) {
            return;
        }

        mContext.et_exam_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed text is stored unchecked as both spend time and exam time; an empty
                // field stores an empty string.
                String time = mContext.et_exam_time.getText().toString().trim();
                bean.getInfo().setSpendTime(time);
                bean.getInfo().setExamTime(time);
            }
        });
        mContext.tv_submit_ok.setOnClickListener(view -> {
            //创建试卷 检查题目数量
            boolean over = false;
            for (TestBean test : bean.getTest()) {
                if (test.getTestCount() > test.getTotal()) {
                    over = true;
                    ToastUtil.toastCenter(mContext, test.getStyleName() + " ：选择的题目数量 > 总的题目数量!");
                    break;
                }
            }
            if (!over) {
                //如果总题数太多
                int num = 0;
                for (TestBean test : bean.getTest()) {
                    num += test.getTestCount();
                }
                if (num > 500) {
                    ToastUtil.toastCenter(mContext, "总的题目数量不能超过 500 道试题");
                    return;
                }
                analogCreatePaper();
            }
        });
        // This needs subjectNumScoreAdapter from setAdapter, so calling it first would fail here.
        // Each list tap recomputes the totals.
        subjectNumScoreAdapter.setOnItemClickListener(position -> {
            updateTitle();
        });
    }

    /**
     * Recomputes totals from every entry. Entries (count 10, score 2) and (count 5, score 4) give
     * "15题" and "40分". It also re-reads the time field so the info stays current.
     */
    public void updateTitle(){
        int testCountSum = 0;
        int testScoreNum = 0;
        //计算全部数量 与 分值
        for (TestBean pt : bean.getTest()) {
            testCountSum += pt.getTestCount();
            testScoreNum += pt.getTestCount()*pt.getScore();
        }
        bean.getInfo().setTotalExam(testCountSum);
        bean.getInfo().setTotalScore(testScoreNum);
        mContext.tv_sum_num.setText(testCountSum + "题");
        mContext.tv_sum_score.setText(testScoreNum + "分");
        String time = mContext.et_exam_time.getText().toString().trim();
        bean.getInfo().setSpendTime(time);
        bean.getInfo().setExamTime(time);
    }

    public void analogCreatePaper(){
        Gson gson = new Gson();
        // The JSON includes the info totals and time written by updateTitle and the text watcher,
        // so it reflects the latest edits.
        String result = gson.toJson(bean);

        //创建模拟考试：试卷
        Map<String, Object> reqParm = new HashMap<>();
        // loginBean comes from BasePresenter and must hold the logged-in user's ID and sid.
        reqParm.put("userID", loginBean.getUserID());
        reqParm.put("sid", loginBean.getSid());
        reqParm.put("isCheck", "0"); //是否检查题库
        reqParm.put("config", result);

        ExamReq.getInstance().getService(ExamService.class)
                .analogCreatePaper2(reqParm)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean res) {
                        // Status is compared as a string. On "200" the same JSON is saved under
                        // "classify_mock_exam_create_paper" before opening MockExamActivity.
                        if (res.getStatus().equals("200")) {
                            ToastUtil.toastCenter(mContext, "组卷成功");

                            Intent intent = new Intent(mContext, MockExamActivity.class);
                            SPUtils.getInstance().saveData(mContext, "classify_mock_exam_create_paper", result);
                            mContext.nextActivity(intent, false);
                        } else if (res.getStatus().equals("403")) {
                            // On "403" the stored user info is cleared, and the dialog's only
                            // button opens LoginActivity in a new task that clears the back stack.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext,
                                    mContext.getResources().getString(R.string.login_403), view ->
                                            mContext.nextActivity(LoginActivity.class,
                                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            // Any other status is logged and the response data is shown as a
                            // toast.
                            Logcat.e(TAG, "status = " + res.getStatus());
                            ToastUtil.toastCenter(mContext, "" + res.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A network or parsing failure is only logged; the user gets no message.
                        Logcat.e(TAG, "status = " + throwable.getMessage());
                    }
                }));
    }
}
