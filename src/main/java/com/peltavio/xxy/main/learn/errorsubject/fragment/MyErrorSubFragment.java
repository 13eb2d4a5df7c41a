/*
 * Shows the signed-in user's wrong-answer list for one time range, chosen by the title string
 * passed in, and lets the user redo or delete entries. updateData runs on every resume. It resets
 * to page 0 and picks one of two request families by LearnFragment.index, which must be 0 or 2.
 * The scroll listener asks the same family for the next page while dataCount exceeds the loaded
 * size. Each successful response is merged into the shared mModel, which the adapter, the tap
 * handler and the delete handler all read by position. Deletes reload page 0 through the same
 * path, and a 403 status clears stored user info and sends the user to login.
 */
package com.peltavio.xxy.main.learn.errorsubject.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.answercard.bean.ExamQuestionTypeBean;
import com.peltavio.xxy.base.BaseFragment;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.LoadingMoreRecyclerOnScrollListener;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.main.learn.errorsubject.ErrorSubjectAdapter;
import com.peltavio.xxy.main.learn.errorsubject.ErrorSubjectModel;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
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

/**
 * 描述：我的错题
 */
public class MyErrorSubFragment extends BaseFragment {
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    /**
     * Built in initData over mModel's list; listener() dereferences it, so listener() relies on
     * initData having run first.
     */
    ErrorSubjectAdapter errorSubjectAdapter;
    /**
     * Picks the time range in getError and getError_person. Only "全部", "近一周", "近一月" and "近三月" send
     * a request, so the default empty title left by the no-argument constructor loads nothing.
     */
    String title = "";
    ErrorSubjectModel mModel;
    /**
     * pageIndex is the page last asked for: each range load resets it to 0 and each load-more
     * raises it. pageShow is the page size sent with every list request, so each page holds up to
     * 100 entries.
     */
    int pageIndex = 0, pageShow = 100;
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;

    /**
     * Range of the last successful list response. Load-more reuses it so that later pages match
     * the range already on screen.
     */
    String currentStartTime, currentEndTime;

    public MyErrorSubFragment(String title) {
        this.title = title;

        // 初始化数据
        mModel = new ErrorSubjectModel();
    }

    public MyErrorSubFragment() {
        mModel = new ErrorSubjectModel();
    }

    @Override
    protected void listener() {
        // Tapping opens the redo screen with the whole model and the tapped position, so
        // AnswerCardActivity starts at that entry of the same list shown here.
        errorSubjectAdapter.setItemClickListener(position -> {
            Intent intent = new Intent(mContext, AnswerCardActivity.class);
            intent.putExtra("data", mModel);
            intent.putExtra("title", "错题重做");
            intent.putExtra("index", position);
            intent.putExtra("card_type", "8_1");
            mContext.nextActivity(intent, false);
        });

        errorSubjectAdapter.setItemLongClickListener(position -> {
            Log.e(TAG, "删除");

            // After the user confirms, the entry is read from mModel by adapter position, so
            // positions must still match mModel.getDataList(). With an index other than 0 or 2,
            // nothing is deleted.
            SlipDialog.getInstance().exitOk(mContext, "确定要删除此题？", stringBaseBean -> {
                CardDataBean singleData = mModel.getDataList().get(position);
                if (singleData != null) {
                    if (LearnFragment.index == 0) {
                        MyErrorSubFragment.this.removeErrorTest(singleData.getId());
                    } else if (LearnFragment.index == 2) {
                        MyErrorSubFragment.this.removeErrorTest_person(singleData.getId());
                    }
                }
            });
        });
    }

