/*
 * Shows the user's saved notes as a paged list filtered by a time-range label. Each resume maps
 * the label to start and end dates and requests page 0, using getNoteList when LearnFragment.index
 * is 0 and getNoteList_person when it is 2. Scrolling to the end requests the next page with the
 * last successful range. Each response either replaces or extends mModel's card list, which feeds
 * the adapter and is passed whole to AnswerCardActivity on click. Long-press deletes a note
 * through saveNote and then reloads page 0. pageIndex, the saved range and mModel are shared by
 * all of these paths.
 */
package com.peltavio.xxy.main.learn.noteSubject.fragment;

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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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

public class MyNoteSubFragment extends BaseFragment {

    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    /**
     * Created in initData over mModel's card list and count; every successful load hands it the
     * rebuilt list through setNewData.
     */
    private ErrorSubjectAdapter errorSubjectAdapter;
    /**
     * Range label that the loaders switch on; it must equal one of their four case labels or no
     * request is sent, and the no-arg constructor leaves it empty.
     */
    private String title = "";

    /**
     * Zero-based page of the most recent list request: the label loaders reset it to 0, onLoadMore
     * increments it and rollbackPage undoes a failed increment.
     */
    private int pageIndex = 0;
    /**
     * Page size sent with every list request, so each response brings at most 100 notes.
     */
    private int pageShow = 100;

    /**
     * Holds the total count, page count and the flattened card list; the same object backs the
     * adapter, the delete lookup and the detail screen's "data" extra.
     */
    ErrorSubjectModel mModel;
    /**
     * Read only by removeNote, which sends its appEName for personal-key deletes and -1 when it is
     * null, as it is after the no-arg constructor.
     */
    TreePointBean classify_type;

    public MyNoteSubFragment(String title, TreePointBean classify_type) {
        this.title = title;
        this.mModel = new ErrorSubjectModel();
        this.classify_type = classify_type;
    }

    /**
     * Leaves title empty and classify_type null, so onResume's loaders match no range and send
     * nothing.
     */
    public MyNoteSubFragment() {
        this.mModel = new ErrorSubjectModel();
    }

    /**
     * Undoes onLoadMore's increment when that page's request fails, so the next scroll retries the
     * same page: pageIndex 1 becomes 2, the request fails, and it returns to 1. Page 0 is never
     * decremented, and nothing changes if pageIndex has since moved, for example after a range
     * reload reset it to 0.
     */
    private void rollbackPage(int failedPage) {
        if (failedPage > 0 && pageIndex == failedPage) {
            pageIndex--;
        }
    }

