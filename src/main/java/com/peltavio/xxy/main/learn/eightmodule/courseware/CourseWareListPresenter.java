/*
 * Drives a courseware catalogue screen: it loads the top-level course classes into the left list,
 * then loads a paged list of courseware for the selected class and opens a detail or payment
 * screen when one is tapped. Data flows from courseWareOne to courseTwoEight, which sends the
 * current filter state (isPrice, vipType, counterMark, pageIndex) to the server and fills the
 * model's second list. A tapped item passes through kcCheckOrder and/or kcCheckPayOrder before
 * courseWareThreeEight opens it. setAdapter must run before setOnListener, because the listeners
 * are attached to the adapters that setAdapter creates.
 */
package com.peltavio.xxy.main.learn.eightmodule.courseware;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.alipay.bean.PayBean;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.base.LoadingMoreRecyclerOnScrollListener;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.learn.eightmodule.courseware.adapter.CourseKMAdapter;
import com.peltavio.xxy.main.learn.eightmodule.courseware.adapter.CourseLeftTitleAdapter;
import com.peltavio.xxy.main.learn.eightmodule.courseware.adapter.CourseWareListAdapter;
import com.peltavio.xxy.main.learn.eightmodule.courseware.detail.CourseWareDetailListActivity;
import com.peltavio.xxy.main.learn.eightmodule.video.adapter.VideoListTitleTypeAdapter;
import com.peltavio.xxy.main.learn.eightmodule.video.adapter.VideoTypeAdapter;
import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;
import com.peltavio.xxy.main.my.order.MyOrderActivity;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.PayService;
import com.peltavio.xxy.net.api.VideoService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.PayReq;
import com.peltavio.xxy.net.req.VideoReq;
import com.peltavio.xxy.search.SearchActivity;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Presenter that keeps the filter state and talks to three request helpers; it relies on the
 * inherited loginBean for user id, sid, hospital id and the isB flag, and logs under the inherited
 * TAG.
 */
public class CourseWareListPresenter extends BasePresenter {

    /**
     * Position chosen in the getVipService list, used to re-highlight that row when the drop-down
     * is opened again.
     */
    private int currentOneType = 0;
    /**
     * Label of the chosen member-service filter, shown in the header through updateShowType; it
     * stays empty until a service row is picked.
     */
    private String title1 = "";
    /**
     * Position chosen in the getType list; courseWareOne also reads it as the position of the
     * class to select, so it is 0 there unless the type filter was changed.
     */
    private int currentOneIndex = 0;
    private String title2 = "";
    /**
     * Price sort index from the header; it is sent as "isPrice", and indices 1 and 2 are logged as
     * ascending and descending respectively.
     */
    private int isPrice = 0;

    /**
     * Whether the type drop-down (rv_km) is open; the click handler keeps it and isShowType from
     * both being true.
     */
    private boolean isShowKM = false;
    private boolean isShowType = false;
    /**
     * Member-service filter sent as "vipType"; -1 is the "all" value set by default and by the
     * "全部" row.
     */
    private int vipType = -1;
    /**
     * Zero-based page of the courseware list: every filter change resets it to 0, load-more
     * increments it, and a failed load-more rolls it back.
     */
    private int pageIndex = 0;
    /**
     * Page size sent as "pageShow"; it also sets how many items each load-more step adds.
     */
    private String pageShow = "6";
    /**
     * Currently selected top-level class; its CourseWareClassID is the "ccID" of every list
     * request.
     */
    private CourseWareBean currBean;

    /**
     * Type filter sent as "counterMark"; "-1" matches the "全部" row, and the type listener sets the
     * other values.
     */
    private String counterMark = "-1";

    private VideoListTitleTypeAdapter titleTypeAdapter;
    private VideoTypeAdapter vipTypeAdapter;
    private CourseKMAdapter courseKMAdapter;
    private CourseLeftTitleAdapter titleLeftAdapter;

    private CourseWareListAdapter courseWareListAdapter;

    private CourseWareListActivity mContext;
    private CourseWareListModel mModel;

