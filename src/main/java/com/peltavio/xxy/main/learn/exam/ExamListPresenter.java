/*
 * Drives the exam list screen: two pickers (status, and year plus month), a title row that opens
 * them, a search box and a paged exam list, all refreshed through the exam service whenever a
 * filter, the search text or the scroll position changes. The filter fields (status, time range,
 * name, page) are shared state that each list request reads, and a request counter lets only the
 * newest reply update the screen. setAdapter must run before setOnListener, because the listeners
 * are attached to the adapters and pickers it creates. A separate chain handles a typed exam code:
 * look it up, register the scan, then find the matching exam and open its detail screen. A popup
 * advert can also be shown, whose click opens a web page or, for course codes, fetches the course
 * detail and routes to a course screen.
 */
package com.peltavio.xxy.main.learn.exam;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.adv_tm.AdvBean;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.base.LoadingMoreRecyclerOnScrollListener;
import com.peltavio.xxy.bean.PickerBean;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.bean.ZXIngBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.KCSYJNDetailActivity;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.Exam3GActivity;
import com.peltavio.xxy.main.home.kcsyjn.general_type.GeneralTypeActivity;
import com.peltavio.xxy.main.home.kcsyjn.xjk.XJKActivity;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.ImageMasterActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel;
import com.peltavio.xxy.main.learn.exam.adapters.ExamListAdapter;
import com.peltavio.xxy.main.learn.exam.adapters.TitleAdapter;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamListBean;
import com.peltavio.xxy.main.learn.exam.examdetail.ExamDetailActivity;
import com.peltavio.xxy.main.my.hos.HosActivity;
import com.peltavio.xxy.main.my.hos.RevokeHosActivity;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.web.WebActivity;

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

/**
 * Presenter for ExamListActivity; the constructor casts the given Activity, so passing any other
 * Activity raises ClassCastException.
 */
public class ExamListPresenter extends BasePresenter {

    private ExamListActivity mContext;
    /**
     * Holds the loaded exams and the server's total count; later pages are appended to its list,
     * and the load-more check compares the two.
     */
    private ExamListBean mModel;

    /**
     * Wraps titleAdapter for rv_title; built in setAdapter.
     */
    protected DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;


    /**
     * Cleared before it is refilled in setAdapter, so a repeat call does not add the title adapter
     * twice.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();     // 存放 adapter

    private TitleAdapter titleAdapter;

    private ExamListAdapter examAdapter;

    /**
     * Both pickers are created in setAdapter, filled by initPicker and shown from the title row
     * clicks.
     */
    private OptionPicker optionStatus;           // 状态
    private OptionPicker optionTime;         // 时间

    /**
     * Page the next list request asks for; reset to 0 on every filter or search change and raised
     * by one on each load-more.
     */
    private int pageIndex = 0;
    /**
     * Each getExamList call increments this and keeps its own number, and a reply whose number is
     * no longer the latest is dropped. Example: typing two letters fires requests 1 and 2; if 1
     * answers last, its result is ignored.
     */
    private int examListRequestNo = 0;  // 最近一次列表请求的序号
    private int pageShow = 100;
    private String status = "5";  // 默认显示查找全部
    /**
     * startTime and endTime hold the formatted range sent to the server, empty when unfiltered;
     * selectStartTime and selectEndTime keep the raw picker values so the time picker can reopen
     * on the last choice.
     */
    private String startTime = "";
    private String selectStartTime = "";
    private String endTime = "";
    private String selectEndTime = "";
    private String examName = "";
    /**
     * Labels for the title row; they start as the column captions and are replaced by the chosen
     * status name or year-month.
     */
    private String showTime = "发布时间";
    private String showStatus = "状态";


    public ExamListPresenter(Activity context) {
        super(context);
        mContext = (ExamListActivity) context;
        // A fresh model whose data list setAdapter hands to the exam adapter.
        mModel = new ExamListBean();
    }

