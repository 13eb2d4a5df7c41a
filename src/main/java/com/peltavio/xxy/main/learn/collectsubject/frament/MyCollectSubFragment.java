/*
 * Shows the user's collected questions as a paged list, filtered by a time-range label and fetched
 * from one of two endpoints chosen by LearnFragment.index. onResume calls a range loader, which
 * resets the page counter and requests page 0 through getCollect or getCollect_person. Their
 * success handlers merge pages into the shared mModel and push it to errorSubjectAdapter, and
 * scrolling fetches later pages with the remembered range. Tapping a row opens AnswerCardActivity
 * with the whole model. A long press asks for confirmation, then removeCollect clears the
 * favourite and reloads. listener() dereferences errorSubjectAdapter, which only initData creates.
 */
package com.peltavio.xxy.main.learn.collectsubject.frament;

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
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.answercard.bean.CardDataBean;
import com.peltavio.xxy.base.BaseFragment;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.LoadingMoreRecyclerOnScrollListener;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.main.learn.classify.bean.TreePointBean;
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

public class MyCollectSubFragment extends BaseFragment {


    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;

    private ErrorSubjectAdapter errorSubjectAdapter;

    ErrorSubjectModel mModel;
    private String title = "";

    TreePointBean classify_type;


    /**
     * pageIndex is the zero-based page last requested: scrolling raises it, the range loaders
     * reset it to 0, and a failed later page rolls it back. pageShow asks for 100 items per
     * request.
     */
    private int pageIndex = 0, pageShow = 100;

    @BindView(R.id.tv_one)
    TextView tv_one;

    @BindView(R.id.tv_two)
    TextView tv_two;

    /**
     * title must be one of the range labels matched in getCollectList, or no request is made.
     * classify_type is read only by removeCollect, for appEName when LearnFragment.index is 2.
     */
    public MyCollectSubFragment(String title, TreePointBean classify_type) {
        this.title = title;
        mModel = new ErrorSubjectModel();
        this.classify_type = classify_type;
    }

    /**
     * Leaves title as "", which matches no switch case, so onResume sends no request for a
     * fragment built this way.
     */
    public MyCollectSubFragment() {
        mModel = new ErrorSubjectModel();
    }



    /**
     * The start and end times of the last loaded range, reused by onLoadMore so that later pages
     * keep the same filter.
     */
    private String currentStart, endStart;

    @Override
    protected void listener() {
        //跳转详情
        errorSubjectAdapter.setItemClickListener(position -> {
            Logcat.e(TAG, "进入详情");
            // The activity gets the whole model plus the tapped position, so it can show that card
            // within the full list.
            Intent intent = new Intent(mContext, AnswerCardActivity.class);
            intent.putExtra("data", mModel);
            intent.putExtra("title", "我的收藏");
            intent.putExtra("index", position);
            intent.putExtra("card_type", "8_2");
            mContext.nextActivity(intent, false);
        });

        errorSubjectAdapter.setItemLongClickListener(position -> {
            Log.e(TAG, "删除");
            SlipDialog.getInstance().exitOk(mContext, "确定要删除此题？", v -> {
                // All three branches make the same call; the child ID that depends on the test
                // type is chosen inside removeCollect.
                CardDataBean bd = mModel.getDataList().get(position);
                if (bd != null) {
                    if (bd.getTestType().equals("BTEST")) {
                        //b1b2
                        removeCollect(bd);
                    } else if (bd.getTestType().equals("A3TEST")) {
                        removeCollect(bd);
                    } else {
                        removeCollect(bd);
                    }
                }
            });
        });

    }