    /**
     * Total item count from the last list response; load-more compares it with the loaded size to
     * know when to stop.
     */
    private int totalCountTwo = 0;

    /**
     * The cast means only a CourseWareListActivity may be passed; any other Activity throws
     * ClassCastException here.
     */
    public CourseWareListPresenter(Activity mContext) {
        super(mContext);
        this.mContext = (CourseWareListActivity) mContext;
        this.mModel = new CourseWareListModel();

    }


    /**
     * Binds five adapters to the activity's recycler views, each with a vertical
     * LinearLayoutManager. The left-title adapter starts with whatever class list the model holds
     * now. The list adapter starts with the current totalCountTwo, and both adapters get later
     * data through setNewData.
     */
    @Override
    public void setAdapter() {
        // The header adapter gets the current sort index and drop-down flags so its first draw
        // matches the presenter state.
        titleTypeAdapter = new VideoListTitleTypeAdapter(new LinearLayoutHelper(), isPrice, isShowKM, isShowType);
        mContext.rv_top.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_top.setAdapter(titleTypeAdapter);

        courseKMAdapter = new CourseKMAdapter(new LinearLayoutHelper(), getType());
        mContext.rv_km.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_km.setAdapter(courseKMAdapter);

        vipTypeAdapter = new VideoTypeAdapter(new LinearLayoutHelper(), getVipService());
        mContext.rv_type.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_type.setAdapter(vipTypeAdapter);

        titleLeftAdapter = new CourseLeftTitleAdapter(new LinearLayoutHelper(), mModel.getCourseOneList());
        mContext.rv_title.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_title.setAdapter(titleLeftAdapter);

        courseWareListAdapter = new CourseWareListAdapter(mModel.getCourseTwoList(), loginBean.getIsB(), totalCountTwo);
        mContext.rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_home.setAdapter(courseWareListAdapter);

    }

    /**
     * Builds a new list on each call. The "vip折扣服务" row exists only when isB is 1, so positions
     * shift: with isB 1, "未开通" is at 2, otherwise at 1. For this reason the listener switches on
     * the label, not the position.
     */
    public List<String> getVipService() {
        List<String> mData = new ArrayList<>();
        mData.clear();
        mData.add("全部");
        if (loginBean.getIsB() == 1) {
            mData.add("vip折扣服务");
        }
        mData.add("未开通");
        mData.add("已开通");
        return mData;
    }

    /**
     * Five fixed type labels; the type listener maps each label to a counterMark value, so adding
     * a label also needs a matching case there.
     */
    public List<String> getType() {
        List<String> mData = new ArrayList<>();
        mData.clear();
        mData.add("全部");
        mData.add("热门");
        mData.add("最新");
        mData.add("推荐");
        mData.add("无");
        return mData;
    }

