/*
 * Runs the practice-exam list screen: it builds a status picker and a year/month picker, wires up
 * search, the filter header, item taps and scroll-to-load-more, and fetches pages from the exam
 * service into the shared data bean. The filter fields (status, time bounds, search text) and the
 * current page index are shared by every listener, and each filter change resets the page to 0
 * before requesting again. A separate code-lookup chain runs getExamAndPaperId, then scanExam,
 * then the two-argument getPracticeList, which opens the answer card for the matching exam;
 * scanExam can branch to insertCode instead. setAdapter must run before setOnListener, because the
 * listeners attach to the pickers and adapters that setAdapter creates.
 */
package com.peltavio.xxy.main.learn.practice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.base.LoadingMoreRecyclerOnScrollListener;
import com.peltavio.xxy.bean.PickerBean;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.bean.ZXIngBean;
import com.peltavio.xxy.main.learn.exam.adapters.ExamListAdapter;
import com.peltavio.xxy.main.learn.exam.adapters.TitleAdapter;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamBean;
import com.peltavio.xxy.main.learn.practice.bean.PracticeBean;
import com.peltavio.xxy.main.my.hos.HosActivity;
import com.peltavio.xxy.main.my.hos.RevokeHosActivity;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jaaksi.pickerview.dialog.DefaultPickerDialog;
import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;

public class PracticePresenter extends BasePresenter {

    /**
     * Host activity, cast from the constructor argument; every view this presenter touches
     * (rv_home, et_search, c_layout_null and so on) is read straight from its fields.
     */
    PracticeActivity mContext;

    /**
     * Holds only the title header adapter and is set on rv_title.
     */
    protected DelegateAdapter delegateAdapter;

    private VirtualLayoutManager layoutManager;
    /**
     * Source list handed to delegateAdapter; setAdapter clears it before adding the title adapter,
     * so a repeated setAdapter call does not stack a second header.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    private TitleAdapter titleAdapter;
    private ExamListAdapter examAdapter;

    /**
     * optionTime has two wheels (year, month) and optionStatus one; both are created in setAdapter
     * and filled with items by initPicker.
     */
    private OptionPicker optionTime, optionStatus; // 时间，状态

    /**
     * Sent as statuCode on every list request; the status picker callback compares it against "0"
     * to "3" to choose the analytics event.
     */
    private String status = "0"; // 设置默认为“全部”
    /**
     * Empty startTime and endTime mean no time filter; otherwise they hold full day-time bounds
     * built in the time picker callback.
     */
    private String startTime = "";
    /**
     * selectStartTime and selectEndTime keep the raw year and month values picked, so the time
     * picker reopens on the same selection.
     */
    private String selectStartTime = "";
    private String endTime = "";
    private String selectEndTime = "";
    private String examName = "";
    /**
     * showTime and showStatus are the header labels passed to titleAdapter.setNewData; each picker
     * callback passes both so the other label is kept.
     */
    private String showTime = "发布时间";
    private String showStatus = "状态";

    /**
     * Accumulates loaded items across pages; examAdapter and the item click handler both index
     * into its list.
     */
    PracticeBean data;
    /**
     * Zero-based page number of the last page requested by scrolling; pageShow is the page size
     * sent with each request.
     */
    private int pageIndex = 0;
    private int pageShow = 10;


    /**
     * The context must be a PracticeActivity, otherwise the cast throws ClassCastException; data
     * starts empty so setAdapter can size examAdapter from it.
     */
    public PracticePresenter(Activity context) {
        super(context);
        mContext = (PracticeActivity)context;
        data = new PracticeBean();
    }