    /**
     * Builds both pickers, the title row and the exam list, then fills the pickers; initPicker has
     * to come last because it sets data on the pickers created here.
     */
    @Override
    public void setAdapter() {

        mContext.et_search.setHint("请输入试卷名字");

        // One decoration shared by both pickers: a line in color_DDD with width 1 around the
        // centre row.
        DefaultCenterDecoration decoration = new DefaultCenterDecoration(mContext);
        decoration.setLineColor(mContext.getResources().getColor(R.color.color_DDD)).setLineWidth(1);
        // Single-column picker; the callback stores the choice, refreshes the title row and
        // reloads from page 0.
        optionStatus = new OptionPicker.Builder(mContext, 1, (picker, isUserChanged, data) -> {
            PickerBean province = (PickerBean) data[0];
            if (picker == optionStatus){
                status = province.getValue();
                showStatus = (String) province.getCharSequence();
                if (status.equals("0")){
                    status = "5";  // 选择“全部”时按 5 查询全部
                }
                // Guards against the callback running before titleAdapter exists.
                if (titleAdapter != null){
                    titleAdapter.setNewData(showStatus,showTime);
                }
                // Any filter change starts over at page 0, which makes getExamList replace the
                // list rather than append to it.
                pageIndex = 0;
                getExamList(examName,startTime,endTime, status, 0);

                // Sends an analytics event only for the three statuses tested here; the codes and
                // labels are passed through as they stand.
                if (TextUtils.equals("5",status)){
                    PointEventUtils.pointEvent(loginBean,"80","kslx:byfw:cjks",
                            "kslx:byfw:cjks:zt", Utils.getSystem(), Utils.getSystem() ,"kslx","参加考试-状态-全部");
                }else if (TextUtils.equals("1",status)){
                    PointEventUtils.pointEvent(loginBean,"81","kslx:byfw:cjks",
                            "kslx:byfw:cjks:zt", Utils.getSystem(), Utils.getSystem() ,"kslx","参加考试-状态-未开始");
                }else if (TextUtils.equals("2",status)){
                    PointEventUtils.pointEvent(loginBean,"82","kslx:byfw:cjks",
                            "kslx:byfw:cjks:zt", Utils.getSystem(), Utils.getSystem() ,"kslx","参加考试-状态-进行中");
                }

            }

        }).setInterceptor((view, params) -> {
            // Styles each picker view: selected and unselected text colors, the shared decoration
            // and five visible rows.
            view.setColor(mContext.getResources().getColor(R.color.color_333),mContext.getResources().getColor(R.color.color_BBB));
            view.setCenterDecoration(decoration);
            view.setVisibleItemCount(5);
        }).create();
        IPickerDialog pickerDialog = optionStatus.dialog();

        // The confirm button is recolored only when the picker uses the library's default dialog,
        // since only that class exposes getBtnConfirm.
        if (pickerDialog instanceof DefaultPickerDialog) {
            TextView btnConfirm = (TextView) ((DefaultPickerDialog) pickerDialog).getBtnConfirm();
            btnConfirm.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }

        // Two columns: year (or 所有) and month.
        optionTime = new OptionPicker.Builder(mContext, 2, (picker, isUserChanged, data) -> {
            PickerBean province = (PickerBean) data[0];
            PickerBean city = (PickerBean) data[1];
            if (picker == optionTime) {
                // Raw values go into both the query fields and the select fields; the query fields
                // are reformatted just below.
                startTime = province.getValue();
                endTime = city.getValue();
                selectStartTime = province.getValue();
                selectEndTime = city.getValue();
                // Built before the check so the else branch can reuse it as the year-month prefix.
                showTime = startTime+"-"+endTime;
                // '5' is the id of the 所有 entry added first in initPicker, so this branch drops
                // the time filter: when titleAdapter exists, both bounds become empty and the
                // title shows its default caption.
                if (startTime.equals("5")){
                    if (titleAdapter != null){
                        showTime = "发布时间";
                        titleAdapter.setNewData(showStatus, "发布时间");
                        startTime = "";
                        endTime = "";
                    }
                }else {
                    // Worked example: values 2023 and 4 give showTime '2023-4', then the query
                    // range '2023-4-1 00:00:00' to '2023-4-31 23:59:59'.
                    startTime = showTime + "-" + "1 00:00:00";
                    endTime = showTime + "-" + "31 23:59:59";
                    if (titleAdapter != null) {
                        titleAdapter.setNewData(showStatus, showTime);
                    }
                }
                pageIndex = 0;
                getExamList(examName,startTime,endTime, status, 0);

                // One event code for every time choice, unlike the status picker.
                PointEventUtils.pointEvent(loginBean,"83","kslx:byfw:cjks",
                        "kslx:byfw:cjks:fbsj", Utils.getSystem(), Utils.getSystem() ,"kslx","参加考试-发布时间");


            }

        }).setInterceptor((view, params) -> {
            view.setColor(mContext.getResources().getColor(R.color.color_333),mContext.getResources().getColor(R.color.color_BBB));
            view.setCenterDecoration(decoration);
            view.setVisibleItemCount(5);
        }).create();

        IPickerDialog pickerDialog2 = optionTime.dialog();
        if (pickerDialog2 instanceof DefaultPickerDialog) {
            TextView btnConfirm = (TextView) ((DefaultPickerDialog) pickerDialog2).getBtnConfirm();
            btnConfirm.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }


        // Title row holding the status and time labels; its clicks are wired in setOnListener.
        titleAdapter = new TitleAdapter(new LinearLayoutHelper(),1);


        //初始化VirtualLayoutManager
        layoutManager = new VirtualLayoutManager(mContext);
        // The title adapter sits inside a DelegateAdapter on rv_title, while the exam list uses a
        // plain adapter on rv_home.
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.clear();
        //初始化并添加各种类型Adapter
        adapters.add(titleAdapter);


        //设置
        delegateAdapter.addAdapters(adapters);
        mContext.rv_title.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_title.setAdapter(delegateAdapter);




        // The adapter receives the model's list and its size; later replies replace or extend that
        // list before setNewData pushes it again.
        examAdapter = new ExamListAdapter(new LinearLayoutHelper(), mModel.getData().size(),mModel.getData());
        mContext.rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_home.setAdapter(examAdapter);

        initPicker();
    }