    @Override
    protected void listener() {
        // Opens the detail screen with the whole model and the tapped position, so that screen can
        // show the note at that position within the loaded list.
        errorSubjectAdapter.setItemClickListener(position -> {
            Logcat.e(TAG, "进入详情");
            Intent intent = new Intent(mContext, AnswerCardActivity.class);
            intent.putExtra("data", mModel);
            intent.putExtra("title", "我的笔记");
            intent.putExtra("index", position);
            intent.putExtra("card_type", "8_3");
            mContext.nextActivity(intent, false);
        });

        // Asks for confirmation first; the position is re-checked against the current list because
        // a reload may have shrunk it while the dialog was open.
        errorSubjectAdapter.setItemLongClickListener(position -> {
            Log.e(TAG, "删除");
            SlipDialog.getInstance().exitOk(mContext, "确定要删除此题？", view -> {
                if (mModel.getDataList().size() > position) {
                    CardDataBean data = mModel.getDataList().get(position);
                    if (data != null) {
                        removeNote(data);
                    }
                }
            });
        });

        // Requests another page only while the server's dataCount exceeds the cards already
        // loaded: with dataCount 250, pages 1 and 2 are fetched at 100 and 200 cards, and none at
        // 250. The range is the one saved by the last successful response, and any index other
        // than 2 uses the organization-key request.
        rv_home.addOnScrollListener(new LoadingMoreRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (mModel.getDataCount() > mModel.getDataList().size()) {
                    pageIndex++;
                    if (LearnFragment.index == 2) {
                        /**
                         *  个人用key请求笔记*/
                        getNoteList_person(currentStartTime, currentEndTime, pageIndex);
                    } else {
                        /**
                         *  机构用key请求笔记*/
                        getNoteList(currentStartTime, currentEndTime, pageIndex);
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
    public void initData() {
        tv_one.setText(mContext.getString(R.string.tv_note_null));
        tv_two.setText(mContext.getString(R.string.tv_note_null_two));
        // The adapter starts with the model's current list and count; later loads replace both
        // through setNewData.
        errorSubjectAdapter = new ErrorSubjectAdapter(new LinearLayoutHelper(), mModel.getDataList(), mContext, mModel.getDataCount());
        rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        rv_home.setAdapter(errorSubjectAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 0 on every resume, so the list is current after returning from the
        // detail screen; index values other than 0 and 2 leave the list as it is.
        if (LearnFragment.index == 0) {
            /**
             *  机构用key请求笔记*/
            getNoteList(title);
        } else if (LearnFragment.index == 2) {
            /**
             *  个人用key请求笔记*/
            getNoteList_person(title);
        }
    }

    /**
     * Maps the range label to dates: the all-time label sends empty start and end times, and the
     * others send Utils.getLastDate(7), (30) or (90) up to Utils.getSystem(). pageIndex is reset
     * first so that the response replaces the list instead of being appended to it.
     */
    public void getNoteList(String duration) {
        String nowDate = Utils.getSystem();
        pageIndex = 0;
        switch (duration) {
            case "全部":
                /**
                 *  机构用key请求笔记*/
                getNoteList("", "", pageIndex);
                break;
            case "近一周":
                /**
                 *  机构用key请求笔记*/
                getNoteList(Utils.getLastDate(7), nowDate, pageIndex);
                break;
            case "近一月":
                /**
                 *  机构用key请求笔记*/
                getNoteList(Utils.getLastDate(30), nowDate, pageIndex);
                break;
            case "近三月":
                /**
                 *  机构用key请求笔记*/
                getNoteList(Utils.getLastDate(90), nowDate, pageIndex);
                break;
        }
    }

    /**
     * 获取个人用key笔记
     */
    public void getNoteList_person(String duration) {
        // Same label-to-date mapping and page reset as getNoteList(String), but every request goes
        // to the personal-key endpoint.
        String nowDate = Utils.getSystem();
        pageIndex = 0;
        switch (duration) {
            case "全部":
                getNoteList_person("", "", pageIndex);
                break;
            case "近一周":
                getNoteList_person(Utils.getLastDate(7), nowDate, pageIndex);
                break;
            case "近一月":
                getNoteList_person(Utils.getLastDate(30), nowDate, pageIndex);
                break;
            case "近三月":
                getNoteList_person(Utils.getLastDate(90), nowDate, pageIndex);
                break;
        }
    }


    /**
     * Deletes a note by saving it again with an empty Context through saveNote, identified by its
     * test, chapter, app, style and paper IDs. A 200 status reloads the current range from page 0,
     * 403 clears stored userInfo and sends the user to login, any other status is shown as a
     * toast, and a network failure is only logged.
     */
    public void removeNote(CardDataBean works) {
        Map<String, Object> map = new HashMap<>();
        map.put("TestID", works.getTestID());
        map.put("Context", "");
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("ChapterID", works.getChapterID());
        map.put("AppID", works.getAppID());
        map.put("StyleID", works.getStyleId());

        // ChildTestID follows the test type: the sub-item ID for BTEST (as saving sends it), the A3
        // ID for A3TEST, and -1 otherwise.
        if ("BTEST".equals(works.getTestType())) {
            map.put("ChildTestID", works.getbId());
        } else if ("A3TEST".equals(works.getTestType())) {
            map.put("ChildTestID", works.getA3Id());
        } else {
            map.put("ChildTestID", -1);
        }

        map.put("PaperTestID", works.getPaperTestID());

        // appEName is sent only for personal-key deletes; organization-key deletes omit it.
        if (LearnFragment.index == 2) {
            if (null != classify_type) {
                map.put("appEName", classify_type.getAppEName());
            } else {
                map.put("appEName", -1);
            }
        }

        ExamReq.getInstance().getService(ExamService.class)
                .saveNote(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean response) {
                        if (response.getStatus().equals("200")) {
                            Log.i(TAG, response.getData() + "");
                            // A reload through the label loaders resets pageIndex, so after a
                            // delete only page 0 is shown again.
                            if (LearnFragment.index == 0) {
                                /**
                                 *  机构用key请求笔记*/
                                getNoteList(title);
                            } else if (LearnFragment.index == 2) {
                                /**
                                 *  个人用key请求笔记*/
                                getNoteList_person(title);
                            }
                        } else if (response.getStatus().equals("403")) {
                            // The login dialog restarts the app on LoginActivity in a new, cleared
                            // task, so the cleared session cannot be resumed with the back button.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            ToastUtil.toastCenter(mContext, "status = " + response.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    /**
     * Range of the last successful list response, which onLoadMore reuses for later pages. It is
     * set only on status 200, so a failed range change leaves paging on the previous range.
     */
    private String currentStartTime;
    private String currentEndTime;

    /**
     * 获取机构用key笔记
     */
    public void getNoteList(final String startTime, final String endTime, final int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("pageIndex", pageIndex);
        map.put("pageShow", pageShow);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        // One loading dialog is opened for each request and dismissed in both the success and
        // failure callbacks.
        AlertDialog loadingDialog = SlipDialog.getInstance().loadingDialog(mContext);
        ExamReq.getInstance().getService(ExamService.class)
                .noteList(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        if (bean.getStatus().equals("200")) {
                            currentStartTime = startTime;
                            currentEndTime = endTime;
                            // Because the response data is untyped here, it is turned back into
                            // JSON and read as an object with dataCount, pageCount and list
                            // fields; each list entry is converted with Utils.initGson, and null
                            // entries are dropped.
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                            int dataCount = jsonObject.get("dataCount").getAsInt();
                            int pageCount = jsonObject.get("pageCount").getAsInt();
                            mModel.setDataCount(dataCount);
                            mModel.setPageCount(pageCount);
                            JsonArray data = jsonObject.get("list").getAsJsonArray();
                            List<ExamQuestionTypeBean> data_ = new ArrayList<>();
                            data_.clear();
                            for (int i = 0; i < data.size(); i++) {
                                ExamQuestionTypeBean examQuestionTypeBean = gson.fromJson(data.get(i), ExamQuestionTypeBean.class);
                                if (null != examQuestionTypeBean)
                                    data_.add(examQuestionTypeBean);
                            }
                            mModel.setData(data_);

                            // The snapshot keeps the previously shown cards before setDataList
                            // rebuilds the list from this page alone. For pages after 0, the
                            // snapshot followed by the new cards becomes the list: 100 shown plus
                            // 50 new gives 150. For page 0 the rebuilt list replaces everything.
                            List<CardDataBean> newData = new ArrayList<>();
                            newData.clear();
                            newData.addAll(mModel.getDataList());
                            mModel.setDataList(mModel.getData(), -1);
                            if (pageIndex > 0) {
                                newData.addAll(newData.size(), mModel.getDataList());
                                mModel.setDataList(newData);
                            }
                            // With no cards the list is hidden and the empty-state layout is shown
                            // instead.
                            if (mModel.getDataList().size() > 0) {
                                rv_home.setVisibility(View.VISIBLE);
                                c_layout_null.setVisibility(View.GONE);
                            } else {
                                rv_home.setVisibility(View.GONE);
                                c_layout_null.setVisibility(View.VISIBLE);
                            }
                            errorSubjectAdapter.setNewData(mModel.getDataList(), mModel.getDataCount());
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Log.e(TAG, "status = " + bean.getStatus());
                        }
                        // Any non-200 status, 403 included, undoes the page increment after the
                        // status has been handled.
                        if (!bean.getStatus().equals("200")) {
                            rollbackPage(pageIndex);
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                        // A failed request also undoes the page increment so that scrolling can
                        // retry the page.
                        rollbackPage(pageIndex);
                        loadingDialog.dismiss();
                    }
                }));
    }

    /**
     * 获取个人用key笔记
     */
    public void getNoteList_person(final String startTime, final String endTime, final int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("pageIndex", pageIndex);
        map.put("pageShow", pageShow);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        final AlertDialog loadingDialog = SlipDialog.getInstance().loadingDialog(mContext);
        // Same parameters as getNoteList, but the response is typed as ErrorSubjectModel, so
        // counts and question data are read directly without JSON parsing.
        ExamReq.getInstance().getService(ExamService.class)
                .noteList_person(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<ErrorSubjectModel>>() {
                    @Override
                    public void onSuccess(ExamBaseBean<ErrorSubjectModel> bean) {
                        if (bean.getStatus().equals("200")) {
                            currentStartTime = startTime;
                            currentEndTime = endTime;
                            mModel.setDataCount(bean.getData().getDataCount());
                            mModel.setPageCount(bean.getData().getPageCount());
                            mModel.setData(bean.getData().getData());
                            /**
                             * 重新编排数据源
                             */
                            List<CardDataBean> newData = new ArrayList<>();
                            newData.clear();
                            newData.addAll(mModel.getDataList());
                            // Same merge as in getNoteList: page 0 replaces the list, while later
                            // pages are appended after the previously shown cards.
                            mModel.setDataList(mModel.getData(), -1);
                            if (pageIndex > 0) {
                                newData.addAll(newData.size(), mModel.getDataList());
                                mModel.setDataList(newData);
                            }
                            if (mModel.getDataList().size() > 0) {
                                rv_home.setVisibility(View.VISIBLE);
                                c_layout_null.setVisibility(View.GONE);
                            } else {
                                rv_home.setVisibility(View.GONE);
                                c_layout_null.setVisibility(View.VISIBLE);
                            }
                            errorSubjectAdapter.setNewData(mModel.getDataList(), mModel.getDataCount());
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Log.e(TAG, "status = " + bean.getStatus());
                        }
                        // Non-200 statuses roll the page back here, just as in getNoteList.
                        if (!bean.getStatus().equals("200")) {
                            rollbackPage(pageIndex);
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                        rollbackPage(pageIndex);
                        loadingDialog.dismiss();
                    }
                }));
    }
}