    @Override
    public void initData() {
        tv_one.setText(mContext.getString(R.string.tv_error_null));
        tv_two.setText(mContext.getString(R.string.tv_error_null_two));

        // The adapter receives the model's list and total count at creation; each later response
        // pushes new data through setNewData.
        errorSubjectAdapter = new ErrorSubjectAdapter(new LinearLayoutHelper(), mModel.getDataList(), mContext, mModel.getDataCount());

        rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        rv_home.setAdapter(errorSubjectAdapter);

        rv_home.addOnScrollListener(new LoadingMoreRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Asks for another page only while the server's total exceeds the entries loaded.
                // For example, dataCount 230 with 100 loaded requests page 1, and once 230 are
                // loaded it stops. The index is raised before the request, and onFailure rolls it
                // back.
                if (mModel.getDataCount() > mModel.getDataList().size()) {
                    pageIndex++;
                    if (LearnFragment.index == 0) {
                        MyErrorSubFragment.this.errTestList(currentStartTime, currentEndTime, pageIndex);
                    } else if (LearnFragment.index == 2) {
                        MyErrorSubFragment.this.errTestList_person(currentStartTime, currentEndTime, pageIndex);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume refreshes the list when the user returns from the redo screen.
        updateData();
    }

    public void updateData() {
        // Values of LearnFragment.index other than 0 and 2 send no request.
        if (LearnFragment.index == 0) {
            MyErrorSubFragment.this.getError(title);
        } else if (LearnFragment.index == 2) {
            MyErrorSubFragment.this.getError_person(title);
        }
    }

    public void getError_person(String title) {
        // today is the end of every bounded range, and the start is the given number of days
        // before it; for example, 近一周 sends getLastDate(7) to today, while 全部 sends an empty start
        // and end. Resetting pageIndex to 0 makes the response replace the list instead of
        // appending to it. An unmatched title sends nothing but still resets the page.
        String today = Utils.getSystem();
        pageIndex = 0;
        switch (title) {
            case "全部":
                errTestList_person("", "", pageIndex);
                break;
            case "近一周":
                String week = Utils.getLastDate(7);
                errTestList_person(week, today, pageIndex);
                break;
            case "近一月":
                String month = Utils.getLastDate(30);
                errTestList_person(month, today, pageIndex);
                break;
            case "近三月":
                String threeMonths = Utils.getLastDate(90);
                errTestList_person(threeMonths, today, pageIndex);
                break;
        }
    }

    public void getError(String title) {
        // Same ranges as getError_person, sent to the other endpoint family through errTestList.
        String today = Utils.getSystem();
        pageIndex = 0;
        switch (title) {
            case "全部":
                errTestList("", "", pageIndex);
                break;
            case "近一周":
                String week = Utils.getLastDate(7);
                errTestList(week, today, pageIndex);
                break;
            case "近一月":
                String month = Utils.getLastDate(30);
                errTestList(month, today, pageIndex);
                break;
            case "近三月":
                String threeMonths = Utils.getLastDate(90);
                errTestList(threeMonths, today, pageIndex);
                break;
        }
    }


    @Override
    public int getLayId() {
        return R.layout.fragment_zx;
    }

    //错题重做 列表
    @SuppressLint("CheckResult")
    public void errTestList_person(String startDate, String endDate, int pageIndex) {
        // Requests one page of wrong answers for the range from the second endpoint family, using
        // the stored user ID and sid. The pageIndex parameter shadows the field, so the handler
        // knows which page this response answers even if the field has moved on.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("pageIndex", pageIndex);
        map.put("startTime", startDate);
        map.put("endTime", endDate);
        map.put("pageShow", pageShow);
        // The loading dialog is dismissed in each status branch below and in onFailure.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);

        ExamReq.getInstance().getService(ExamService.class).errTestList_person(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        if (bean.getStatus().equals("200")) {

                            dialog.dismiss();
                            // Stored only on status 200, so a failed reload leaves the earlier
                            // range for load-more.
                            currentStartTime = startDate;
                            currentEndTime = endDate;
                            try {
                                // The response data is serialised back to JSON and parsed into a
                                // fresh ErrorSubjectModel to read its count, page count and
                                // entries.
                                String json = Utils.ObjectToJSON(bean.getData());
                                JsonParser parser = new JsonParser();  //创建JSON解析器
                                Gson gson = new Gson();

                                ErrorSubjectModel errorSubModel = gson.fromJson(parser.parse(json).getAsJsonObject(), ErrorSubjectModel.class);

                                // A null parse result leaves the list and counts as they were.
                                if (errorSubModel != null) {
                                    // 重新设置数据
                                    mModel.setDataCount(errorSubModel.getDataCount());
                                    mModel.setPageCount(errorSubModel.getPageCount());
                                    // 初始化空的 ArrayList
                                    List<ExamQuestionTypeBean> list = new ArrayList<>();
                                    list.clear();
                                    // Snapshot of the entries already shown, taken before setData
                                    // replaces them with the new page.
                                    list.addAll(mModel.getData());
                                    // 更新请求到的数据
                                    mModel.setData(errorSubModel.getData());

                                    // Page 0 keeps only the new entries, while later pages are
                                    // appended to the snapshot; for example, 100 shown plus 30
                                    // returned on page 1 gives 130 entries.
                                    if (pageIndex > 0) {
                                        list.addAll(list.size(), mModel.getData());
                                        mModel.setData(list);
                                    }

                                    // The list read by the adapter and the click handlers is
                                    // rebuilt from the merged entries after every response.
                                    mModel.setDataList(mModel.getData(), -1);

                                    // With no entries, the RecyclerView is hidden and the
                                    // empty-state layout is shown.
                                    if (mModel.getDataList().size() > 0) {
                                        rv_home.setVisibility(View.VISIBLE);
                                        c_layout_null.setVisibility(View.GONE);
                                    } else {
                                        rv_home.setVisibility(View.GONE);
                                        c_layout_null.setVisibility(View.VISIBLE);
                                    }

                                    // 刷新适配器的数据
                                    errorSubjectAdapter.setNewData(mModel.getDataList(), mModel.getDataCount());


                                }

                            } catch (Exception e) {
                                // Parse or merge errors are only logged, and the screen keeps what
                                // it held.
                                Logcat.e("test", "" + e.getMessage());
                            }
                        } else if (bean.getStatus().equals("403")) {
                            dialog.dismiss();
                            // A 403 status clears stored user info. Confirming the dialog opens
                            // LoginActivity in a new, cleared task, so no earlier screen stays
                            // behind it.
                            SPUtils.getInstance().clearData(mContext, "userInfo");

                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), stringBaseBean -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                        } else {
                            dialog.dismiss();
                            Log.e(TAG, "status = " + bean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                        // Undoes the load-more increment for a failed page so the next scroll asks
                        // for it again. The check against the field skips the rollback when a
                        // newer range load has already reset pageIndex to 0.
                        if (pageIndex > 0 && MyErrorSubFragment.this.pageIndex == pageIndex) MyErrorSubFragment.this.pageIndex--;
                        dialog.dismiss();
                    }
                }));
    }

    //错题重做 列表
    @SuppressLint("CheckResult")
    public void errTestList(String startDate, String endDate, int pageIndex) {
        // Same request and merge as errTestList_person, sent to the first endpoint family. Here
        // the dialog is dismissed once after all status branches, and any status other than 200 or
        // 403 hides the list and shows the empty-state layout.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("pageIndex", pageIndex);
        map.put("startTime", startDate);
        map.put("endTime", endDate);
        map.put("pageShow", pageShow);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);

        ExamReq.getInstance().getService(ExamService.class).errTestList(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        if (bean.getStatus().equals("200")) {

                            try {
                                // The range is stored before parsing here, so it is kept even when
                                // the response cannot be read.
                                currentStartTime = startDate;
                                currentEndTime = endDate;

                                String json = Utils.ObjectToJSON(bean.getData());
                                JsonParser parser = new JsonParser();  //创建JSON解析器
                                Gson gson = new Gson();

                                ErrorSubjectModel errorSubModel = gson.fromJson(parser.parse(json).getAsJsonObject(), ErrorSubjectModel.class);

                                if (errorSubModel != null) {
                                    // 重新设置数据
                                    mModel.setDataCount(errorSubModel.getDataCount());
                                    mModel.setPageCount(errorSubModel.getPageCount());
                                    // 初始化空的 ArrayList
                                    List<ExamQuestionTypeBean> list = new ArrayList<>();
                                    list.clear();
                                    list.addAll(mModel.getData());
                                    // 更新请求到的数据
                                    mModel.setData(errorSubModel.getData());

                                    if (pageIndex > 0) {
                                        list.addAll(list.size(), mModel.getData());
                                        mModel.setData(list);
                                    }

                                    mModel.setDataList(mModel.getData(), -1);

                                    if (mModel.getDataList().size() > 0) {
                                        rv_home.setVisibility(View.VISIBLE);
                                        c_layout_null.setVisibility(View.GONE);
                                    } else {
                                        rv_home.setVisibility(View.GONE);
                                        c_layout_null.setVisibility(View.VISIBLE);
                                    }

                                    // 刷新适配器的数据
                                    errorSubjectAdapter.setNewData(mModel.getDataList(), mModel.getDataCount());
                                }

                            } catch (Exception e) {
                                Logcat.e("test", "" + e.getMessage());
                            }
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");

                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), stringBaseBean -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                        } else {
                            Log.e(TAG, "status = " + bean.getStatus());

                            rv_home.setVisibility(View.GONE);
                            c_layout_null.setVisibility(View.VISIBLE);

                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                        // Same page rollback as in errTestList_person.
                        if (pageIndex > 0 && MyErrorSubFragment.this.pageIndex == pageIndex) MyErrorSubFragment.this.pageIndex--;
                        dialog.dismiss();
                    }
                }));
    }

    //删除错题
    @SuppressLint("CheckResult")
    public void removeErrorTest(String id) {
        // Deletes one wrong answer by ID through the first endpoint family. On status 200 the
        // server's data is shown as a toast and page 0 of the current range is reloaded, which
        // also drops any later pages that were loaded.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("ID", id);

        ExamReq.getInstance().getService(ExamService.class).removeErrorTest(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        if (bean.getStatus().equals("200")) {
                            ToastUtil.toastCenter(mContext, "" + bean.getData());

                            // The reload picks its family from the current index, not from the
                            // family used for the delete.
                            if (LearnFragment.index == 0) {
                                MyErrorSubFragment.this.getError(title);
                            } else if (LearnFragment.index == 2) {
                                MyErrorSubFragment.this.getError_person(title);
                            }

                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");

                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), stringBaseBean -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                        } else {
                            Log.e(TAG, "status = " + bean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    //删除错题
    @SuppressLint("CheckResult")
    public void removeErrorTest_person(String id) {
        // Same as removeErrorTest, against the second family's delete endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("ID", id);

        ExamReq.getInstance().getService(ExamService.class).removeErrorTest_person(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        if (bean.getStatus().equals("200")) {

                            ToastUtil.toastCenter(mContext, "" + bean.getData());

                            if (LearnFragment.index == 0) {
                                MyErrorSubFragment.this.getError(title);
                            } else if (LearnFragment.index == 2) {
                                MyErrorSubFragment.this.getError_person(title);
                            }

                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), stringBaseBean -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                        } else {
                            Log.e(TAG, "status = " + bean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

}