    /**
     * Wires clicks, search, paging and the exam-code dialog; it dereferences titleAdapter and
     * examAdapter, so setAdapter must have run first.
     */
    @Override
    public void setOnListener() {

        mContext.iv_back.setOnClickListener(view -> mContext.finish());
        // Only afterTextChanged does work; the other two callbacks are required by the interface.
        mContext.et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                examName = mContext.et_search.getText().toString();
                // Null-safe empty check; the clear icon is visible only while there is text.
                if (TextUtils.isEmpty(examName)){
                    examName = "";
                    mContext.iv_clear.setVisibility(View.GONE);
                }else {
                    mContext.iv_clear.setVisibility(View.VISIBLE);
                }
                // Every keystroke starts a new page-0 request; examListRequestNo keeps only the
                // last reply on screen.
                pageIndex = 0;
                getExamList(examName, startTime,endTime, status, 0);

                PointEventUtils.pointEvent(loginBean,"84","kslx:byfw:cjks",
                        "kslx:byfw:cjks:ss", Utils.getSystem(), Utils.getSystem() ,"kslx","参加考试-搜索");

            }
        });



        // Setting empty text fires afterTextChanged, so clearing also hides the icon and reloads
        // the unfiltered list.
        mContext.iv_clear.setOnClickListener(view -> mContext.et_search.setText(""));


        titleAdapter.setClickListener(view -> {
            // Status opens with the current status preselected; time opens with the raw year and
            // month last chosen.
            switch (view.getId()){
                case R.id.tv_title_left:
                    optionStatus.setSelectedWithValues(status);
                    optionStatus.show();
                    break;
                case R.id.tv_title_right:
                    optionTime.setSelectedWithValues(selectStartTime, selectEndTime);
                    optionTime.show();
                    break;
            }
        });


        // item is the adapter position, used directly as the index into the model list.
        examAdapter.setItemClickListener(item -> {
            // 点击后进入试卷详情界面
            Logcat.i(TAG,"点击的列表位置："+item);
            ExamBean mBean = mModel.getData().get(item);
            Intent intent = new Intent(mContext, ExamDetailActivity.class);
            // The detail screen gets the bean plus the analytics keys for this list.
            intent.putExtra("examBean",mBean);
            intent.putExtra("card_type","5");
            intent.putExtra("point_id",""+mBean.getExamID());
            intent.putExtra("point_type","kslx:byfw:cjks");
            intent.putExtra("point_type_detail","kslx:byfw:cjks:kslb");
            intent.putExtra("sourceType","kslx");
            intent.putExtra("pointName",""+mBean.getExamName());
            mContext.nextActivity(intent, false);
        });


        mContext.rv_home.addOnScrollListener(new LoadingMoreRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Loads the next page only while fewer rows are loaded than the server's total.
                // Example: total 250 with 100 loaded, so page 1 is requested; once 250 are loaded,
                // scrolling stops asking.
                if (mModel.getData().size() < mModel.getDataCount()) {
                    // The page number rises before the reply; a failed reply steps it back in
                    // onFailure.
                    pageIndex++;
                    getExamList(examName,startTime,endTime, status, pageIndex);
                }
            }
        });

        // 搜索码
        mContext.tv_exam_code.setOnClickListener(v ->

                SlipDialog.getInstance().examCodeDialog(mContext, "搜索考试码", code -> {
            Logcat.i("test","考试码为："+code);
            // The entered code is sent as the examID of the lookup.
            getExamAndPaperId(code);
        }));

    }

    /**
     * Reloads page 0 with whatever filters and search text are current.
     */
    public void initRequest(){
        pageIndex = 0;
        getExamList(examName,startTime,endTime, status, 0);
    }

    /**
     * Only the value '1' fetches and shows the popup; any other value, including null, does
     * nothing.
     */
    public void showDialogAdv(String isShowType){
        if (TextUtils.equals(isShowType,"1")){
            getPopupList();
        }
    }

    /**
     * Fetches popup adverts and shows the first one in a dialog; login fields are added only when
     * loginBean is set.
     */
    private void getPopupList(){
        Map<String, Object> params = new HashMap<>();
        params.clear();
        if(loginBean != null){
            params.put("userID", loginBean.getUserID());
            params.put("sid", loginBean.getSid());
        }
        params.put("isPopup","3");
        UserReq.getInstance().getService(UserService.class).getPopupList(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if ("200".equals(bean.getStatus())){ // 请求数据成功
                            List<AdvBean> advBean = new ArrayList<>();
                            advBean.clear();
                            // The data is serialized back to JSON, parsed as an array and each
                            // element mapped to AdvBean; only the first is shown.
                            String data = Utils.ObjectToJSON(bean.getData());
                            JsonParser jsonParser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray jsonArray = jsonParser.parse(data).getAsJsonArray();
                            if (jsonArray != null){
                                int size = jsonArray.size();
                                for (int i=0;i<size;i++){
                                    AdvBean orderBean = gson.fromJson(jsonArray.get(i), AdvBean.class);
                                    advBean.add(orderBean);
                                }
                            }
                            // No adverts means no dialog.
                            if (advBean.size() >0 ){
                                AdvBean advBean1 = advBean.get(0);

                                // 显示广告框
                                SlipDialog.getInstance().showAdvDialog(mContext, advBean1, v ->{
                                    Intent intent = new Intent(mContext, WebActivity.class);
                                    intent.putExtra("title",advBean1.getPopup_name());

                                    // Course codes look like 'KCSYJN-<id>'. Example: 'KCSYJN-4'
                                    // splits into two parts, so '4' goes to getKCSYSkillDetail; a
                                    // code with more dashes splits into more parts and is skipped.
                                    // Either way the method returns without opening the web page.
                                    if (advBean1 != null && advBean1.getPopup_code() != null
                                            && advBean1.getPopup_code().contains("KCSYJN-")){

                                        String[] kcddInfo = advBean1.getPopup_code().split("-");
                                        if (kcddInfo.length == 2){
                                            String kcId = kcddInfo[1];
                                            getKCSYSkillDetail(kcId);
                                        }
                                        return;
                                    }

                                    // Otherwise click_type picks the link: 0 or 1 use url, 3 uses
                                    // the photo address, any other value android_url.
                                    if (TextUtils.equals(advBean1.getPopup_code(),"NDZJ")){  // 网页跳转添加用户 id 和医院 id
                                        intent.putExtra("url",advBean1.getUrl()
                                                +"?userId="+loginBean.getUserID()
                                                +"&hospitalId="+loginBean.getHospitalID());
                                    }else if (advBean1.getClick_type() == 0 || advBean1.getClick_type() == 1){
                                        intent.putExtra("url",advBean1.getUrl());
                                    }else  if (advBean1.getClick_type() == 3){
                                        intent.putExtra("url",advBean1.getPhoto());
                                    }else {
                                        intent.putExtra("url",advBean1.getAndroid_url());
                                    }
                                    // The title extra was set above for every branch that reaches
                                    // here.
                                    mContext.nextActivity(intent, false);

                                });
                            }
                        }else {
                            // Non-200 replies are only logged; no dialog appears.
                            Logcat.e("test",""+bean.getData());
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG,""+e.getMessage());
                    }
                }));
    }

    /**
     * Fills both pickers. The time picker's first column is 所有 (id 5) followed by each year from
     * 2020 to the current year, and its second column is months 1 to 12. Example: if the current
     * year were 2020, the first column would be 所有 then 2020 alone.
     */
    public void initPicker(){

        List<PickerBean> baseBeanList = new ArrayList<>();
        List<PickerBean> baseBeanChildList = new ArrayList<>();
        baseBeanList.clear();
        baseBeanChildList.clear();

        PickerBean sheng = new PickerBean();
        // Id 5 is what the time callback tests to detect 所有.
        sheng.id = 5;
        sheng.name = "所有";
        baseBeanList.add(sheng);

        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);

        // If the device clock is before 2020, no years are added and only 所有 remains.
        for (int i = 2020;i<=year;i++) {
            PickerBean model = new PickerBean();
            model.id = i;
            model.name = i+"";
            baseBeanList.add(model);
        }

        // Months are not zero-padded, so they reach the query as '4', not '04'.
        for (int i = 1;i<=12;i++) {
            PickerBean model = new PickerBean();
            model.id = i;
            model.name = i+"";
            baseBeanChildList.add(model);
        }

        optionTime.setData(baseBeanList,baseBeanChildList);

        List<PickerBean> statusList = new ArrayList<>();
        statusList.clear();
        // Ids 0, 1, 2 follow the order of getStatus, and the status callback compares against
        // them.
        for (int i = 0; i < getStatus().size(); i++) {
            PickerBean model = new PickerBean();
            model.id = i;
            model.name = getStatus().get(i);
            statusList.add(model);
        }
        optionStatus.setData(statusList);

    }



    /**
     * Status labels in picker order: 全部, 未开始, 进行中. A new list is built on each call.
     */
    public List<String> getStatus() {
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("未开始");
        list.add("进行中");
        return list;
    }

    /**
     * 获取考试信息列表
     */
    public void getExamList(String examName,String beginTime, String endTime, String type, int pageIndex){
        // Paged list query with the current filters. The reply is applied only if it belongs to
        // the newest call: page 0 replaces the model's list, a later page appends to it, and then
        // visibility, adapter and title count are refreshed. Inside the callbacks, pageIndex means
        // this call's argument, not the field.
        Map<String, Object> params = new HashMap<>();
        params.put("type",  type);
        params.put("pageIndex", pageIndex);
        params.put("pageShow",  pageShow);
        params.put("loginDevice", "xxyphone");
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("examName", examName);
        params.put("examBeginTime",beginTime); // 查询的开始时间
        params.put("examEndTime",endTime); // 查询的结束时间
        // Taken before sending so each callback knows which call it belongs to.
        final int requestNo = ++examListRequestNo;

        ExamReq.getInstance().getService(ExamService.class).getExamList(params)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<ExamListBean>>() {
                    @Override
                    public void onSuccess(ExamBaseBean<ExamListBean> bean) {
                        // Stale reply from an earlier call: ignore it so it cannot overwrite newer
                        // results.
                        if (requestNo != examListRequestNo) return;
                        if (bean.getStatus().equals("200")){
                            mModel.setDataCount(bean.getData().getDataCount());
                            mModel.setPageCount(bean.getData().getPageCount());
                            // The parameter, not the field, decides between appending and
                            // replacing.
                            if (pageIndex > 0){
                                int count = mModel.getData().size();
                                // Inserting at the current size appends after the rows already
                                // shown.
                                mModel.getData().addAll(count,bean.getData().getData());
                            }else {
                                mModel.setData(bean.getData().getData());
                            }

                            // The empty view replaces the list whenever nothing is loaded,
                            // including after a failed first page or a status other than 200 or 403.
                            if (mModel.getData().size()>0){
                                mContext.rv_home.setVisibility(View.VISIBLE);
                                mContext.c_layout_null.setVisibility(View.GONE);
                            }else {
                                mContext.rv_home.setVisibility(View.GONE);
                                mContext.c_layout_null.setVisibility(View.VISIBLE);
                            }
                            // 刷新适配器数据
                            examAdapter.setNewData(mModel.getData(),mModel.getDataCount());
                            // The title shows the server's total, not the number loaded; e.g. 100
                            // loaded of 250 reads 250.
                            mContext.tv_title.setText("考试列表("+mModel.getDataCount()+"场)");

                        }else if (bean.getStatus().equals("403")){ // 登录失效
                            // A 403 drops the saved login, and the dialog's button opens the login
                            // screen in a cleared task, so Back cannot return here.
                            SPUtils.getInstance().clearData(mContext, "userInfo"); //清除登录信息
                            // 提示框弹出提示
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }else {
                            mContext.rv_home.setVisibility(View.GONE);
                            mContext.c_layout_null.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG,""+e.getMessage());
                        // Logged even when stale, but only the newest call changes the screen.
                        if (requestNo != examListRequestNo) return;
                        if (pageIndex > 0) {
                            // A later page failed: keep the loaded list and step the page number
                            // back so the next scroll asks for this page again.
                            if (ExamListPresenter.this.pageIndex == pageIndex) {
                                // Example: page 3 fails while the field is 3, so it becomes 2 and
                                // the next scroll asks for page 3 again.
                                ExamListPresenter.this.pageIndex--;
                            }
                            return;
                        }
                        // A failed first page shows the empty view in place of the list.
                        mContext.rv_home.setVisibility(View.GONE);
                        mContext.c_layout_null.setVisibility(View.VISIBLE);
                    }
                }));
    }


    /**
     * 按考试码查询考试
     */
    public void getExamAndPaperId( String examCode){
        // Looks up a typed exam code. A 200 reply carries an array whose first element says
        // whether the code is an exam code; if so, the exam and paper ids go on to scanExam. Other
        // outcomes show the reply's data as a message, except 403, which forces a new login.
        Map<String, Object> params = new HashMap<>();
        params.clear();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("examID", examCode);

        ExamReq.getInstance().getService(ExamService.class).getExamAndPaperId(params)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        if (TextUtils.equals("200",bean.getStatus())){
                            String data = Utils.ObjectToJSON(bean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser jsonParser = new JsonParser();
                            JsonArray jsonArray = jsonParser.parse(data).getAsJsonArray();
                            if (jsonArray != null && jsonArray.size() > 0){
                                ZXIngBean zxIngBean = gson.fromJson(jsonArray.get(0), ZXIngBean.class);
                                // Value '1' marks an exam code; the paper id is turned into a
                                // string for scanExam's later comparison.
                                if (TextUtils.equals("1",zxIngBean.getValue())){
                                    scanExam(zxIngBean.getExamid(), "" + zxIngBean.getPaperid());
                                }else {
                                    SlipDialog.getInstance().exitOnlyOk(mContext, "非考试的考试码", null);
                                }
                            }else {
                                // 弹窗显示后面的提示
                                SlipDialog.getInstance().exitOnlyOk(mContext, "" + bean.getData(), null);
                            }
                        }else if (TextUtils.equals(bean.getStatus(),"403")) { // 登录失效
                            SPUtils.getInstance().clearData(mContext, "userInfo"); //清除登录信息
                            // 提示框弹出提示
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }else {
                            SlipDialog.getInstance().exitOnlyOk(mContext, "" + bean.getData(), null);
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        // Network failures are only logged; the user sees nothing.
                        Logcat.e(TAG, "getExamAndPaperId error = " + e.getMessage());
                    }
                }));
    }



    /**
     * 扫描试卷二维码 scanExam
     */
    public void scanExam(String examId,String paperId){

        // Registers the code for this user and hospital. 200 continues to the exam lookup by id;
        // 201 and 202 show messages from the server, 202 with a confirm button; 403 forces login;
        // other statuses do nothing. paperId is not sent here and only matters for the lookup.
        Map<String, Object> params = new HashMap<>();
        params.clear();
        params.put("userID", loginBean.getUserID());
        params.put("hospitalID", loginBean.getHospitalID());
        params.put("sid", loginBean.getSid());
        params.put("examID", examId);

        ExamReq.getInstance().getService(ExamService.class).scanExam(params)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        if ("200".equals(bean.getStatus())){ // 扫描成功,
                            // 调用考试列表接口，查当前参加的考试对象内容,进入到详情界面
                            getExamList(examId, paperId);
                        }else if ("201".equals(bean.getStatus())){
                            String replace = bean.getData().toString().replaceAll("扫码", "考试码"); // 提示中的“扫码”改为“考试码”
                            SlipDialog.getInstance().exitOnlyOk(mContext, "" + replace, null);
                        }else if ("202".equals(bean.getStatus())){
                            SlipDialog.getInstance().exitOKorCancel(mContext, "" + bean.getData(), result -> {
                                // A result of 1 leads to insertCode with isCheck '1'; any other
                                // result closes without a request.
                                if (result == 1){
                                    insertCode("", "1");
                                }
                            });
                        }else if("403".equals(bean.getStatus())){
                            // 登录失效,去登录页面
                            SPUtils.getInstance().clearData(mContext, "userInfo"); //清除登录信息
                            // 提示框弹出提示
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "scanExam error = " + e.getMessage());
                        // Unlike the code lookup, a failure here is shown to the user as a toast.
                        ToastUtil.toastCenter(mContext, "" + e.getMessage());
                    }
                }));
    }

    /**
     * 获取考试信息列表
     */
    public void getExamList(String examId, String paperId){
        // Fetches page 0 of all exams (type '5', 100 rows) without filters and opens the detail
        // screen, flagged isScan, for the first entry whose exam id and paper id both match. It
        // touches neither the model nor the request counter, so the list on screen is left alone.
        // If no entry in the reply matches, nothing is shown.
        Map<String, Object> params = new HashMap<>();
        params.put("type",  "5");
        params.put("pageIndex", "0");
        params.put("pageShow",  "100");
        params.put("loginDevice", "xxyphone");
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        ExamReq.getInstance().getService(ExamService.class).getExamList(params)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<ExamListBean>>() {
                    @Override
                    public void onSuccess(ExamBaseBean<ExamListBean> bean) {
                        if (bean.getStatus().equals("200")){
                            ExamListBean data = bean.getData();
                            if (data != null){
                                // The loop variable shadows the mModel field; here it is one
                                // ExamBean from the reply.
                                for (ExamBean mModel : data.getData()) {
                                    // Ids are compared as strings, so both getters are converted
                                    // with '' + before matching.
                                    if (TextUtils.equals(examId,"" + mModel.getExamID()) && TextUtils.equals(paperId,""+mModel.getPaperID())){
                                        Intent intent = new Intent(mContext, ExamDetailActivity.class);
                                        intent.putExtra("examBean",mModel);
                                        intent.putExtra("isScan", true);
                                        intent.putExtra("card_type","5");
                                        mContext.nextActivity(intent, false);
                                        return;
                                    }
                                }

                            }
                        }else if (bean.getStatus().equals("403")){ // 登录失效
                            SPUtils.getInstance().clearData(mContext, "userInfo"); //清除登录信息
                            // 提示框弹出提示
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG,""+e.getMessage());
                    }
                }));
    }


    /**
     * Sends the user's isCheck choice. 200 opens the hospital screen, 202 passes the data to
     * RevokeHosActivity as 'hospital', 403 forces login, and anything else is shown as a toast.
     */
    public void insertCode(String code, String isCheck) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", loginBean.getSid());
        params.put("userID", loginBean.getUserID());
        params.put("isCheck", isCheck);
        UserReq.getInstance().getService(UserService.class).insertCode(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            Logcat.e(TAG, "" + bean.getData());
                            mContext.nextActivity(HosActivity.class, false);
                        }else if (bean.getStatus().equals("403")){ // 登录失效
                            SPUtils.getInstance().clearData(mContext, "userInfo"); //清除登录信息
                            // 提示框弹出提示
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }else if (bean.getStatus().equals("202")){

                            // The cast requires data to be a String for a 202 reply; any other
                            // type throws ClassCastException.
                            String hosList = (String) bean.getData();
                            Intent intent = new Intent(mContext, RevokeHosActivity.class);
                            intent.putExtra("hospital",hosList);
                            mContext.nextActivity(intent, false);
                        } else {
                            ToastUtil.toastCenter(mContext,""+bean.getData());
                        }
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }



    /**
     * 查看学习项目的明细
     */
    public void getKCSYSkillDetail(String id) {
        // Loads one course's detail behind a loading dialog, which is dismissed on both success
        // and failure. The reply object gives isVip and the kcxq detail, and the target screen is
        // chosen by id first and then by kc_code.
        Map<String, Object> params = new HashMap<>();
        params.clear();
        params.put("kcId", id);
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("hid", loginBean.getHospitalID());

        final AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).kcsySkillDetail(params).compose(BookReq.
                getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean bean) {
                dialog.dismiss();
                if (bean.getStatus().equals("200")) {
                    String data = Utils.ObjectToJSON(bean.getData());
                    Gson gson = Utils.initGson();
                    JsonParser jsonParser = new JsonParser();
                    JsonObject jsonObj = jsonParser.parse(data).getAsJsonObject();
                    if (jsonObj != null) {
                        String isVip = jsonObj.get("isVip").getAsString();
                        KCDetailBean mDetailBean = gson.fromJson(jsonObj.get("kcxq").getAsJsonObject(), KCDetailBean.class);
                        MedicalBookDetailModel mModel = new MedicalBookDetailModel();
                        mModel.setIsVip(isVip);
                        if (mDetailBean != null){
                            mModel.setData(mDetailBean);
                        }
                        // Id checks take precedence over kc_code: '4' always opens XJKActivity and
                        // '1' to '3' the detail screen, whatever the detail says. Example: the
                        // advert code 'KCSYJN-4' lands here.
                        if (id.equals("4")){
                            Intent intent = new Intent(mContext, XJKActivity.class);
                            intent.putExtra("data",mModel);
                            mContext.nextActivity(intent, false);
                        }else if ("1".equals(id) || "2".equals(id) || "3".equals(id)){
                            Intent intent = new Intent(mContext, KCSYJNDetailActivity.class);
                            intent.putExtra("data", mModel);
                            mContext.nextActivity(intent, false);
                        }else if (mDetailBean != null && "paper".equals(mDetailBean.getKc_code())){
                            Intent intent = new Intent(mContext, Exam3GActivity.class);
                            intent.putExtra("data",mModel);
                            mContext.nextActivity(intent, false);
                        }else if (mDetailBean != null && "kcsyjn".equals(mDetailBean.getKc_code())){
                            // The general-type screen takes a KCSYJNBean copied field by field
                            // from the detail, marked with the home entry type.
                            KCSYJNBean kcsyjnBean = new KCSYJNBean();
                            kcsyjnBean.setId(mDetailBean.getId());
                            kcsyjnBean.setKcFileType(mDetailBean.getKc_file_type());
                            kcsyjnBean.setKc_bill_url(mDetailBean.getKc_bill_url());
                            kcsyjnBean.setKc_code(mDetailBean.getKc_code());
                            kcsyjnBean.setKc_price(mDetailBean.getKc_price());
                            kcsyjnBean.setKc_sprice(mDetailBean.getKc_sprice());
                            kcsyjnBean.setKc_shop_num(mDetailBean.getKc_shop_num());
                            kcsyjnBean.setKc_title(mDetailBean.getKc_title());
                            Intent intent = new Intent(mContext, GeneralTypeActivity.class);
                            intent.putExtra("data",kcsyjnBean);
                            intent.putExtra("static_type", GeneralTypeActivity.STATIC_HOME);
                            mContext.nextActivity(intent, false);
                        }else if (mDetailBean != null && ("yxgs".equals(mDetailBean.getKc_code())
                                || "yxggs".equals(mDetailBean.getKc_code()))){
                            // The image screen gets fewer fields: id, code, prices and title.
                            KCSYJNBean kcsyjnBean = new KCSYJNBean();
                            kcsyjnBean.setId(mDetailBean.getId());
                            kcsyjnBean.setKc_code(mDetailBean.getKc_code());
                            kcsyjnBean.setKc_price(mDetailBean.getKc_price());
                            kcsyjnBean.setKc_sprice(mDetailBean.getKc_sprice());
                            kcsyjnBean.setKc_title(mDetailBean.getKc_title());
                            Intent intent = new Intent(mContext, ImageMasterActivity.class);
                            intent.putExtra("data",kcsyjnBean);
                            mContext.nextActivity(intent, false);
                        }
                    }
                } else if (bean.getStatus().equals("403")) { // 登录失效
                    SPUtils.getInstance().clearData(mContext, "userInfo"); //清除登录信息
                    // 提示框弹出提示
                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    });
                } else {
                    // Other statuses show the data as a toast.
                    ToastUtil.toastCenter(mContext,""+bean.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                dialog.dismiss();
                Logcat.e(TAG, "" + e.getMessage());
            }
        }));

    }


}