    @Override
    public void setAdapter() {
        mContext.et_search.setHint("请输入试卷名字");
        DefaultCenterDecoration decoration = new DefaultCenterDecoration(mContext);
        decoration.setLineColor(mContext.getResources().getColor(R.color.color_DDD)).setLineWidth(1f);

        // Time picker callback: result[0] is the year item and result[1] the month item. For year
        // 2023 and month 5, showTime becomes "2023-5", startTime "2023-5-1 00:00:00" and endTime
        // "2023-5-31 23:59:59". A year value of "0" instead restores the "发布时间" label and blanks
        // both bounds.
        optionTime  = new OptionPicker.Builder(mContext, 2, (picker, confirm, result) -> {
            PickerBean yearData = (PickerBean) result[0];
            PickerBean monthData = (PickerBean) result[1];

            // Reacts only when the callback comes from optionTime itself.
            if (picker == optionTime) {
                startTime = yearData.getValue();
                endTime = monthData.getValue();
                selectStartTime = yearData.getValue();
                selectEndTime = monthData.getValue();
                showTime = startTime + "-" + endTime;
                if (startTime.equals("0")) {
                    if (titleAdapter != null) {
                        showTime = "发布时间";
                        titleAdapter.setNewData(showStatus,"发布时间");
                        startTime = "";
                        endTime = "";
                    }
                } else {
                    startTime = showTime + "-1 00:00:00";
                    endTime = showTime + "-31 23:59:59";
                    if (titleAdapter != null){
                        titleAdapter.setNewData(showStatus, showTime);
                    }
                }
                // Resetting the page first makes the response replace the list rather than append
                // to it.
                pageIndex = 0;
                getPracticeList(examName, startTime, endTime, status, 0);
                PointEventUtils.pointEvent(loginBean, "90","kslx:byfw:cjlx","kslx:byfw:cjlx:fbsj", Utils.getSystem(),Utils.getSystem(),"kslx","参加练习-发布时间");
            }
        }).setInterceptor((view, params) -> {
            view.setColor(mContext.getResources().getColor(R.color.color_333),
                    mContext.getResources().getColor(R.color.color_BBB));
            view.setCenterDecoration(decoration);
            view.setVisibleItemCount(5);
        }).create();
        // The confirm button is recolored only when the dialog is the default implementation,
        // since getBtnConfirm is only available after that cast.
        IPickerDialog timeDialog = optionTime.dialog();
        if (timeDialog instanceof DefaultPickerDialog) {
            TextView btnConfirm = (TextView) ((DefaultPickerDialog) timeDialog).getBtnConfirm();
            btnConfirm.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }
        // Status picker callback: status keeps the picked value for requests and showStatus keeps
        // its label for the header.
        optionStatus =  new OptionPicker.Builder(mContext, 1, (picker, confirm, result) -> {
            PickerBean start = (PickerBean) result[0];
            if (picker == optionStatus) {
                status = start.getValue();
                showStatus = (String) start.getCharSequence();
                if (titleAdapter != null) {
                    titleAdapter.setNewData(showStatus, showTime);
                }
                pageIndex = 0;
                getPracticeList(examName, startTime, endTime,status,0);

                // One analytics event per known status value; any other value sends none.
                if (TextUtils.equals("0",status)) {
                    PointEventUtils.pointEvent(loginBean, "86","kslx:byfw:cjlx","kslx:byfw:cjlx:zt", Utils.getSystem(),Utils.getSystem(),"kslx","参加练习-状态-全部");
                } else if (TextUtils.equals("1",status)) {
                    PointEventUtils.pointEvent(loginBean, "87","kslx:byfw:cjlx","kslx:byfw:cjlx:zt", Utils.getSystem(),Utils.getSystem(),"kslx","参加练习-状态-未开始");
                } else if (TextUtils.equals("2",status)) {
                    PointEventUtils.pointEvent(loginBean, "88","kslx:byfw:cjlx","kslx:byfw:cjlx:zt", Utils.getSystem(),Utils.getSystem(),"kslx","参加练习-状态-进行中");
                } else if (TextUtils.equals("3",status)) {
                    PointEventUtils.pointEvent(loginBean, "89","kslx:byfw:cjlx","kslx:byfw:cjlx:zt", Utils.getSystem(),Utils.getSystem(),"kslx","参加练习-状态-已结束");
                }

            }
        }).setInterceptor((view, params) -> {
            view.setColor(mContext.getResources().getColor(R.color.color_333),
                    mContext.getResources().getColor(R.color.color_BBB));
            view.setCenterDecoration(decoration);
            view.setVisibleItemCount(5);
        }).create();
        IPickerDialog statusDialog = optionStatus.dialog();

        if (statusDialog instanceof DefaultPickerDialog) {
            TextView btnConfirm = (TextView) ((DefaultPickerDialog) statusDialog).getBtnConfirm();
            btnConfirm.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }


        // The header lives in a DelegateAdapter built over a VirtualLayoutManager, while rv_title
        // itself is given a plain LinearLayoutManager.
        titleAdapter = new TitleAdapter(new LinearLayoutHelper(), 1);

        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);