    @Override
    public void initData() {
        tv_one.setText(mContext.getString(R.string.tv_collect_null));
        tv_two.setText(mContext.getString(R.string.tv_collect_null_two));

        // The adapter starts with the model's current list and total count; later loads replace
        // both through setNewData.
        errorSubjectAdapter = new ErrorSubjectAdapter(new LinearLayoutHelper(), mModel.getDataList(), mContext, mModel.getDataCount());
        rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        rv_home.setAdapter(errorSubjectAdapter);
        rv_home.addOnScrollListener(new LoadingMoreRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Loads more only while the server's total is above the loaded count. For example,
                // with dataCount 250 and 100 rows loaded, page 1 is requested; once 250 are
                // loaded, scrolling does nothing.
                if (mModel.getDataCount() > mModel.getDataList().size()) {
                    pageIndex++;
                    // An index of 0 uses the general endpoint and any other value uses the person
                    // endpoint, whereas onResume uses the person endpoint only for index 2.
                    if (LearnFragment.index == 0) {
                        getCollect(currentStart, endStart, pageIndex);
                    } else {
                        getCollect_person(currentStart, endStart, pageIndex);
                    }
                }
            }
        });
    }

    @Override
    public int getLayId() {
        return R.layout.fragment_zx;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 0 on every resume, so the list is current again after returning from the
        // detail screen; any index other than 0 or 2 loads nothing.
        if (LearnFragment.index == 0) {
            getCollectList(title);
        } else if (LearnFragment.index == 2) {
            getCollectList_person(title);
        }
    }


    /**
     * Posts IsFav 0 for one card. ChildTestID is the B sub-question ID for BTEST, the A3
     * sub-question ID for A3TEST, and -1 otherwise. appEName is added only when
     * LearnFragment.index is 2, and is -1 when no classify type was given.
     */
    public void removeCollect(CardDataBean bd) {
        Map<String, Object> map = new HashMap<>();
        map.put("TestID", bd.getTestID());
        map.put("ID", bd.getId());
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("ChapterID", bd.getChapterID());
        map.put("AppID", bd.getAppID());
        map.put("IsFav", 0);
        map.put("StyleID", bd.getStyleId());
        if ("BTEST".equals(bd.getTestType())) {
            map.put("ChildTestID", bd.getbId());
        } else if ("A3TEST".equals(bd.getTestType())) {
            map.put("ChildTestID", bd.getA3Id());
        } else {
            map.put("ChildTestID", -1);
        }
        map.put("PaperTestID", bd.getPaperTestID());
        if (LearnFragment.index == 2) {
            if (classify_type != null) {
                map.put("appEName", classify_type.getAppEName());
            } else {
                map.put("appEName", -1);
            }
        }
        ExamReq.getInstance().getService(ExamService.class).collectApi(map).compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
            @Override
            public void onSuccess(ExamBaseBean response) {
                // Both 200 and 202 count as removed, and the list is reloaded from page 0 with the
                // current range label. 403 clears the stored userInfo and, once the dialog is
                // confirmed, opens the login screen in a fresh task. 201 shows the server's data
                // as a toast.
                if (response.getStatus().equals("200") || response.getStatus().equals("202")) {
                    ToastUtil.toastCenter(mContext, "移除收藏成功");
                    if (LearnFragment.index == 0) {
                        getCollectList(title);
                    } else if (LearnFragment.index == 2) {
                        getCollectList_person(title);
                    }
                } else if (response.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    });
                } else if (response.getStatus().equals("201")) {
                    ToastUtil.toastCenter(mContext, response.getData() + "");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "e = " + e.getMessage());
            }
        }));
    }


    /**
     * Maps the range label to a date window of the last 30, 7 or 90 days ending at
     * Utils.getSystem(), and requests page 0 from the person endpoint. "全部" sends empty start and
     * end times, and an unknown label sends nothing.
     */
    public void getCollectList_person(String cont) {
        String startTime = Utils.getSystem();
        String lastTime;
        pageIndex = 0;
        switch (cont) {
            case "全部":
                getCollect_person("", "", 0);
                break;
            case "近一月":
                lastTime = Utils.getLastDate(30);
                getCollect_person(lastTime, startTime, 0);
                break;
            case "近一周":
                lastTime = Utils.getLastDate(7);
                getCollect_person(lastTime, startTime, 0);
                break;
            case "近三月":
                lastTime = Utils.getLastDate(90);
                getCollect_person(lastTime, startTime, 0);
                break;
        }
    }

    /**
     * Same label-to-window mapping as getCollectList_person, for the general endpoint. The 近三月
     * case passes the pageIndex field, which was reset to 0 just above, so every case starts at
     * page 0.
     */
    public void getCollectList(String cont) {
        String startTime = Utils.getSystem();
        String lastTime;
        pageIndex = 0;
        switch (cont) {
            case "全部":
                getCollect("", "", 0);
                break;
            case "近一月":
                lastTime = Utils.getLastDate(30);
                getCollect(lastTime, startTime, 0);
                break;
            case "近一周":
                lastTime = Utils.getLastDate(7);
                getCollect(lastTime, startTime, 0);
                break;
            case "近三月":
                lastTime = Utils.getLastDate(90);
                getCollect(lastTime, startTime, pageIndex);
                break;
        }
    }

    /**
     * The pageIndex parameter shadows the field, so the callbacks below see the page that was
     * actually requested. The loading dialog is dismissed in both onSuccess and onFailure.
     */
    public void getCollect(String startTime, String endTime, int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("pageIndex", pageIndex);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("pageShow", pageShow);

        AlertDialog alertDialog = SlipDialog.getInstance().loadingDialog(mContext);
        ExamReq.getInstance().getService(ExamService.class).testCollect(map).compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<ErrorSubjectModel>>() {
            @Override
            public void onSuccess(ExamBaseBean<ErrorSubjectModel> response) {
                if (response.getStatus().equals("200")) {

                    // The range is remembered only on status 200, so onLoadMore keeps the last
                    // range that loaded.
                    currentStart = startTime;
                    endStart = endTime;
                    mModel.setDataCount(response.getData().getDataCount());
                    mModel.setPageCount(response.getData().getPageCount());
                    mModel.setData(response.getData().getData());

                    // Copies the rows loaded so far before the next call rebuilds the model's list
                    // from only the fetched page.
                    List<CardDataBean> finalList = new ArrayList<>();
                    finalList.clear();
                    finalList.addAll(mModel.getDataList());

                    //当前页
                    mModel.setDataList(mModel.getData(), -1);
                    //上一页 + 当前页
                    if (pageIndex > 0) {
                        finalList.addAll(finalList.size(), mModel.getDataList());
                        mModel.setDataList(finalList);
                    }

                    // An empty result hides the list and shows the empty-state layout, whose texts
                    // initData set.
                    if (mModel.getDataList().size() > 0) {
                        rv_home.setVisibility(View.VISIBLE);
                        c_layout_null.setVisibility(View.GONE);
                    } else {
                        rv_home.setVisibility(View.GONE);
                        c_layout_null.setVisibility(View.VISIBLE);
                    }
                    errorSubjectAdapter.setNewData(mModel.getDataList(), mModel.getDataCount());
                } else if (response.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    });
                } else {
                    Log.e(TAG, "status = " + response.getStatus());
                }
                alertDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "e = " + e.getMessage());
                // Steps the counter back only when it still equals the failed page, so the next
                // scroll retries that page. Page 0 is never rolled back, and a counter that has
                // already moved on is left alone.
                if (pageIndex > 0 && MyCollectSubFragment.this.pageIndex == pageIndex) MyCollectSubFragment.this.pageIndex--;
                alertDialog.dismiss();
            }
        }));
    }


    /**
     * Same request and merging as getCollect, using the person endpoint.
     */
    public void getCollect_person(String startTime, String endTime, int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("pageIndex", pageIndex);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("pageShow", pageShow);

        AlertDialog alertDialog = SlipDialog.getInstance().loadingDialog(mContext);
        ExamReq.getInstance().getService(ExamService.class).testCollect_person(map).compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<ErrorSubjectModel>>() {
            @Override
            public void onSuccess(ExamBaseBean<ErrorSubjectModel> response) {
                // Unlike getCollect, the range is saved before the status check, so even a non-200
                // reply changes the range that onLoadMore uses.
                currentStart = startTime;
                endStart = endTime;
                if (response.getStatus().equals("200")) {
                    mModel.setDataCount(response.getData().getDataCount());
                    mModel.setPageCount(response.getData().getPageCount());
                    mModel.setData(response.getData().getData());

                    List<CardDataBean> finalList = new ArrayList<>();
                    finalList.clear();
                    finalList.addAll(mModel.getDataList());

                    //当前页
                    mModel.setDataList(mModel.getData(), -1);
                    //上一页 + 当前页
                    if (pageIndex > 0) {
                        finalList.addAll(finalList.size(), mModel.getDataList());
                        mModel.setDataList(finalList);
                    }

                    if (mModel.getDataList().size() > 0) {
                        rv_home.setVisibility(View.VISIBLE);
                        c_layout_null.setVisibility(View.GONE);
                    } else {
                        rv_home.setVisibility(View.GONE);
                        c_layout_null.setVisibility(View.VISIBLE);
                    }
                    errorSubjectAdapter.setNewData(mModel.getDataList(), mModel.getDataCount());
                } else if (response.getStatus().equals("403")) {
                    SPUtils.getInstance().clearData(mContext, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    });
                } else {
                    Log.e(TAG, "status = " + response.getStatus());
                }
                alertDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable e) {
                Logcat.e(TAG, "e = " + e.getMessage());
                if (pageIndex > 0 && MyCollectSubFragment.this.pageIndex == pageIndex) MyCollectSubFragment.this.pageIndex--;
                alertDialog.dismiss();
            }
        }));
    }

}