    @Override
    public void setOnListener() {

        // Shared handler for the two header toggles. Opening one drop-down hides the other, clears
        // its flag and refreshes the header; closing only hides the list.
        View.OnClickListener mOnClickListener = view -> {
            int id = view.getId();
            if (id == R.id.ll_km) {
                isShowKM = !isShowKM;
                if (isShowKM) {
                    // Re-highlights the last chosen type row before showing the list.
                    courseKMAdapter.setSelectPosition(currentOneIndex);
                    mContext.rv_km.setVisibility(View.VISIBLE);
                    mContext.rv_type.setVisibility(View.GONE);
                    isShowType = false;
                    // Passes both current titles so the header keeps showing the chosen filters
                    // after the other drop-down closes.
                    titleTypeAdapter.updateShowType(isShowType, title1, title2);
                } else {
                    mContext.rv_km.setVisibility(View.GONE);
                }
            } else if (id == R.id.ll_type) {
                isShowType = !isShowType;
                if (isShowType) {
                    // Re-highlights the last chosen service row before showing the list.
                    vipTypeAdapter.setSelectPosition(currentOneType);
                    mContext.rv_type.setVisibility(View.VISIBLE);
                    mContext.rv_km.setVisibility(View.GONE);
                    isShowKM = false;
                    titleTypeAdapter.updateShow(isShowKM);
                } else {
                    mContext.rv_type.setVisibility(View.GONE);
                }
            }
        };

        // The back button simply finishes the activity.
        mContext.iv_back.setOnClickListener(view->{
            mContext.finish();
        });


        // Sort change: stores the new index, restarts at page 0 and reloads. An analytics event is
        // sent only for indices 1 and 2, so index 0 reloads without logging.
        titleTypeAdapter.setItemClickListener(index -> {
            isPrice = index;
            pageIndex = 0;
            if (index == 1) {
                PointEventUtils.pointEvent(loginBean, "30", "kslx:byfw:kj", "kslx:byfw:kj:jg", Utils.getSystem(),
                        Utils.getSystem(), "kslx", "课件-价格-升序");
            } else if (index == 2) {
                PointEventUtils.pointEvent(loginBean, "31", "kslx:byfw:kj", "kslx:byfw:kj:jg", Utils.getSystem(),
                        Utils.getSystem(), "kslx", "课件-价格-降序");
            }

            courseTwoEight(currBean, vipType, pageIndex);

        });


        // Header toggle clicks are forwarded to the shared handler above.
        titleTypeAdapter.setClickListener(mOnClickListener::onClick);


        // Type filter pick. The label at the tapped position is mapped to counterMark, for example
        // position 1 gives "热门" and counterMark "3". The drop-down is then closed, the header
        // titles are updated and page 0 is reloaded.
        courseKMAdapter.setItemClickListener(mPosition -> {
            currentOneIndex = mPosition;
            pageIndex = 0;
            // A label without a case would leave counterMark unchanged; all five labels from
            // getType have one.
            switch (getType().get(currentOneIndex)) {
                case "全部":
                    counterMark = "-1";
                    PointEventUtils.pointEvent(loginBean, "25", "kslx:byfw:kj", "kslx:byfw:kj:lx", Utils.getSystem(),
                            Utils.getSystem(), "kslx", "课件-类型-全部");
                    break;
                case "热门":
                    counterMark = "3";
                    PointEventUtils.pointEvent(loginBean, "26", "kslx:byfw:kj", "kslx:byfw:kj:lx", Utils.getSystem(),
                            Utils.getSystem(), "kslx", "课件-类型-热门");
                    break;
                case "最新":
                    counterMark = "2";
                    PointEventUtils.pointEvent(loginBean, "27", "kslx:byfw:kj", "kslx:byfw:kj:lx", Utils.getSystem(),
                            Utils.getSystem(), "kslx", "课件-类型-最新");
                    break;
                case "推荐":
                    counterMark = "1";
                    PointEventUtils.pointEvent(loginBean, "28", "kslx:byfw:kj", "kslx:byfw:kj:lx", Utils.getSystem(),
                            Utils.getSystem(), "kslx", "课件-类型-推荐");
                    break;
                case "无":
                    counterMark = "0";
                    PointEventUtils.pointEvent(loginBean, "29", "kslx:byfw:kj", "kslx:byfw:kj:lx", Utils.getSystem(),
                            Utils.getSystem(), "kslx", "课件-类型-无");
                    break;
            }
            // Closing state and header refresh come after the switch so they run whichever label
            // was chosen.
            isShowKM = false;
            title2 = getType().get(currentOneIndex);
            courseKMAdapter.setSelectPosition(mPosition);
            mContext.rv_km.setVisibility(View.GONE);
            titleTypeAdapter.updateShow(isShowKM);
            titleTypeAdapter.updateShowType(isShowType, title1, title2);

            courseTwoEight(currBean, vipType, pageIndex);

        });


        // Member-service pick. The label decides vipType: with isB 1, position 1 is "vip折扣服务" and
        // gives vipType 1; without it, position 1 is "未开通" and gives vipType 2. title1 takes the
        // label for the header.
        vipTypeAdapter.setItemClickListener(mPosition -> {
            currentOneType = mPosition;
            pageIndex = 0;
            switch (getVipService().get(currentOneType)) {
                case "vip折扣服务":
                    vipType = 1;
                    title1 = "vip折扣服务";
                    PointEventUtils.pointEvent(loginBean, "21", "kslx:byfw:kj", "kslx:byfw:kj:hyfw", Utils.getSystem(),
                            Utils.getSystem(), "kslx", "课件-会员服务-折扣");
                    break;
                case "未开通":
                    vipType = 2;
                    title1 = "未开通";
                    PointEventUtils.pointEvent(loginBean, "22", "kslx:byfw:kj", "kslx:byfw:kj:hyfw", Utils.getSystem(),
                            Utils.getSystem(), "kslx", "课件-会员服务-未开通");
                    break;
                case "已开通":
                    vipType = 5;
                    title1 = "已开通";
                    PointEventUtils.pointEvent(loginBean, "23", "kslx:byfw:kj", "kslx:byfw:kj:hyfw", Utils.getSystem(),
                            Utils.getSystem(), "kslx", "课件-会员服务-已开通");
                    break;
                case "全部":
                    vipType = -1;
                    title1 = "全部";
                    PointEventUtils.pointEvent(loginBean, "24", "kslx:byfw:kj", "kslx:byfw:kj:hyfw", Utils.getSystem(),
                            Utils.getSystem(), "kslx", "课件-会员服务-全部");
                    break;

            }
            // Closes the service drop-down and refreshes the header before reloading page 0 with
            // the new vipType.
            isShowType = false;
            mContext.rv_type.setVisibility(View.GONE);
            titleTypeAdapter.updateShowType(isShowType, title1, title2);
            vipTypeAdapter.setSelectPosition(mPosition);

            courseTwoEight(currBean, vipType, pageIndex);

        });


        // Left class pick. The reference comparison skips reloading when the same bean is tapped
        // again; a different class becomes currBean, is highlighted, and its list is loaded from
        // page 0.
        titleLeftAdapter.setItemClickListener(mPosition -> {
            if (currBean != mModel.getCourseOneList().get(mPosition)) {
                currBean = mModel.getCourseOneList().get(mPosition);
                titleLeftAdapter.setSelectPosition(mPosition);
                pageIndex = 0;

                courseTwoEight(currBean, vipType, pageIndex);

                // The analytics id and name come from the chosen class itself rather than a fixed
                // code.
                PointEventUtils.pointEvent(loginBean, currBean.getCourseWareClassID() + "", "kslx:byfw:kj", "kslx:byfw:kj:km", Utils.getSystem(),
                        Utils.getSystem(), "kslx", currBean.getCourseWareClassName() + "");

            }
        });


        // Row tap. Free items (price 0), and items whose vipType is "0", "3", "4", "6" or "7",
        // open directly with IsVip true. Other items are wrapped in a PayBean and checked by
        // kcCheckPayOrder with type 0, which opens the detail in both outcomes, with IsVip true
        // only when an order already exists.
        courseWareListAdapter.setItemClickListener(mPosition -> {
            CourseWareBean childList = mModel.getCourseTwoList().get(mPosition);
            if (childList.getPrice() == 0) {
                courseWareThreeEight(childList, true);
            } else {
                if (TextUtils.equals(childList.getVipType(), "0") || TextUtils.equals(childList.getVipType(), "3") || TextUtils.equals(childList.getVipType(), "4")
                        || TextUtils.equals(childList.getVipType(), "6") || TextUtils.equals(childList.getVipType(), "7")) {
                    courseWareThreeEight(childList, true);
                } else {
                    // PayBean carries title, cover, current, original and discount prices, and the
                    // class id as a string, for the order and payment screens.
                    PayBean mPayBean = new PayBean();
                    mPayBean.setTitle(childList.getCourseWareClassName());
                    mPayBean.setFm_url(childList.getCoursewareImg());
                    mPayBean.setPrice(childList.getPrice());
                    mPayBean.setsPrice(childList.getOriginalPrice());
                    mPayBean.setDisCountPrice(childList.getDisCountPrice());
                    mPayBean.setKcId(childList.getCourseWareClassID() + "");
                    kcCheckPayOrder(mPayBean, 0, mPosition);
                }
            }
        });

        //立即购买
        courseWareListAdapter.setItemClickListener2(mPosition -> {
            // Same free and vipType rules as a row tap; only paid items take the purchase path
            // below.
            CourseWareBean childList = mModel.getCourseTwoList().get(mPosition);
            if (childList.getPrice() == 0) {
                courseWareThreeEight(childList, true);
            } else {
                if (TextUtils.equals(childList.getVipType(), "0") || TextUtils.equals(childList.getVipType(), "3") || TextUtils.equals(childList.getVipType(), "4")
                        || TextUtils.equals(childList.getVipType(), "6") || TextUtils.equals(childList.getVipType(), "7")) {
                    courseWareThreeEight(childList, true);
                } else {
                    PayBean mPayBean = new PayBean();
                    mPayBean.setTitle(childList.getCourseWareClassName());
                    mPayBean.setFm_url(childList.getCoursewareImg());
                    mPayBean.setPrice(childList.getPrice());
                    mPayBean.setsPrice(childList.getOriginalPrice());
                    mPayBean.setDisCountPrice(childList.getDisCountPrice());
                    mPayBean.setKcId(childList.getCourseWareClassID() + "");
                    // Type 1 first checks for a pending order with order code "course"; then
                    // kcCheckPayOrder shows a toast when already bought or opens payment, instead
                    // of opening the detail.
                    kcCheckOrder(mPayBean, "course" , 1, mPosition);

                    PointEventUtils.pointEvent(loginBean, "33", "kslx:byfw:kj", "kslx:byfw:kj:ljgm", Utils.getSystem(),
                            Utils.getSystem(), "kslx", "课件-立即购买");
                }
            }
        });

        // Load-more runs only while fewer items are loaded than the server total. Example with a
        // total of 14 and a page size of 6: pages 0 and 1 give 12, page 2 brings it to 14, and
        // further scrolling does nothing.
        mContext.rv_home.addOnScrollListener(new LoadingMoreRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (mModel.getCourseTwoList().size() < totalCountTwo) {
                    Logcat.e(TAG, "加载更多...");
                    pageIndex++;
                    courseTwoEight(currBean, vipType,  pageIndex);

                }
            }
        });

        // Opens the shared search screen in courseware mode; the extras carry the title and the
        // analytics fields the search screen will report.
        mContext.tv_search.setOnClickListener(view->{
            Intent intent = new Intent(mContext, SearchActivity.class);
            intent.putExtra("title","课件搜索");
            intent.putExtra("search_type", SearchActivity.Search_Type_Course); //课件搜索类型
            intent.putExtra("point_id", "32");
            intent.putExtra("point_type", "kslx:byfw:kj");
            intent.putExtra("point_type_detail", "kslx:byfw:kj:kjss");
            intent.putExtra("sourceType", "kslx");
            intent.putExtra("pointName", "课件-课件搜索");
            mContext.nextActivity(intent,false);
        });

    }




    //课程
    public void courseWareOne() {
        // Loads the top-level classes with only user id and sid. On status 200 the data array is
        // parsed bean by bean, with null results skipped, and replaces the model list. If the list
        // is not empty, the class at currentOneIndex is selected and its first page is requested.
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());

        // The loading dialog is dismissed at the end of onSuccess, whatever the status, and in
        // onFailure.
        AlertDialog mLoadingDialog = SlipDialog.getInstance().loadingDialog(mContext);
        VideoReq.getInstance()
                .getService(VideoService.class)
                .coursewareOneEight(params)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean mCheckVerifyCodeBean) {
                        if (mCheckVerifyCodeBean.getStatus().equals("200")) {
                            // The untyped data payload is turned back into JSON text so Gson can
                            // parse it as an array of CourseWareBean.
                            String json = Utils.ObjectToJSON(mCheckVerifyCodeBean.getData());
                            Gson mGson = Utils.initGson();
                            JsonArray mStringCheckVerifyCodeBean = new JsonParser().parse(json).getAsJsonArray();
                            List<CourseWareBean> mList = new ArrayList<>();
                            mList.clear();
                            if (mStringCheckVerifyCodeBean != null) {
                                for (int i = 0; i < mStringCheckVerifyCodeBean.size(); i++) {
                                    CourseWareBean mInfo = mGson.fromJson(mStringCheckVerifyCodeBean.get(i), CourseWareBean.class);
                                    if (mInfo != null) {
                                        mList.add(mInfo);
                                    }

                                }
                            }
                            mModel.setCourseOneList(mList);

                            titleLeftAdapter.setNewData(mModel.getCourseOneList());
                            // An empty class list shows nothing and sends no list request, so
                            // currBean stays as it was.
                            if (mModel.getCourseOneList().size() > 0) {
                                CourseWareBean mBean = mModel.getCourseOneList().get(currentOneIndex);
                                titleLeftAdapter.setSelectPosition(currentOneIndex);
                                currBean = mBean;
                                pageIndex = 0;

                                courseTwoEight(currBean, vipType, pageIndex);
                            }
                        } else if (mCheckVerifyCodeBean.getStatus().equals("403")) {
                            // Status 403 clears the stored "userInfo" and shows a one-button
                            // dialog whose button opens login in a new task with the old stack
                            // cleared.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // Any other status shows the data field as a toast and logs it.
                            ToastUtil.toastCenter(mContext, mCheckVerifyCodeBean.getData() + "");
                            Logcat.e(TAG, mCheckVerifyCodeBean.getData() + "");
                        }
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                        mLoadingDialog.dismiss();
                    }
                }));
    }

    //课程下的细分课程列表
    public void courseTwoEight(CourseWareBean childList, int vipType, int mIndex) {
        // Requests one page of courseware for a class. The sort and type come from the fields,
        // while vipType and the page come from the arguments. The app version code is sent as a
        // string.
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("ccID", childList.getCourseWareClassID());
        params.put("hid", loginBean.getHospitalID());
        params.put("isPrice", isPrice);
        params.put("vipType", vipType + "");
        params.put("version", Utils.getAppVersionCode(mContext) + "");
        params.put("counterMark", counterMark);
        params.put("pageIndex", mIndex);
        params.put("pageShow", pageShow);
        Logcat.e(TAG, "start:" + Utils.getSystem());
        // Each call shows its own loading dialog, and every branch below dismisses it.
        AlertDialog mLoadingDialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance()
                .getService(BookService.class)
                .courseWareTwoEight(params)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean mCheckVerifyCodeBean) {
                        if (mCheckVerifyCodeBean.getStatus().equals("200")) {
                            mLoadingDialog.dismiss();
                            Logcat.e(TAG, "end:" + Utils.getSystem());
                            String json = Utils.ObjectToJSON(mCheckVerifyCodeBean.getData());
                            Gson mGson = Utils.initGson();
                            JsonObject mStringCheckVerifyCodeBean = new JsonParser().parse(json).getAsJsonObject();
                            // A 200 response is expected to hold an object with "totalCount" and a
                            // "resultData" array; the total is stored for the load-more check and
                            // passed to the adapter.
                            int totalCount = mStringCheckVerifyCodeBean.get("totalCount").getAsInt();
                            totalCountTwo = totalCount;
                            JsonArray mbj = mStringCheckVerifyCodeBean.get("resultData").getAsJsonArray();
                            List<CourseWareBean> mList = new ArrayList<>();
                            mList.clear();
                            if (mbj != null) {
                                for (int i1 = 0; i1 < mbj.size(); i1++) {
                                    CourseWareBean mInfo = mGson.fromJson(mbj.get(i1), CourseWareBean.class);
                                    if (mInfo != null) {
                                        // Each parsed item gets a buy number drawn from
                                        // nextInt(8999) + 1000, which is between 1000 and 9998,
                                        // and it is drawn again on every load.
                                        mInfo.setBuy_number("" + (new Random().nextInt(8999) + 1000));
                                        mList.add(mInfo);
                                    }

                                }
                            }
                            // A page above 0 is appended after the loaded items, and page 0
                            // replaces the list. For example, pages 0 then 1 with six items each
                            // leave twelve items; a later filter change back to page 0 leaves six.
                            if (mIndex > 0) {
                                int size = mModel.getCourseTwoList().size();
                                mModel.getCourseTwoList().addAll(size, mList);
                            } else {
                                mModel.setCourseTwoList(mList);
                            }
                            // The adapter is handed the model's list and the new total on every
                            // successful load.
                            courseWareListAdapter.setNewData(mModel.getCourseTwoList(), totalCount);
                        } else if (mCheckVerifyCodeBean.getStatus().equals("403")) {
                            mLoadingDialog.dismiss();
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            mLoadingDialog.dismiss();
                            Logcat.e(TAG, mCheckVerifyCodeBean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mLoadingDialog.dismiss();
                        // On failure, the page counter goes back by one only if it still equals
                        // the failed page. A load-more that raised it to 2 returns it to 1, so the
                        // next scroll asks for 2 again. A reset to 0 made in the meantime is left
                        // alone.
                        if (mIndex > 0 && pageIndex == mIndex) {
                            pageIndex--;
                        }
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }


    //课程里面的课件列表
    public void courseWareThreeEight(CourseWareBean childList, boolean IsVip) {
        // Loads every file in a class in one request (page 0, size 1000), using the class's Format
        // and id. IsVip is passed on to the detail screen unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("Format", childList.getFormat());
        params.put("pageIndex", "0");
        params.put("pageShow", "1000");
        params.put("ccID", childList.getCourseWareClassID() + "");
        AlertDialog mLoadingDialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance()
                .getService(BookService.class)
                .courseWareThreeEight(params)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean mCheckVerifyCodeBean) {
                        if (mCheckVerifyCodeBean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(mCheckVerifyCodeBean.getData());
                            List<CourseWareBean> mList = new ArrayList<>();
                            mList.clear();
                            Gson mGson = Utils.initGson();
                            // This response nests the item array under "data" inside the data
                            // payload, unlike the list endpoint.
                            JsonObject mBj1 = new JsonParser().parse(json).getAsJsonObject();
                            JsonArray mBj = mBj1.get("data").getAsJsonArray();
                            if (mBj != null) {
                                for (int i1 = 0; i1 < mBj.size(); i1++) {
                                    CourseWareBean mInfo = mGson.fromJson(mBj.get(i1), CourseWareBean.class);
                                    if (mInfo != null) {
                                        mList.add(mInfo);
                                    }

                                }
                            }
                            // The loaded files replace the bean's child list, so the bean sent as
                            // "data" carries them to the detail screen.
                            mModel.setCourseThreeList(mList);
                            childList.getChildList().clear();
                            childList.getChildList().addAll(mModel.getCourseThreeList());
                            // With no files, a "no courseware data" toast is shown instead of
                            // opening the detail screen.
                            if (mModel.getCourseThreeList().size() > 0) {
                                Intent mIntent = new Intent(mContext, CourseWareDetailListActivity.class);
                                mIntent.putExtra("data", childList);
                                mIntent.putExtra("is_vip", IsVip);

                                // The analytics extras use the class's own id and name for the
                                // browse event on the detail screen.
                                mIntent.putExtra("point_id",  childList.getCourseWareClassID() + "");
                                mIntent.putExtra("point_type",  "kslx:byfw:kj");
                                mIntent.putExtra("point_type_detail",  "kslx:byfw:kj:kjll");
                                mIntent.putExtra("sourceType",  "kslx");
                                mIntent.putExtra("pointName",  childList.getCourseWareClassName() + "");

                                mContext.nextActivity(mIntent, false);
                            } else {
                                ToastUtil.toastCenter(mContext, "暂无课件数据！");
                            }
                        } else if (mCheckVerifyCodeBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, mCheckVerifyCodeBean.getData() + "");
                        }
                        // The dialog is dismissed after every status branch; onFailure dismisses
                        // it separately.
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mLoadingDialog.dismiss();
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }


    /**
     * 查询是否已有订单
     */
    public void kcCheckOrder(PayBean payBean, String order_code, int type ,int mPosition) {
        // Sends the class id as "kc_id" with the given order code. On status 200, hasOrder "1"
        // shows a dialog that leads to the order list, closing this screen. Any other value
        // continues to kcCheckPayOrder with the same type and position.
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("kc_id", payBean.getKcId());
        params.put("order_code", order_code);
        AlertDialog mLoadingDialog = SlipDialog.getInstance().loadingDialog(mContext);
        PayReq.getInstance()
                .getService(PayService.class)
                .kcCheckOrder(params)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean mCheckVerifyCodeBean) {
                        // The dialog is dismissed before any branch, so a following
                        // kcCheckPayOrder runs without one.
                        mLoadingDialog.dismiss();
                        if (mCheckVerifyCodeBean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(mCheckVerifyCodeBean.getData());
                            JsonObject mBj = new JsonParser().parse(json).getAsJsonObject();
                            if (mBj != null) {
                                if (mBj.get("hasOrder").getAsString().equals("1")) {
                                    SlipDialog.getInstance().exitOnlyOk(mContext, "订单已经存在请跳转到我的订单支付", v -> {
                                        Intent mIntent = new Intent(mContext, MyOrderActivity.class);
                                        mContext.nextActivity(mIntent, true);
                                    });
                                } else {
                                    kcCheckPayOrder(payBean, type, mPosition);
                                }
                            }
                        } else if (mCheckVerifyCodeBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // A non-200, non-403 status shows the data field as a toast.
                            ToastUtil.toastCenter(mContext, mCheckVerifyCodeBean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        mLoadingDialog.dismiss();
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }

    /**
     * 查询订单
     */
    public void kcCheckPayOrder(PayBean payBean, int type, int mPosition) {
        // Checks whether the class is already paid for, with the order code fixed to "course" and
        // the id under "kcId". No loading dialog is shown. The result and type select one of four
        // outcomes: bought with type 1 shows a toast; bought with type 0 opens the detail as VIP;
        // not bought with type 1 opens payment; not bought with type 0 opens the detail as
        // non-VIP.
        Map<String, Object> params = new HashMap<>();
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("kcId", payBean.getKcId());
        params.put("order_code", "course");

        PayReq.getInstance()
                .getService(PayService.class)
                .kcCheckPayOrder(params)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean mCheckVerifyCodeBean) {
                        if (mCheckVerifyCodeBean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(mCheckVerifyCodeBean.getData());
                            JsonObject mBj = new JsonParser().parse(json).getAsJsonObject();
                            if (mBj != null) {
                                if (mBj.get("hasOrder").getAsString().equals("1")) {
                                    if (type == 1) {
                                        ToastUtil.toastCenter(mContext, "此课件已购买，无需重复购买！");
                                    } else {
                                        // The item is read again from the model by position when
                                        // the response arrives, so it is whatever sits at that
                                        // position at that moment.
                                        courseWareThreeEight(mModel.getCourseTwoList().get(mPosition), true);
                                    }
                                } else {
                                    if (type == 1) {
                                        Intent mIntent = new Intent(mContext, AliPayActivity.class);
                                        mIntent.putExtra("data", payBean);
                                        mIntent.putExtra("pay_type", "course");
                                        mIntent.putExtra("point_id", "34");
                                        mIntent.putExtra("point_type", "kslx:byfw:kj");
                                        mIntent.putExtra("point_type_detail", "kslx:byfw:kj:wgm");
                                        mIntent.putExtra("sourceType", "kslx");
                                        mIntent.putExtra("pointName", "课件-未购买");
                                        // Payment is started with the Pay_request request code, so
                                        // its result comes back to the activity.
                                        mContext.nextActivity(mIntent, AliPayActivity.Pay_request);
                                    } else {
                                        courseWareThreeEight(mModel.getCourseTwoList().get(mPosition), false);
                                    }
                                }
                            }
                        } else if (mCheckVerifyCodeBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, mCheckVerifyCodeBean.getData() + "");
                        }


                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request is only logged; the user sees no message and the item
                        // does not open.
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }


}
