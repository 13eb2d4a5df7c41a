/*
 * Drives the completed-exam list. setAdapter creates the adapter over mModel's list, setOnListener
 * wires the back arrow, row taps and load-more paging, and initRequest starts at page 0. Each page
 * result goes into the shared mModel: page 0 replaces its list and later pages append. pageIndex
 * tracks the last requested page and is stepped back when a later page fails. A 403 from either
 * request clears the saved login and offers a dialog that opens the login screen in a new task.
 */
package com.peltavio.xxy.main.learn.completedexam;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardModel;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.base.LoadingMoreRecyclerOnScrollListener;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.learn.answer_result.AnswerResultActivity;
import com.peltavio.xxy.main.learn.exam.adapters.ExamListAdapter;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamListBean;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.WeakDataHolder;
import com.peltavio.xxy.views.SlipDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter behind CompletedExamActivity. It pages exam/list with type "4" (the status 查看成绩)
 * and, on a row tap, loads the user's graded paper with getquestions/paperResult and opens the
 * result screen as type "6".
 */
public class CompletedExamPresenter extends BasePresenter {

    private CompletedExamActivity mContext;
    private ExamListBean mModel;
    private ExamListAdapter examAdapter;

    /**
     * pageIndex is the last page requested, starting at 0. The scroll listener increments it
     * before each request.
     */
    private int pageIndex = 0;
    /**
     * At 100 rows a page, a total of 250 exams needs pages 0, 1 and 2.
     */
    private int pageShow = 100;
    private String status = "4";  // 查看成绩

    public CompletedExamPresenter(Activity context) {
        super(context);
        mContext = (CompletedExamActivity) context;
        mModel = new ExamListBean();
    }

    @Override
    public void setAdapter() {
        mContext.tv_title.setText("已考试卷");
        // The adapter is built on mModel's current list, and rows appear only after getExamList
        // calls setNewData.
        examAdapter = new ExamListAdapter(new LinearLayoutHelper(), mModel.getData().size(), mModel.getData());
        mContext.rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_home.setAdapter(examAdapter);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(view -> mContext.finish());

        // The click position indexes mModel's list directly, so it is valid only while the adapter
        // shows that same list.
        examAdapter.setItemClickListener(item -> getPaperResult(mModel.getData().get(item)));

        mContext.rv_home.addOnScrollListener(new LoadingMoreRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // More is loaded only while fewer rows are held than the server's total. For
                // example, 100 rows held against a dataCount of 250 requests page 1, while 250 of
                // 250 stops.
                if (mModel.getData().size() < mModel.getDataCount()) {
                    pageIndex++;
                    getExamList(pageIndex);
                }
            }
        });
    }

    public void initRequest() {
        // Resets paging so that the next load-more continues from page 1.
        pageIndex = 0;
        getExamList(0);
    }

    /**
     * 获取已考试卷列表
     */
    public void getExamList(int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", status);
        // The parameter pageIndex shadows the field, so the callback below uses the page that was
        // requested, not the field's later value.
        params.put("pageIndex", pageIndex);
        params.put("pageShow", pageShow);
        params.put("loginDevice", "xxyphone");
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());

        ExamReq.getInstance().getService(ExamService.class).getExamList(params)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<ExamListBean>>() {
                    @Override
                    public void onSuccess(ExamBaseBean<ExamListBean> bean) {
                        // Status is compared as a string, and only "200" counts as success.
                        if ("200".equals(bean.getStatus())) {
                            mModel.setDataCount(bean.getData().getDataCount());
                            mModel.setPageCount(bean.getData().getPageCount());
                            // Page 0 replaces the list, so a reload does not duplicate rows. Later
                            // pages are appended in the order their responses arrive.
                            if (pageIndex > 0) {
                                mModel.getData().addAll(bean.getData().getData());
                            } else {
                                mModel.setData(bean.getData().getData());
                            }
                            showList(mModel.getData().size() > 0);
                            examAdapter.setNewData(mModel.getData(), mModel.getDataCount());
                        } else if ("403".equals(bean.getStatus())) {
                            logout();
                        } else {
                            // Any other status is handled like a network failure for this page.
                            onPageFailed(pageIndex);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        onPageFailed(pageIndex);
                    }
                }));
    }

    /**
     * 获取用户的试卷作答信息，进入考试结果页
     */
    public void getPaperResult(ExamBean examBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("examID", examBean.getExamID());
        map.put("paperID", examBean.getPaperID());
        map.put("examResultID", examBean.getExamResultID());
        // Both callbacks dismiss the loading dialog first, so it closes on success, an error
        // status or a failure alike.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);

        ExamReq.getInstance().getService(ExamService.class).paperResult(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<AnswerCardModel>>() {
                    @Override
                    public void onSuccess(ExamBaseBean<AnswerCardModel> bean) {
                        dialog.dismiss();
                        if ("200".equals(bean.getStatus()) && bean.getData() != null) {
                            AnswerCardModel model = bean.getData();
                            // Builds the answer-card groups (and their clones) that the result
                            // screen scores by the isRight flags.
                            model.setDataList(model.getTestList(), model.getExamResultID());
                            // Only the exam bean travels in the intent. The graded paper model is
                            // left in WeakDataHolder under "answer_result".
                            WeakDataHolder.getInstance().saveData("answer_result", model);
                            Intent intent = new Intent(mContext, AnswerResultActivity.class);
                            intent.putExtra("type", "6");
                            intent.putExtra("exam", examBean);
                            mContext.nextActivity(intent, false);
                        } else if ("403".equals(bean.getStatus())) {
                            logout();
                        } else {
                            ToastUtil.toastCenter(mContext, "没有获取到考试结果！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e(TAG, "" + e.getMessage());
                        ToastUtil.toastCenter(mContext, "没有获取到考试结果！");
                    }
                }));
    }

    /**
     * For a later page, sets pageIndex to one before the failed page so that the next load-more
     * retries it. For example, if page 2 fails, pageIndex becomes 1 and the next scroll asks for
     * page 2 again. A failed first page shows the empty view instead.
     */
    private void onPageFailed(int failedPage) {
        if (failedPage > 0) {
            pageIndex = failedPage - 1;
        } else {
            showList(false);
        }
    }

    /**
     * Exactly one of the list and the empty-state layout is visible at a time.
     */
    private void showList(boolean hasData) {
        mContext.rv_home.setVisibility(hasData ? View.VISIBLE : View.GONE);
        mContext.c_layout_null.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    private void logout() {
        // The stored user info is cleared at once. Only pressing OK moves to LoginActivity, and
        // NEW_TASK with CLEAR_TASK removes the existing activities from the back stack.
        SPUtils.getInstance().clearData(mContext, "userInfo");
        SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
            mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        });
    }
}