        adapters.clear();
        adapters.add(titleAdapter);
        delegateAdapter.addAdapters(adapters);
        mContext.rv_title.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_title.setAdapter(delegateAdapter);

        // examAdapter starts on data's list, empty at this point; later results reach it through
        // setNewData.
        examAdapter = new ExamListAdapter( new LinearLayoutHelper(), data.getData().size(), data.getData());
        mContext.rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_home.setAdapter(examAdapter);

        // Must come after both pickers are created, because it fills them with items.
        initPicker();
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(view -> mContext.finish());

        // Every text change restarts from page 0 and sends a new request, so typing a word issues
        // one request per edit.
        mContext.et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search text is read from the view rather than from s; empty text is kept as
                // "" so the request sends an empty examName.
                examName = mContext.et_search.getText().toString();
                if (TextUtils.isEmpty(examName)) {
                    examName = "";
                    mContext.iv_clear.setVisibility(View.GONE);
                } else {
                    mContext.iv_clear.setVisibility(View.VISIBLE);
                }
                pageIndex = 0;
                getPracticeList(examName, startTime, endTime, status, 0);
                PointEventUtils.pointEvent(loginBean, "91","kslx:byfw:cjlx","kslx:byfw:cjlx:ss", Utils.getSystem(),Utils.getSystem(),"kslx","参加练习-搜索");

            }
        });

        // Setting empty text fires afterTextChanged, which hides this icon and reloads the list
        // without a name filter.
        mContext.iv_clear.setOnClickListener(view -> mContext.et_search.setText(""));

        // Header taps reopen the pickers on the current filters: status by its stored value, time
        // by the raw year and month values.
        titleAdapter.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.tv_title_left: // 状态
                    optionStatus.setSelectedWithValues(status);
                    optionStatus.show();
                    break;
                case R.id.tv_title_right: // 发布时间
                    optionTime.setSelectedWithValues(selectStartTime, selectEndTime);
                    optionTime.show();
                    break;
            }
        });

        // position indexes data's list, which is the list most recently given to examAdapter
        // through setNewData.
        examAdapter.setItemClickListener(position -> {
            Logcat.i(TAG, "点击的列表位置：" + position);
            ExamBean itemData = data.getData().get(position);
            Intent intent = new Intent(mContext, AnswerCardActivity.class);
            intent.putExtra("exam", itemData);
            // card_type "7" is the same value the code-lookup path sends; the point_* and
            // sourceType extras carry this screen's analytics identifiers.
            intent.putExtra("card_type", "7");
            intent.putExtra("point_id", "" + itemData.getExamID());
            intent.putExtra("point_type", "kslx:byfw:cjlx");
            intent.putExtra("point_type_detail", "kslx:byfw:cjlx:kslb");
            intent.putExtra("sourceType", "kslx");
            intent.putExtra("pointName","" + itemData.getExamName());
            // 点击进入详情直接跳答题卡界面
            mContext.nextActivity(intent, false);
        });

        mContext.rv_home.addOnScrollListener(new LoadingMoreRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // More pages are asked for only while fewer items are loaded than the server
                // total; with a total of 23, page 2 is requested after 20 items and nothing more
                // once all 23 are in.
                if (data.getData().size() < data.getTotalCount()) {
                    pageIndex++;
                    getPracticeList(examName, startTime, endTime, status, pageIndex);
                }
            }
        });

        // The code typed in the dialog is sent to getExamAndPaperId as the exam id.
        mContext.tv_exam_code.setOnClickListener(v -> {
            SlipDialog.getInstance().examCodeDialog(mContext, "搜索练习码", examCode -> {
                getExamAndPaperId(examCode);
            });
        });


    }

    /**
     * First load with the current filters, always from page 0.
     */
    public void initRequest() {
        pageIndex = 0;
        getPracticeList(examName, startTime, endTime, status, 0);
    }


    /**
     * Year items are "所有" with id 0, then one per year from 2020 up to the current calendar year;
     * month items are 1 to 12. Only ids and names are set here.
     */
    public void initPicker() {
        List<PickerBean> years  = new ArrayList<>();
        List<PickerBean> months = new ArrayList<>();
        years.clear();
        months.clear();

        PickerBean dataBean;
        dataBean = new PickerBean();
        dataBean.id = 0;
        dataBean.name = "所有";
        years.add(dataBean);
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        for (int i = 2020; i <= year; i++) {
            dataBean = new PickerBean();
            dataBean.id = i;
            dataBean.name = "" + i;
            years.add(dataBean);
        }

        for (int j = 1; j <= 12; j++) {
            dataBean = new PickerBean();
            dataBean.id = j;
            dataBean.name = "" + j;
            months.add(dataBean);
        }


        optionTime.setData(years, months);
        optionTime.setPickerBackgroundColor(Color.WHITE);
        // 状态
        List<PickerBean> status = new ArrayList<>();
        status.clear();
        // Each status item's id is its index in getStatus, so id 0 is "全部", matching the default
        // status "0".
        for (int i = 0; i < getStatus().size(); i++) {
            dataBean = new PickerBean();
            dataBean.id = i;
            dataBean.name = getStatus().get(i);
            status.add(dataBean);
        }

        optionStatus.setData(status);
        optionStatus.setPickerBackgroundColor(Color.WHITE);
    }


    /**
     * Builds a new list on every call; the order of the four labels fixes the picker ids 0 to 3.
     */
    public List<String> getStatus() {
        List<String> statusName = new ArrayList<>();
        statusName.add("全部");
        statusName.add("未开始");
        statusName.add("进行中");
        statusName.add("已结束");
        return statusName;
    }


    /**
     * The pageIndex parameter shadows the field; the response handler reads the parameter captured
     * for this call, not the field's current value.
     */
    public void getPracticeList(String examName, String startTime, String endTime, String statuCode, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("pageIndex", pageIndex);
        params.put("pageShow", pageShow);
        params.put("statuCode", statuCode);
        params.put("examName", examName);

        params.put("examBeginTime", startTime);
        params.put("examEndTime", endTime);

        ExamReq.getInstance().getService(ExamService.class)
                .getOnlineTest(params)
                .compose(ExamReq.getInstance().applySchedulers(

                        new BaseObserver<ExamBaseBean<PracticeBean>>() {
                            @Override
                            public void onSuccess(ExamBaseBean<PracticeBean> s) {
                                // On "200" the totals are always refreshed, then the page is
                                // merged, the list or empty view is shown, the adapter is updated
                                // and the title shows the total count.
                                if ("200".equals(s.getStatus())) {
                                    PracticeBean requestBean = s.getData();
                                    data.setTotalCount(requestBean.getTotalCount());
                                    data.setTotalPage(requestBean.getTotalPage());
                                    // A later page is appended at the end, e.g. page 1 adds items
                                    // 11 to 20 after the first ten; page 0 replaces the whole
                                    // list.
                                    if (pageIndex > 0) {
                                        int position = data.getData().size();
                                        data.getData().addAll(position, requestBean.getData());
                                    } else {
                                        data.setData(requestBean.getData());
                                    }

                                    if (data.getData().size() > 0) {
                                        mContext.rv_home.setVisibility(View.VISIBLE);
                                        mContext.c_layout_null.setVisibility(View.GONE);
                                    } else {
                                        mContext.rv_home.setVisibility(View.GONE);
                                        mContext.c_layout_null.setVisibility(View.VISIBLE);
                                    }
                                    examAdapter.setNewData(data.getData(), data.getTotalCount());
                                    mContext.tv_title.setText("练习列表(" + data.getTotalCount() + "场)");
                                } else if ("403".equals(s.getStatus())) {
                                    SPUtils.getInstance().clearData(mContext, "userInfo");
                                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                                } else {
                                    // Any other status hides the list and shows the empty view,
                                    // even when earlier pages were loaded.
                                    Logcat.e(TAG, "" + s.getStatus());
                                    mContext.rv_home.setVisibility(View.GONE);
                                    mContext.c_layout_null.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                Logcat.e(TAG, "" + e.getMessage());
                                if (pageIndex > 0) {
                                    // A later page failed: keep the loaded list and step the page
                                    // number back so the next scroll asks for this page again.
                                    if (PracticePresenter.this.pageIndex == pageIndex) {
                                        // Stepping back only when the field still equals the
                                        // failed page means a filter change that reset the field
                                        // to 0 in the meantime is left alone.
                                        PracticePresenter.this.pageIndex--;
                                    }
                                    return;
                                }
                                // A failed first page leaves no list to show, so the empty view is
                                // displayed.
                                mContext.rv_home.setVisibility(View.GONE);
                                mContext.c_layout_null.setVisibility(View.VISIBLE);
                            }
                        }

                ));
    }


    /**
     * Looks up the typed code: the response data must be a JSON array, and only its first element
     * is read.
     */
    public void getExamAndPaperId(String examId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("examID", examId);
        ExamReq.getInstance().getService(ExamService.class)
                .getExamAndPaperId(params)
                .compose(ExamReq.getInstance().applySchedulers(
                        new BaseObserver<ExamBaseBean>() {
                            @Override
                            public void onSuccess(ExamBaseBean s) {
                                if (TextUtils.equals("200", s.getStatus())) {
                                    // getData is untyped here, so it is turned back into JSON text
                                    // and parsed again to map the first element onto ZXIngBean.
                                    String json = Utils.ObjectToJSON(s.getData());
                                    Gson gson = Utils.initGson();
                                    JsonParser parser = new JsonParser();
                                    JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                                    if (jsonArray != null && jsonArray.size() > 0) {
                                        JsonElement item = jsonArray.get(0);
                                        ZXIngBean scanCode = gson.fromJson(item, ZXIngBean.class);
                                        String value = scanCode.getValue();
                                        // Only value "2" moves on to scanExam; any other value
                                        // shows the "非练习的练习码" dialog.
                                        if (TextUtils.equals("2", value)) {
                                            scanExam(scanCode.getExamid(), scanCode.getPaperid() + "");
                                        } else {
                                            SlipDialog.getInstance().exitOnlyOk(mContext, "非练习的练习码", null);
                                        }
                                    } else {
                                        // An empty array shows the raw response data as the dialog
                                        // message.
                                        SlipDialog.getInstance().exitOnlyOk(mContext, "" + s.getData(), null);
                                    }
                                } else if (TextUtils.equals(s.getStatus(), "403")) {
                                    SPUtils.getInstance().clearData(mContext, "userInfo");
                                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                                } else {
                                    SlipDialog.getInstance().exitOnlyOk(mContext, "" + s.getData(), null);
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // A network failure is only logged; the user sees no dialog.
                                Logcat.e(TAG, "getExamAndPaperId error = " + e.getMessage());
                            }
                        }
                ));
    }


    /**
     * 校验练习码，通过后打开对应的练习
     *
     * @param examId
     */
    public void scanExam(String examId, String paperId) {
        // Unlike the other requests, this one also sends the user's hospitalID.
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("hospitalID", loginBean.getHospitalID());
        params.put("sid", loginBean.getSid());
        params.put("examID", examId);
        ExamReq.getInstance().getService(ExamService.class)
                .scanExam(params)
                .compose(ExamReq.getInstance().applySchedulers(

                        new BaseObserver<ExamBaseBean>() {
                            @Override
                            public void onSuccess(ExamBaseBean s) {
                                // "200" leads to the code lookup in the list, "201" and "202" show
                                // the returned text, "403" logs out, and any other status does
                                // nothing.
                                if ("200".equals(s.getStatus())) {
                                    // 跳转到列表详情
                                    getPracticeList(examId, paperId);
                                } else if ("201".equals(s.getStatus())) { // 提示
                                    // replaceAll takes a regular expression; this literal contains
                                    // no special characters, so it acts as a plain text
                                    // replacement.
                                    String replace = s.getData().toString().replaceAll("扫码", "练习码");
                                    SlipDialog.getInstance().exitOnlyOk(mContext, replace + "", null);
                                } else if ("202".equals(s.getStatus())) {
                                    // 点击取消不处理，点击确定添加关联医院
                                    SlipDialog.getInstance().exitOKorCancel(mContext, s.getData() + "",
                                            which -> {
                                                // Only the confirm choice (which == 1) goes on to
                                                // insertCode with isCheck "1"; cancel closes the
                                                // dialog.
                                                if (which == 1) { // 添加关联医院
                                                    insertCode("", "1");
                                                }
                                            }
                                    );
                                } else if ("403".equals(s.getStatus())) {
                                    SPUtils.getInstance().clearData(mContext, "userInfo");
                                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                            }
                        }

                ));
    }


    /**
     * The request carries only sid, userID and isCheck.
     */
    public void insertCode(String hospitalCode, String isCheck) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", loginBean.getSid());
        params.put("userID", loginBean.getUserID());
        params.put("isCheck", isCheck);

        UserReq.getInstance().getService(UserService.class)
                .insertCode(params)
                .compose(UserReq.getInstance().applySchedulers(

                        new BaseObserver<CheckVerifyCodeBean>() {
                            @Override
                            public void onSuccess(CheckVerifyCodeBean s) {
                                // "200" opens HosActivity; "202" passes the returned text to
                                // RevokeHosActivity; any other status except "403" shows the
                                // returned data as a toast.
                                if (s.getStatus().equals("200")) {
                                    Logcat.e(TAG, "" + s.getData());
                                    mContext.nextActivity(HosActivity.class, false);
                                } else if (s.getStatus().equals("403")) {
                                    SPUtils.getInstance().clearData(mContext, "userInfo");
                                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                                } else if (s.getStatus().equals("202")) {
                                    // The payload is cast to String before being sent as the
                                    // "hospital" extra.
                                    String data = (String) s.getData();
                                    Intent intent = new Intent(mContext, RevokeHosActivity.class);
                                    intent.putExtra("hospital", data);
                                    mContext.nextActivity(intent, false);
                                } else {
                                    ToastUtil.toastCenter(mContext, s.getData() + "");
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                Logcat.e(TAG, "" + e.getMessage());
                            }
                        }

                ));
    }


    /**
     * Fetches up to 1000 items from page 0 with no name or time filter and opens the first item
     * whose exam and paper ids match; with no match nothing happens. The shared data bean and the
     * visible list are not touched.
     */
    public void getPracticeList(String examId, String paperId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("pageIndex", 0);
        params.put("pageShow", 1000);
        // Sent as the integer 2 here, while the paged overload sends the status as a string.
        params.put("statuCode", 2); // 扫码进入只能是进行中的数据
        params.put("examName", "");
        params.put("examBeginTime", "");
        params.put("examEndTime", "");

        ExamReq.getInstance().getService(ExamService.class)
                .getOnlineTest(params)
                .compose(ExamReq.getInstance().applySchedulers(

                        new BaseObserver<ExamBaseBean<PracticeBean>>() {
                            @Override
                            public void onSuccess(ExamBaseBean<PracticeBean> s) {
                                if (s.getStatus().equals("200")) {
                                    // Results go into a fresh bean, so the list already on screen
                                    // stays as it is.
                                    PracticeBean requestBean = new PracticeBean();
                                    requestBean.setTotalCount(s.getData().getTotalCount());
                                    requestBean.setTotalPage(s.getData().getTotalPage());
                                    requestBean.setData(s.getData().getData());
                                    for (int i = 0; i < requestBean.getData().size(); i++) {
                                        ExamBean itemData = requestBean.getData().get(i);
                                        // Ids are compared as strings after concatenation, so
                                        // examId "15" matches an item whose getExamID() is 15.
                                        if (TextUtils.equals(examId, itemData.getExamID() + "") && TextUtils.equals(paperId, itemData.getPaperID() + "")) {
                                            Intent intent = new Intent(mContext, AnswerCardActivity.class);
                                            intent.putExtra("exam", itemData);
                                            intent.putExtra("card_type", "7");
                                            // Only the exam and card_type extras are sent here,
                                            // without the analytics extras that the list tap adds.
                                            mContext.nextActivity(intent, false);
                                            break;
                                        }
                                    }

                                } else if ("403".equals(s.getStatus())) {
                                    SPUtils.getInstance().clearData(mContext, "userInfo");
                                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                                } else {
                                    Logcat.e(TAG, "" + s.getStatus());

                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                Logcat.e(TAG, "" + e.getMessage());
                            }
                        }

                ));
    }

}
