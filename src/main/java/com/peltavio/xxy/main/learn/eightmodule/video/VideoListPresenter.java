/*
 * Drives a two-level video catalog screen: a left list of top-level categories, a right paged list
 * of videos for the selected category, two drop-down filter panels and a price-sort header. A
 * tapped video goes either straight to playback or through order and purchase checks first.
 * videoOne loads the categories, selects the first and calls videoTwoEight; every filter, sort or
 * category change resets pageIndex to 0 and calls videoTwoEight again, while scrolling raises
 * pageIndex to append pages. Filter state lives in fields (vipType, counterMark, isPrice,
 * currBean) that each list request reads or is handed. setOnListener registers listeners on the
 * adapters that setAdapter creates, so setAdapter must run first.
 */
package com.peltavio.xxy.main.learn.eightmodule.video;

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
import com.peltavio.xxy.main.learn.eightmodule.video.adapter.KMAdapter;
import com.peltavio.xxy.main.learn.eightmodule.video.adapter.VideoLeftTitleAdapter;
import com.peltavio.xxy.main.learn.eightmodule.video.adapter.VideoListAdapter;
import com.peltavio.xxy.main.learn.eightmodule.video.adapter.VideoListTitleTypeAdapter;
import com.peltavio.xxy.main.learn.eightmodule.video.adapter.VideoTypeAdapter;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;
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
import com.peltavio.xxy.videoplay.VideoPlayActivity;
import com.peltavio.xxy.views.SlipDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class VideoListPresenter extends BasePresenter {
    /**
     * Holds the category list, the loaded video rows, the server's total row count and the child
     * items of the last opened row; the adapters are handed its lists.
     */
    private VideoListModel mModel;
    private VideoListActivity mContext;
    private VideoLeftTitleAdapter titleAdapter;
    private VideoListAdapter videoListAdapter;
    private VideoListTitleTypeAdapter titleTypeAdapter;
    private VideoTypeAdapter vipTypeAdapter;

    private KMAdapter typeAdapter;

    /**
     * Position of the chosen entry in getVipService(), used to restore the highlight when the
     * membership panel is reopened.
     */
    private int currentOneType = 0;
    /**
     * Label of the current membership filter, sent to the header together with title2 on each
     * filter change.
     */
    private String title1= "";
    /**
     * Position of the chosen entry in getType(), used to restore the highlight when the type panel
     * is reopened.
     */
    private int currentOneIndex = 0;
    /**
     * Label of the current type filter, shown in the header beside title1.
     */
    private String title2= "";

    /**
     * Sort mode sent as the isPrice request field; 0 until the header is tapped, then the value
     * the header reports, where 1 and 2 are logged as price ascending and descending.
     */
    private int isPrice = 0;
    /**
     * Whether the type panel rv_km and the membership panel rv_type are open; the header listener
     * opens at most one of them at a time.
     */
    private boolean isShowKM = false;
    private boolean isShowType = false;

    /**
     * Membership filter sent as vipType; -1 matches the 全部 entry, and the membership listener sets
     * 1, 2 or 5 for the other entries.
     */
    public int vipType = -1;
    /**
     * Zero-based page last requested for the video list; reset to 0 on any filter change, raised
     * by load-more, and stepped back when a load-more request fails.
     */
    public int pageIndex =  0;
    /**
     * Page size sent as pageShow; with a totalCount of 14, pages 0, 1 and 2 bring the loaded rows
     * to 6, 12 and 14.
     */
    private String pageShow =  "6";
    /**
     * Type filter sent as counterMark; "-1" matches the 全部 entry of getType().
     */
    public String counterMark =  "-1";

    /**
     * Null until videoOne receives a non-empty list; while it is null, videoTwoEight sends
     * nothing, so filter taps only update state.
     */
    public VideoBean currBean;//当前选中的一级目录

    /**
     * Read from the launching intent's "isKsb" extra and null when absent; it is sent with the
     * category and list requests, forwarded to search, and decides the player's is_eight flag.
     */
    public String isKsb;

    public VideoListPresenter(Activity context) {
        super(context);
        // The cast requires the hosting activity to be a VideoListActivity; any other activity
        // makes it throw ClassCastException.
        mContext = (VideoListActivity) context;
        isKsb = mContext.getIntent().getStringExtra("isKsb");
        mModel = new VideoListModel();
    }

    /**
     * Builds five adapters, one per RecyclerView, each with a vertical LinearLayoutManager. The
     * header adapter gets the current isPrice and panel flags once, at construction. The category
     * and video adapters get the model's lists and are refreshed later with setNewData.
     */
    @Override
    public void setAdapter() {


        titleTypeAdapter = new VideoListTitleTypeAdapter(new LinearLayoutHelper(),isPrice,isShowKM,isShowType);
        mContext.rv_top.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_top.setAdapter(titleTypeAdapter);

        // The membership panel shows the getVipService() list, and its listener maps tapped
        // positions by calling getVipService() again, so both calls must produce the same entries.
        vipTypeAdapter = new VideoTypeAdapter(new LinearLayoutHelper(), getVipService());
        mContext.rv_type.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_type.setAdapter(vipTypeAdapter);

        typeAdapter = new KMAdapter(new LinearLayoutHelper(), getType());
        mContext.rv_km.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_km.setAdapter(typeAdapter);

        //一级
        titleAdapter = new VideoLeftTitleAdapter(new LinearLayoutHelper(),mModel.getVideoOneList());
        mContext.rv_title.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_title.setAdapter(titleAdapter);

        //二级
        videoListAdapter = new VideoListAdapter(mModel.getVideoTwoList(), mModel.getTotalCount());
        mContext.rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_home.setAdapter(videoListAdapter);
    }

    /**
     * The discount entry is added only when loginBean.getIsB() is 1, so positions shift: with it,
     * 未开通 is position 2; without it, position 1. For that reason the membership listener switches
     * on the entry text rather than on the position.
     */
    public List<String> getVipService() {
        List<String> list = new ArrayList<String>();
        list.clear();
        list.add("全部");
        if(loginBean.getIsB() == 1){
            list.add("vip折扣服务");
        }
        list.add("未开通");
        list.add("已开通");

        return list;
    }

    /**
     * Five fixed entries; the type listener looks up the tapped position in a fresh copy of this
     * list and maps each text to a counterMark value.
     */
    public List<String> getType() {
        List<String> list = new ArrayList<String>();
        list.clear();
        list.add("全部");
        list.add("热门");
        list.add("最新");
        list.add("推荐");
        list.add("无");

        return list;
    }








    /**
     * Every listener that changes what the list shows resets pageIndex to 0 before calling
     * videoTwoEight, so the response replaces the loaded rows instead of being appended to them.
     */
    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(view -> mContext.finish());

        //一级目录点击事件
        titleAdapter.setItemClickListener(position -> {
            // Compares by reference, so tapping the category that is already selected does
            // nothing; a different choice moves the highlight and reloads page 0 with the current
            // filters.
            if (currBean != mModel.getVideoOneList().get(position)) {
                currBean = mModel.getVideoOneList().get(position);
                titleAdapter.setSelectPosition(position);
                pageIndex = 0;
                videoTwoEight(currBean, vipType, pageIndex, counterMark,isKsb);

                // Logs an analytics event with the category's id and name after the reload has
                // been started.
                PointEventUtils.pointEvent(loginBean, "" + currBean.getVideoClassID(), "kslx:byfw:sp", "kslx:byfw:sp:km", Utils.getSystem(), Utils.getSystem(), "kslx", "" + currBean.getVideoClassName());

            }
        });

        //头部点击事件
        titleTypeAdapter.setItemClickListener(isPrice -> {
            // The lambda parameter shadows the field, so the field is assigned explicitly;
            // videoTwoEight reads the sort mode from the field, not from an argument.
            VideoListPresenter.this.isPrice = isPrice;
            pageIndex = 0;
            //请求数据
            videoTwoEight(currBean, vipType,pageIndex,counterMark,isKsb);

            // Only sort modes 1 and 2 are logged; any other value still triggers the reload above.
            if (isPrice == 1){
                PointEventUtils.pointEvent(loginBean, "14", "kslx:byfw:sp", "kslx:byfw:sp:jg", Utils.getSystem(), Utils.getSystem(), "kslx", "视频-价格-升序");
            }else if (isPrice == 2){
                PointEventUtils.pointEvent(loginBean, "15", "kslx:byfw:sp", "kslx:byfw:sp:jg", Utils.getSystem(), Utils.getSystem(), "kslx", "视频-价格-降序");
            }


        });

        // Taps on ll_type and ll_km toggle their panels. Opening one panel hides the other and
        // clears its flag. Closing a panel leaves the other one as it is.
        titleTypeAdapter.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.ll_type:
                    isShowType = !isShowType;
                    if (isShowType) {
                        // Restores the highlight to the last chosen membership entry before the
                        // panel becomes visible.
                        vipTypeAdapter.setSelectPosition(currentOneType);
                        mContext.rv_type.setVisibility(View.VISIBLE);
                        mContext.rv_km.setVisibility(View.GONE);
                        isShowKM = false;
                        titleTypeAdapter.updateShow(false);

                    } else {
                        mContext.rv_type.setVisibility(View.GONE);
                    }

                    break;

                case R.id.ll_km:
                    isShowKM = !isShowKM;
                    if (isShowKM) {
                        // Restores the highlight to the last chosen type entry before the panel
                        // becomes visible.
                        typeAdapter.setSelectPosition(currentOneIndex);
                        mContext.rv_km.setVisibility(View.VISIBLE);
                        mContext.rv_type.setVisibility(View.GONE);
                        isShowType = false;
                        titleTypeAdapter.updateShowType(false,title1,title2);

                    } else {
                        mContext.rv_km.setVisibility(View.GONE);
                    }
                    break;
            }
        });

        //列表点击事件
        videoListAdapter.setItemClickListener(position -> {
            // Row tap: builds a PayBean from the row, without a title unlike the buy button, and
            // then decides whether a purchase check is needed.
            VideoBean dataBean = mModel.getVideoTwoList().get(position);
            PayBean payBean = new PayBean();
            payBean.setFm_url(dataBean.getVideoImg());
            payBean.setPrice(dataBean.getPrice());
            payBean.setsPrice(dataBean.getOriginalPrice());
            payBean.setDisCountPrice(dataBean.getDisCountPrice());
            payBean.setKcId(dataBean.getVideoClassID() + "");

            // A price of 0 opens the video at once with isVip true, and no order request is made.
            if (dataBean.getPrice() == 0){
                //免费
                videoThreeEight(position,true);
                return;
            }
            // Rows whose vipType is "0", "3", "4", "6" or "7" open without a check. Any other
            // value goes to kcCheckPayOrder with isClick 0, which opens the video with isVip true
            // when hasOrder is "1" and false otherwise. A successful open with isVip true sets the
            // row's vipType to "0", so later taps skip the check.
            if(TextUtils.equals(dataBean.getVipType(), "0") || TextUtils.equals(dataBean.getVipType(), "3") || TextUtils.equals(dataBean.getVipType(), "4")
                    || TextUtils.equals(dataBean.getVipType(), "6") || TextUtils.equals(dataBean.getVipType(), "7")) {
                videoThreeEight(position,true);
            }else {
                //看视频是否已经购买过
                kcCheckPayOrder(payBean, 0,position);
            }

        });


        //立即购买
        videoListAdapter.setItemClickListener2(position -> {
            // Buy button: the same free-price and vipType shortcuts as the row tap apply, so for
            // those rows the button plays the video instead of buying it.
            VideoBean dataBean = mModel.getVideoTwoList().get(position);
            if (dataBean.getPrice() == 0){
                //免费
                videoThreeEight(position,true);
                return;
            }
            if(TextUtils.equals(dataBean.getVipType(), "0") || TextUtils.equals(dataBean.getVipType(), "3") || TextUtils.equals(dataBean.getVipType(), "4")
                    || TextUtils.equals(dataBean.getVipType(), "6") || TextUtils.equals(dataBean.getVipType(), "7")) {
                videoThreeEight(position,true);
            }else {
                //先检查订单，再进入支付
                PayBean payBean = new PayBean();
                payBean.setTitle(dataBean.getVideoClassName());
                payBean.setFm_url(dataBean.getVideoImg());
                payBean.setPrice(dataBean.getPrice());
                payBean.setsPrice(dataBean.getOriginalPrice());
                payBean.setDisCountPrice(dataBean.getDisCountPrice());
                payBean.setKcId(dataBean.getVideoClassID() + "");
                kcCheckOrder(payBean,"video",position);

                // Logged only on this paid path, after the order check has been started.
                PointEventUtils.pointEvent(loginBean, "17", "kslx:byfw:sp", "kslx:byfw:sp:ljgm", Utils.getSystem(), Utils.getSystem(), "kslx", "视频-立即购买");
            }

        });


        // Type panel tap: the text of the tapped entry sets counterMark (全部 "-1", 热门 "3", 最新 "2",
        // 推荐 "1", 无 "0") and title2. Every case closes rv_km and pushes both labels to the header.
        // The reload follows after the switch.
        typeAdapter.setItemClickListener(position -> {
            currentOneIndex = position;
            pageIndex = 0;
            switch (getType().get(currentOneIndex)) {
                case "全部":
                    counterMark = "-1";
                    title2 =  "全部";
                    isShowKM = false;
                    mContext.rv_km.setVisibility(View.GONE);
                    titleTypeAdapter.updateShowType(isShowType,title1,title2);
                    titleTypeAdapter.updateShow(false);

                    PointEventUtils.pointEvent(loginBean, "9", "kslx:byfw:sp", "kslx:byfw:sp:lx", Utils.getSystem(), Utils.getSystem(), "kslx", "视频-类型-全部");
                    break;

                case "热门":
                    counterMark =  "3";
                    title2 =  "热门";
                    isShowKM = false;
                    mContext.rv_km.setVisibility(View.GONE);
                    titleTypeAdapter.updateShowType(isShowType,title1,title2);
                    titleTypeAdapter.updateShow(false);

                    PointEventUtils.pointEvent(loginBean, "10", "kslx:byfw:sp", "kslx:byfw:sp:lx", Utils.getSystem(), Utils.getSystem(), "kslx", "视频-类型-热门");
                    break;

                case "最新":
                    counterMark =  "2";
                    title2 =  "最新";
                    isShowKM = false;
                    mContext.rv_km.setVisibility(View.GONE);
                    titleTypeAdapter.updateShowType(isShowType,title1,title2);
                    titleTypeAdapter.updateShow(false);

                    PointEventUtils.pointEvent(loginBean, "11", "kslx:byfw:sp", "kslx:byfw:sp:lx", Utils.getSystem(), Utils.getSystem(), "kslx", "视频-类型-最新");

                    break;

                case "推荐":
                    counterMark =  "1";
                    title2 =  "推荐";
                    isShowKM = false;
                    mContext.rv_km.setVisibility(View.GONE);
                    titleTypeAdapter.updateShowType(isShowType,title1,title2);
                    titleTypeAdapter.updateShow(false);

                    PointEventUtils.pointEvent(loginBean, "12", "kslx:byfw:sp", "kslx:byfw:sp:lx", Utils.getSystem(), Utils.getSystem(), "kslx", "视频-类型-推荐");

                    break;
                case "无":
                    counterMark =  "0";
                    title2 =  "无";
                    isShowKM = false;
                    mContext.rv_km.setVisibility(View.GONE);
                    titleTypeAdapter.updateShowType(isShowType,title1,title2);
                    titleTypeAdapter.updateShow(false);

                    PointEventUtils.pointEvent(loginBean, "13", "kslx:byfw:sp", "kslx:byfw:sp:lx", Utils.getSystem(), Utils.getSystem(), "kslx", "视频-类型-无");
                    break;

            }
            // Reloads page 0 with the new counterMark and the unchanged membership filter and
            // sort.
            videoTwoEight(currBean,vipType,pageIndex,counterMark,isKsb);
        });

        // Membership panel tap: the entry text sets vipType (全部 -1, vip折扣服务 1, 未开通 2, 已开通 5) and
        // title1. Every case re-highlights the entry, closes rv_type and updates the header before
        // the reload after the switch.
        vipTypeAdapter.setItemClickListener(position -> {
            currentOneType = position;
            pageIndex = 0;
            switch (getVipService().get(currentOneType)) {
                case "全部":
                    vipType = -1;
                    title1 = "全部";
                    isShowType = false;
                    vipTypeAdapter.setSelectPosition(currentOneType);
                    mContext.rv_type.setVisibility(View.GONE);
                    titleTypeAdapter.updateShowType(isShowType,title1,title2);

                    PointEventUtils.pointEvent(loginBean, "8", "kslx:byfw:sp", "kslx:byfw:sp:hyfw", Utils.getSystem(), Utils.getSystem(), "kslx", "视频-会员服务-全部");

                    break;

                case "vip折扣服务":
                    vipType = 1;
                    title1 = "vip折扣服务";
                    isShowType = false;
                    vipTypeAdapter.setSelectPosition(currentOneType);
                    mContext.rv_type.setVisibility(View.GONE);
                    titleTypeAdapter.updateShowType(isShowType,title1,title2);

                    PointEventUtils.pointEvent(loginBean, "5", "kslx:byfw:sp", "kslx:byfw:sp:hyfw", Utils.getSystem(), Utils.getSystem(), "kslx", "视频-会员服务-折扣");

                    break;

                case "未开通":
                    vipType = 2;
                    title1 = "未开通";
                    isShowType = false;
                    vipTypeAdapter.setSelectPosition(currentOneType);
                    mContext.rv_type.setVisibility(View.GONE);
                    titleTypeAdapter.updateShowType(isShowType,title1,title2);

                    PointEventUtils.pointEvent(loginBean, "6", "kslx:byfw:sp", "kslx:byfw:sp:hyfw", Utils.getSystem(), Utils.getSystem(), "kslx", "视频-会员服务-未开通");

                    break;
                case "已开通":
                    vipType = 5;
                    title1 = "已开通";
                    isShowType = false;
                    vipTypeAdapter.setSelectPosition(currentOneType);
                    mContext.rv_type.setVisibility(View.GONE);
                    titleTypeAdapter.updateShowType(isShowType,title1,title2);

                    PointEventUtils.pointEvent(loginBean, "7", "kslx:byfw:sp", "kslx:byfw:sp:hyfw", Utils.getSystem(), Utils.getSystem(), "kslx", "视频-会员服务-已开通");

                    break;
            }
            // Reloads page 0 with the new vipType and the unchanged type filter and sort.
            videoTwoEight(currBean,vipType,pageIndex,counterMark,isKsb);
        });

        // Asks for the next page only while fewer rows are loaded than the stored totalCount. For
        // example, with totalCount 14, pages 1 and 2 are fetched and then loading stops at 14
        // rows. The field is raised before the response arrives, and videoTwoEight steps it back
        // if the request fails.
        mContext.rv_home.addOnScrollListener(new LoadingMoreRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (mModel.getVideoTwoList().size() < mModel.getTotalCount()) {
                    Logcat.i(TAG, "加载更多...");
                    pageIndex++;
                    //请求数据
                    videoTwoEight(currBean,vipType,pageIndex,counterMark,isKsb);
                }
            }
        });

        // Opens the search screen in video mode, forwarding isKsb and the analytics fields for
        // this entry point.
        mContext.tv_search.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SearchActivity.class);
            intent.putExtra("title", "视频搜索");
            intent.putExtra("isKsb", "" + isKsb);
            intent.putExtra("search_type", SearchActivity.Search_Type_Video);
            intent.putExtra("point_id", "16");
            intent.putExtra("point_type", "kslx:byfw:sp");
            intent.putExtra("point_type_detail", "kslx:byfw:sp:spss");
            intent.putExtra("sourceType", "kslx");
            intent.putExtra("pointName", "视频-视频搜索");
            mContext.nextActivity(intent, false);
        });
    }



    /**
     * 视频1级列表
     */
    public void videoOne(String isKsb) {
        // Requests the top-level categories for the logged-in user and the given isKsb.
        Map<String, Object> parmsMap = new HashMap<String, Object>();
        parmsMap.put("userID", loginBean.getUserID());
        parmsMap.put("sid", loginBean.getSid());
        parmsMap.put("isKsb", isKsb);

        VideoReq.getInstance().getService(VideoService.class)
                .videoOneEight(parmsMap)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // On status "200" the data is re-serialised to JSON and parsed as an
                        // array, and entries that Gson maps to null are dropped. A non-empty list
                        // selects its first category and loads page 0 with the current filters. An
                        // empty list leaves currBean as it was.
                        if (bean.getStatus().equals("200")) {
                            String resultData = Utils.ObjectToJSON(bean.getData());
                            List<VideoBean> list = new ArrayList<>();
                            list.clear();
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = parser.parse(resultData).getAsJsonArray();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    VideoBean entity = gson.fromJson(jsonArray.get(i), VideoBean.class);
                                    if (entity != null) {
                                        list.add(entity);
                                    }
                                }
                            }

                            mModel.setVideoOneList(list);
                            titleAdapter.setNewData(mModel.getVideoOneList());
                            if (mModel.getVideoOneList().size() > 0) {
                                currBean =  mModel.getVideoOneList().get(0);
                                titleAdapter.setSelectPosition(0);
                                pageIndex = 0;
                                videoTwoEight(currBean, vipType, pageIndex, counterMark,isKsb);
                            }

                        }else if(bean.getStatus().equals("403")){
                            // The session is treated as ended: the stored "userInfo" preferences
                            // are cleared, and a single-button dialog starts LoginActivity with
                            // NEW_TASK and CLEAR_TASK, which removes every activity in the current
                            // task. Each request in this class handles "403" this way.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }else {
                            // Any other status is only logged, and the category list stays as it
                            // was.
                            Logcat.e(TAG, "" + bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request is only logged; the screen keeps its previous state.
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));

    }


    /**
     * 视频2级列表
     */
    public void videoTwoEight(VideoBean bean, int vipType, int pageIndex, String counterMark, String isKsb2) {
        // Without a selected category there is no vcID to send, so neither the request nor the
        // loading dialog happens; this covers filter taps made before videoOne has produced a
        // category.
        if (bean == null) {
            return;
        }
        // The pageIndex parameter shadows the field and is the page actually requested; isPrice,
        // by contrast, is read from the field.
        Map<String, Object> parmsMap = new HashMap<String, Object>();
        parmsMap.put("userID", loginBean.getUserID());
        parmsMap.put("sid", loginBean.getSid());
        parmsMap.put("vcID", bean.getVideoClassID());
        parmsMap.put("hid", loginBean.getHospitalID());
        parmsMap.put("isPrice", isPrice);
        parmsMap.put("vipType", "" + vipType);
        parmsMap.put("version", "" + Utils.getAppVersionCode(mContext));
        parmsMap.put("pageIndex", pageIndex);
        parmsMap.put("pageShow", pageShow);
        parmsMap.put("counterMark", counterMark);
        parmsMap.put("isKsb",  isKsb2);

        // Shown for every list request; it is dismissed at the end of onSuccess and in onFailure.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);

        long startTime = System.currentTimeMillis();
        BookReq.getInstance().getService(BookService.class)
                .videoTwoEight(parmsMap)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String resultData = Utils.ObjectToJSON(bean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(resultData).getAsJsonObject();
                            // The response object carries totalCount and a resultData array;
                            // totalCount goes into the model, where onLoadMore compares the loaded
                            // row count against it.
                            int totalCount = jsonObject.get("totalCount").getAsInt();

                            // The elapsed time since the request was built is logged together with
                            // totalCount.
                            long diffTime = System.currentTimeMillis() - startTime;
                            Logcat.e(TAG, "耗时:" + diffTime + ",totalCount：" + totalCount);

                            mModel.setTotalCount(totalCount);
                            JsonArray jsonArray = jsonObject.get("resultData").getAsJsonArray();
                            List<VideoBean> list2 = new ArrayList<>();
                            list2.clear();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    VideoBean entity = gson.fromJson(jsonArray.get(i), VideoBean.class);
                                    if (entity != null) {
                                        //---------购买数量
                                        Random r = new Random();
                                        int code = r.nextInt(8999) + 1000;
                                        entity.setBuy_number("" + code);
                                        //---------购买数量
                                        list2.add(entity);
                                    }
                                }
                            }

                            // Page 0 replaces the model's rows; later pages are appended, since
                            // startIndex is the current size.
                            if (pageIndex > 0) {
                                int startIndex = mModel.getVideoTwoList().size();
                                mModel.getVideoTwoList().addAll(startIndex, list2);
                            } else {
                                mModel.setVideoTwoList(list2);
                            }

                            // The adapter receives the whole row list and the latest totalCount
                            // after every successful response.
                            videoListAdapter.setNewData(mModel.getVideoTwoList(), totalCount);
                        }else if(bean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }else {
                            Logcat.e(TAG, "" + bean.getData());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        // A failed load-more undoes its increment, so the next scroll asks for the
                        // same page. For example, the field goes from 1 to 2, page 2 fails, and
                        // the field returns to 1. If a filter change has already reset the field
                        // to 0, the check 0 == 2 fails and the field is left alone.
                        if (pageIndex > 0 && VideoListPresenter.this.pageIndex == pageIndex) {
                            VideoListPresenter.this.pageIndex--;
                        }
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * 视频3级列表
     */
    public void videoThreeEight(int position, boolean isVip) {
        // Rows with video_source "2" are queried by video_book_id and all others by VideoClassID;
        // the same value later decides how the response is parsed and which id becomes point_id.
        Map<String, Object> parmsMap = new HashMap<String, Object>();
        parmsMap.put("userID", loginBean.getUserID());
        parmsMap.put("sid", loginBean.getSid());
        String video_source = mModel.getVideoTwoList().get(position).getVideo_source();
        if (TextUtils.equals("2", video_source)) {
            parmsMap.put("videoBookId", mModel.getVideoTwoList().get(position).getVideo_book_id());
            Logcat.i("test", "videoBookId = " + mModel.getVideoTwoList().get(position).getVideo_book_id());
        } else {
            parmsMap.put("vcID", mModel.getVideoTwoList().get(position).getVideoClassID());
            Logcat.i("test", "vcId = " + mModel.getVideoTwoList().get(position).getVideoClassID());
        }
        // Asks for a single page of up to 1000 items, so all children come back in one response.
        parmsMap.put("pageIndex", 0);
        parmsMap.put("pageShow", 1000);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class)
                .videoThreeEight(parmsMap)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String resultData = Utils.ObjectToJSON(bean.getData());
                            List<VideoBean> list = new ArrayList<>();
                            list.clear();
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            // For source "2" the data is a bare array; otherwise it is an object
                            // whose "data" member holds the array. In both cases null entries are
                            // dropped.
                            if (TextUtils.equals("2", video_source)) {
                                Logcat.e("test", "" + bean.getData());
                                JsonArray jsonArray = parser.parse(resultData).getAsJsonArray();
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        VideoBean entity = gson.fromJson(jsonArray.get(i), VideoBean.class);
                                        if (entity != null) {
                                            list.add(entity);
                                        }
                                    }
                                }
                            } else {
                                JsonObject jsonObject = parser.parse(resultData).getAsJsonObject();
                                JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        VideoBean entity = gson.fromJson(jsonArray.get(i), VideoBean.class);
                                        if (entity != null) {
                                            list.add(entity);
                                        }
                                    }
                                }
                            }

                            mModel.setVideoThreeList(list);

                            // Marks the row in the loaded list. "0" is one of the vipType values
                            // that the tap listeners open without a purchase check, so later taps
                            // on this row play directly. "2" is not one of them, so later taps
                            // keep checking.
                            if (isVip) {
                                mModel.getVideoTwoList().get(position).setVipType("0");
                            } else {
                                //未开通VIP
                                mModel.getVideoTwoList().get(position).setVipType("2");
                            }
                            // The children are attached to the row before the emptiness check, so
                            // the row keeps its child list even when the player is not opened.
                            mModel.getVideoTwoList().get(position).setChildList(mModel.getVideoThreeList());

                            // The player starts at the first third-level item, and position and
                            // position2 both point at it. The whole second-level row goes along as
                            // dataList, together with its child list. Without items there is
                            // nothing to play, as the search screen tells.
                            if (mModel.getVideoThreeList().isEmpty()) {
                                ToastUtil.toastCenter(mContext, "该视频无内容！");
                                // The return skips the dismiss at the end of onSuccess, so the
                                // dialog is closed here.
                                dialog.dismiss();
                                return;
                            }
                            VideoBean firstBean = mModel.getVideoThreeList().get(0);
                            Intent intent = new Intent(mContext, VideoPlayActivity.class);
                            intent.putExtra("data", firstBean);
                            intent.putExtra("play_type", 2);
                            intent.putExtra("dataList", (Serializable) mModel.getVideoTwoList().get(position));
                            intent.putExtra("position", 0);
                            intent.putExtra("position2", 0);
                            // is_eight is 0 when isKsb is "1" and 1 otherwise, including when
                            // isKsb is null.
                            intent.putExtra("is_eight", TextUtils.equals(isKsb, "1") ? 0 : 1);
                            // point_id follows the same source rule as the request: the book id
                            // for source "2", the class id otherwise.
                            if (TextUtils.equals("2", mModel.getVideoTwoList().get(position).getVideo_source())) {
                                intent.putExtra("point_id", "" + mModel.getVideoTwoList().get(position).getVideo_book_id());
                            } else {
                                intent.putExtra("point_id", "" + mModel.getVideoTwoList().get(position).getVideoClassID());
                            }
                            intent.putExtra("point_type", "kslx:byfw:sp");
                            intent.putExtra("point_type_detail", "kslx:byfw:sp:bfsp");
                            intent.putExtra("sourceType", "kslx");
                            intent.putExtra("pointName", "" + mModel.getVideoTwoList().get(position).getVideoClassName());
                            mContext.nextActivity(intent, false);

                        }else if(bean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }else {
                            // Statuses other than 200 and 403 show a toast, and the player is not
                            // opened.
                            ToastUtil.toastCenter(mContext, "没有获取到数据");
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

    /***
     * 判断此kc视频是否已有订单
     * **/
    public void kcCheckOrder(PayBean dataBean, String pay_type, int position) {
        // First step of the buy button: asks whether an order already exists for this kc_id under
        // order_code pay_type, which the button sets to "video". If hasOrder is "1", a dialog
        // offers MyOrderActivity; otherwise the flow passes to kcCheckPayOrder with isClick 1.
        Map<String, Object> parmsMap = new HashMap<String, Object>();
        parmsMap.put("userID", loginBean.getUserID());
        parmsMap.put("sid", loginBean.getSid());
        parmsMap.put("kc_id", dataBean.getKcId());
        parmsMap.put("order_code", pay_type);

        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        PayReq.getInstance().getService(PayService.class)
                .kcCheckOrder(parmsMap)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // Dismissed before anything else, so no loading dialog remains when the
                        // follow-up dialog opens or the next request starts, and that request
                        // shows no dialog of its own.
                        dialog.dismiss();
                        if (bean.getStatus().equals("200")) {
                            String dataStr = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            JsonObject dataObj = parser.parse(dataStr).getAsJsonObject();
                            if (dataObj != null) {
                                // hasOrder is read with getAsString, so a JSON number 1 and a
                                // string "1" both match.
                                if (dataObj.get("hasOrder").getAsString().equals("1")){
                                    SlipDialog.getInstance().exitOnlyOk(mContext, "订单已经存在请跳转到我的订单支付", view -> {
                                        Intent intent = new Intent(mContext, MyOrderActivity.class);
                                        mContext.nextActivity(intent, true);
                                    });
                                }else {
                                    kcCheckPayOrder(dataBean,1,position);
                                }
                            }
                        }else if(bean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            // Other statuses show the response data as a toast, and the purchase
                            // flow stops.
                            ToastUtil.toastCenter(mContext, "" + bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /***
     * 判断视频是否已经购买
     * **/
    public void kcCheckPayOrder(PayBean payBean, int isClick/*0:列表点击 1 ：立即购买点击*/, int position) {
        // With status "200" the outcome depends on hasOrder and isClick. hasOrder "1" from the row
        // plays with isVip true, and from the button shows an already-bought toast. Any other
        // hasOrder from the row plays with isVip false, and from the button starts AliPayActivity
        // for a result with Pay_request.
        Map<String, Object> parmsMap = new HashMap<String, Object>();
        parmsMap.put("userID", loginBean.getUserID());
        parmsMap.put("sid", loginBean.getSid());
        parmsMap.put("kcId", payBean.getKcId());
        parmsMap.put("order_code", "video");

        // This request shows no loading dialog: the row tap calls it directly, and the button path
        // reaches it only after kcCheckOrder has closed its own dialog.
        PayReq.getInstance().getService(PayService.class)
                .kcCheckPayOrder(parmsMap)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String resultData = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            JsonObject dataObj = parser.parse(resultData).getAsJsonObject();
                            if (dataObj != null) {
                                if (dataObj.get("hasOrder").getAsString().equals("1")){
                                    if (isClick == 1){
                                        ToastUtil.toastCenter(mContext, "此视频已购买，无需重复购买！");
                                    }else {
                                        videoThreeEight(position,true);
                                    }
                                } else {
                                    if (isClick == 1){
                                        Intent intent = new Intent(mContext, AliPayActivity.class);
                                        // The PayBean built in the buy listener, with title,
                                        // prices, cover and kcId, is passed to the payment screen.
                                        intent.putExtra("data", payBean);
                                        intent.putExtra("pay_type", "video");
                                        intent.putExtra("point_id", "18");
                                        intent.putExtra("point_type", "kslx:byfw:sp");
                                        intent.putExtra("point_type_detail", "kslx:byfw:sp:wgm");
                                        intent.putExtra("sourceType", "kslx");
                                        intent.putExtra("pointName", "视频-未购买");
                                        mContext.nextActivity(intent, AliPayActivity.Pay_request);
                                    }else {
                                        videoThreeEight(position,false);
                                    }
                                }
                            }
                        }else if(bean.getStatus().equals("403")){
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }else {
                            // Other statuses show the response data as a toast, and neither
                            // playback nor payment starts.
                            ToastUtil.toastCenter(mContext, "" + bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed check is only logged, so the tap has no visible result apart
                        // from an earlier dialog having closed.
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }


}
