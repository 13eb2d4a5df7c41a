/*
 * Shows one tab of the user's paid orders: it fetches the purchased items for the tab's kc_code,
 * lists them in a RecyclerView, and opens a matching screen when a row is tapped. initData wires a
 * VirtualLayoutManager and DelegateAdapter around a single OrderPayedListAdapter that shares the
 * mData list, onStart reloads that list through kcSatisfyOrderList, and listener routes taps
 * either straight to another activity or through one or two network calls first. For the video and
 * course tabs, kcsyEightDetail fetches the whole album and opens a player or courseware list; for
 * xjk rows, getKCSYSkillDetail fetches an attachment path and hands it to getKCsyUrl, which
 * returns a playable URL. Each request handler treats status 200 as success, 403 as a login
 * problem that clears stored user info and sends the user to LoginActivity in a fresh task, and
 * any other status as a message to toast.
 */
package com.peltavio.xxy.main.my.order_pay.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseFragment;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.kcsyjn.KCSYJNActivity;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.purchased.PurchaseDetailListActivity;
import com.peltavio.xxy.main.home.kcsyjn.general_type.GeneralTypeActivity;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.LWFDActivity;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.ImageMasterActivity;
import com.peltavio.xxy.main.learn.eightmodule.courseware.CourseWareListActivity;
import com.peltavio.xxy.main.learn.eightmodule.courseware.detail.CourseWareDetailListActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.MedicalBookListActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel;
import com.peltavio.xxy.main.learn.eightmodule.video.VideoListActivity;
import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;
import com.peltavio.xxy.main.my.order_pay.adapter.OrderPayedListAdapter;
import com.peltavio.xxy.main.my.order_pay.bean.OrderPayedTitleBean;
import com.peltavio.xxy.main.my.order_pay.kcsyjn.KCJNOrderListActivity;
import com.peltavio.xxy.main.my.order_pay.video.XJKVideoPlayActivity;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.PayService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.PayReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.videoplay.VideoPlayActivity;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OrderPayedFragment extends BaseFragment {
    /**
     * Combines the section adapters held in adapters into the one adapter that rv_home shows; it
     * is built in initData on top of layoutManager.
     */
    private DelegateAdapter delegateAdapter;
    /**
     * The only section adapter; listener attaches the row tap handler to it and kcSatisfyOrderList
     * hands it each new result.
     */
    private OrderPayedListAdapter listAdapter;
    private VirtualLayoutManager layoutManager;
    /**
     * Sections passed to delegateAdapter. initData clears it before adding the list adapter, so
     * running initData again does not stack a second copy of the list section.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * The empty-state texts and the tv_three link are filled once in initData; tv_three then opens
     * the catalogue list that matches the tab's kc_code.
     */
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_three)
    TextView tv_three;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    /**
     * Shown instead of rv_home when a load returns no rows or a non-200, non-403 status; the two
     * views are always toggled in opposite directions.
     */
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;
    @BindView(R.id.tv_bg)
    ImageView tv_bg;

    /**
     * Rows of the current tab in server order, with null entries dropped. The tap handler indexes
     * it with the adapter position, so it must hold exactly the rows that are on screen.
     */
    private List<KCDetailBean> mData = new ArrayList<>();
    /**
     * Tab descriptor; its kc_code selects what kcSatisfyOrderList asks for, how taps are routed
     * and where tv_three leads. It stays null when the no-argument constructor is used.
     */
    OrderPayedTitleBean orderPayedTitleBean;

    public OrderPayedFragment() {
    }

    /**
     * Stores the tab that drives loading, tap routing and the tv_three link for this fragment.
     */
    public OrderPayedFragment(OrderPayedTitleBean orderPayedTitleBean) {
        this.orderPayedTitleBean = orderPayedTitleBean;
    }

    @Override
    public int getLayId() {
        // The layout holds both the list rv_home and the empty-state group c_layout_null with
        // tv_one, tv_two, tv_three and tv_bg, which are bound to the fields above.
        return R.layout.fragment_zx;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is reloaded every time the fragment starts, so returning from a detail screen
        // refreshes it. This relies on initData having already created listAdapter and bound the
        // views. A copy the system restores has no tab bean: the screen shows fresh pages instead.
        if (orderPayedTitleBean != null) kcSatisfyOrderList(orderPayedTitleBean.getKc_code());
    }

    /**
     * Installs the row tap handler and the tv_three handler. It dereferences listAdapter, which
     * only initData assigns, so initData must have run before this.
     */
    @Override
    protected void listener() {
        //条目点击事件
        listAdapter.setItemClickListener(position -> {
            // On the video and course tabs each row is a whole album or courseware set, so the tab
            // code rather than the row's own code picks the route, and the album detail must be
            // fetched before any screen can open.
            if ("video".equals(orderPayedTitleBean.getKc_code()) || "course".equals(orderPayedTitleBean.getKc_code())) {
                kcsyEightDetail(orderPayedTitleBean.getKc_code(), mData.get(position));
            } else {
                // Other tabs, including kcjn whose request merges several codes, route by each
                // row's own kc_code. For example a row with kc_code paper opens
                // PurchaseDetailListActivity, while a code not named here, such as one from the
                // book tab, falls through to MedicalBookDetailActivity.
                if ("kcjn".equals(mData.get(position).getKc_code())) {
                    Intent intent = new Intent(mContext, KCJNOrderListActivity.class);
                    intent.putExtra("data", mData.get(position));
                    mContext.nextActivity(intent, false);
                } else if ("xjk".equals(mData.get(position).getKc_code())
                ) {
                    Logcat.e(TAG, "" + mData.get(position));
                    // No screen opens yet: getKCSYSkillDetail fetches the item detail and, only
                    // when it carries an attachment path, getKCsyUrl resolves the URL that
                    // XJKVideoPlayActivity plays.
                    getKCSYSkillDetail("" + mData.get(position).getId());
                } else if ("yxgs".equals(mData.get(position).getKc_code())
                        || "yxggs".equals(mData.get(position).getKc_code())
                        ) {
                    // ImageMasterActivity takes a KCSYJNBean rather than the row bean, so the
                    // row's fields are copied one by one into a new bean.
                    Intent intent = new Intent(mContext, ImageMasterActivity.class);
                    KCSYJNBean bean = new KCSYJNBean();
                    bean.setId(mData.get(position).getId());
                    bean.setKc_title(mData.get(position).getKc_title());
                    bean.setKc_explain(mData.get(position).getKc_explain());
                    bean.setKc_price(mData.get(position).getKc_price());
                    bean.setKc_image_url(mData.get(position).getKc_image_url());
                    bean.setKc_sprice(mData.get(position).getKc_sprice());
                    bean.setKc_shop_num(mData.get(position).getKc_shop_num());

                    bean.setKc_code(mData.get(position).getKc_code());
                    intent.putExtra("data", bean);
                    mContext.nextActivity(intent, false);
                } else if ("paper".equals(mData.get(position).getKc_code())
                ) {//试卷答题
                    // The row bean itself is passed, together with click_type my_order_pay,
                    // instead of being copied into another bean type.
                    Intent intent = new Intent(mContext, PurchaseDetailListActivity.class);
                    intent.putExtra("data", mData.get(position));
                    intent.putExtra("click_type", "my_order_pay");
                    mContext.nextActivity(intent, false);
                } else if ("kcsyjn".equals(mData.get(position).getKc_code())
                ) {
                    Intent intent = new Intent(mContext, GeneralTypeActivity.class);
                    KCSYJNBean bean = new KCSYJNBean();
                    bean.setId(mData.get(position).getId());
                    bean.setKc_title(mData.get(position).getKc_title());
                    bean.setKc_explain(mData.get(position).getKc_explain());
                    bean.setKc_price(mData.get(position).getKc_price());

                    // Unlike the yxgs branch, the image field here is filled from kc_bill_url
                    // instead of kc_image_url, and kcFileType is copied as well.
                    bean.setKc_image_url(mData.get(position).getKc_bill_url());
                    bean.setKc_sprice(mData.get(position).getKc_sprice());
                    bean.setKc_shop_num(mData.get(position).getKc_shop_num());
                    bean.setKc_code(mData.get(position).getKc_code());
                    bean.setKcFileType(mData.get(position).getKcFileType());
                    intent.putExtra("data", bean);
                    intent.putExtra("static_type", GeneralTypeActivity.STATIC_PAY);
                    mContext.nextActivity(intent, false);
                } else if ("lwfdb".equals(mData.get(position).getKc_code())
                ) {//论文辅导
                    // LWFDActivity gets a narrower bean: it carries kc_book_id but no explain text
                    // and no shop number.
                    KCSYJNBean bean = new KCSYJNBean();
                    bean.setId(mData.get(position).getId());
                    bean.setKc_code(mData.get(position).getKc_code());
                    bean.setKc_image_url(mData.get(position).getKc_image_url());
                    bean.setKc_price(mData.get(position).getKc_price());
                    bean.setKc_sprice(mData.get(position).getKc_sprice());

                    bean.setKc_title(mData.get(position).getKc_title());
                    bean.setKc_book_id(mData.get(position).getKc_book_id());
                    Intent intent = new Intent(mContext, LWFDActivity.class);
                    intent.putExtra("data", bean);
                    mContext.nextActivity(intent, false);
                } else {
                    MedicalBookDetailModel medicalBookDetailModel = new MedicalBookDetailModel();
                    // isVip is fixed to 1 for every row that reaches this branch instead of being
                    // read from the row; the row bean is attached as data and its id is also sent
                    // as a separate kcId extra.
                    medicalBookDetailModel.setIsVip("1");
                    medicalBookDetailModel.setKcId(mData.get(position).getId() + "");
                    medicalBookDetailModel.setData(mData.get(position));
                    Intent intent = new Intent(mContext, MedicalBookDetailActivity.class);
                    intent.putExtra("data", medicalBookDetailModel);
                    intent.putExtra("kcId", medicalBookDetailModel.getKcId());
                    mContext.nextActivity(intent, false);

                }
            }
        });

        //跳转列表
        tv_three.setOnClickListener(view -> {
            // tv_three opens the list screen that matches the tab; a tab code other than these
            // four makes the click do nothing. The book, video and course screens each receive a
            // fixed set of is_eight, point and source extras given as literals here.
            if (TextUtils.equals("kcjn", orderPayedTitleBean.getKc_code())) {
                mContext.nextActivity(KCSYJNActivity.class, false);
            } else if (TextUtils.equals("book", orderPayedTitleBean.getKc_code())) {
                Intent intent = new Intent(mContext, MedicalBookListActivity.class);
                intent.putExtra("is_eight", "1");
                intent.putExtra("point_id", "36");
                intent.putExtra("point_type", "kslx:byfw:yyts");
                intent.putExtra("point_type_detail", "kslx:byfw:yyts:dj");
                intent.putExtra("sourceType", "kslx");
                intent.putExtra("pointName", "医学图书-点击");
                mContext.nextActivity(intent, false);
            } else if (TextUtils.equals("video", orderPayedTitleBean.getKc_code())) {
                Intent intent = new Intent(mContext, VideoListActivity.class);
                intent.putExtra("isKsb", "0");
                intent.putExtra("is_eight", "1");
                intent.putExtra("point_id", "4");
                intent.putExtra("point_type", "kslx:byfw:sp");
                intent.putExtra("point_type_detail", "kslx:byfw:sp:dj");
                intent.putExtra("sourceType", "kslx");
                intent.putExtra("pointName", "视频-点击");
                mContext.nextActivity(intent, false);
            } else if (TextUtils.equals("course", orderPayedTitleBean.getKc_code())) {
                Intent intent = new Intent(mContext, CourseWareListActivity.class);
                intent.putExtra("is_eight", "1");
                intent.putExtra("point_id", "20");
                intent.putExtra("point_type", "kslx:byfw:kj");
                intent.putExtra("point_type_detail", "kslx:byfw:kj:dj");
                intent.putExtra("sourceType", "kslx");
                intent.putExtra("pointName", "课件-点击");
                mContext.nextActivity(intent, false);
            }
        });
    }

    @Override
    public void initData() {
        // Empty-state content is set up once here; whether it is visible is decided afterwards by
        // each kcSatisfyOrderList response.
        tv_one.setText(mContext.getString(R.string.tv_order_pay_null));
        tv_two.setText(mContext.getString(R.string.tv_order_pay_null_two));
        tv_three.setVisibility(View.VISIBLE);
        tv_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_null_bg));

        // A fresh VirtualLayoutManager and DelegateAdapter are built on each call, and adapters is
        // emptied first so it ends up holding exactly the one list section.
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.clear();

        //列表
        LinearLayoutHelper listHelper = new LinearLayoutHelper();
        // The adapter receives mData by reference, so kcSatisfyOrderList refills this same list
        // and then passes it back through setNewData.
        listAdapter = new OrderPayedListAdapter(listHelper, mData);
        adapters.add(listAdapter);

        delegateAdapter.addAdapters(adapters);
        rv_home.setLayoutManager(layoutManager);
        rv_home.setAdapter(delegateAdapter);
    }

    /**
     * 已购订单列表
     *
     * @param kc_code
     */
    public void kcSatisfyOrderList(String kc_code) {
        // The kcjn tab shows several product kinds at once: its code is widened to a
        // comma-separated list of the seven codes that listener routes by row, from kcjn to lwfdb.
        // Any other tab code, for example book or video, is sent unchanged.
        if (kc_code.equals("kcjn")) {
            kc_code = "kcjn,xjk,yxgs,yxggs,paper,kcsyjn,lwfdb";
        }
        // The session's userID and sid identify the user, and orderCode carries the single code or
        // the widened code list.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("orderCode", kc_code);
        // The loading dialog is dismissed at the start of onSuccess and in onFailure, so it closes
        // however the request ends.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        PayReq.getInstance().getService(PayService.class)
                .kcSatisfyOrderList(map)
                .compose(PayReq.getInstance().applySchedulers(
                        new BaseObserver<CheckVerifyCodeBean>() {

                            @Override
                            public void onSuccess(CheckVerifyCodeBean bean) {
                                dialog.dismiss();
                                if (bean.getStatus().equals("200")) {
                                    // data arrives as an untyped object, so it is written back to
                                    // JSON text and read again as a JSON array whose elements Gson
                                    // maps one by one onto KCDetailBean.
                                    String jsonString = Utils.ObjectToJSON(bean.getData());
                                    Gson gson = Utils.initGson();
                                    JsonParser parser = new JsonParser();
                                    List<KCDetailBean> childList = new ArrayList<>();
                                    childList.clear();
                                    JsonArray listJsons = parser.parse(jsonString).getAsJsonArray();
                                    for (int i = 0; i < listJsons.size(); i++) {
                                        KCDetailBean item = gson.fromJson(listJsons.get(i), KCDetailBean.class);
                                        // Elements that Gson maps to null, such as a JSON null,
                                        // are skipped, so mData can end up shorter than the server
                                        // array.
                                        if (item != null) {
                                            childList.add(item);
                                        }
                                    }
                                    // Old rows are replaced only after the whole response has been
                                    // parsed, so an exception while parsing leaves the previous
                                    // rows in mData.
                                    mData.clear();
                                    mData.addAll(childList);
                                    // An empty result hides the list and shows the empty state;
                                    // one or more rows do the opposite.
                                    if (mData.size() > 0) {
                                        rv_home.setVisibility(View.VISIBLE);
                                        c_layout_null.setVisibility(View.GONE);
                                    } else {
                                        rv_home.setVisibility(View.GONE);
                                        c_layout_null.setVisibility(View.VISIBLE);
                                    }
                                    listAdapter.setNewData(mData);
                                } else if (bean.getStatus().equals("403")) {
                                    // Status 403 clears the stored userInfo and shows the
                                    // login_403 message in a one-button dialog whose button opens
                                    // LoginActivity with NEW_TASK and CLEAR_TASK, so the existing
                                    // back stack is discarded.
                                    SPUtils.getInstance().clearData(mContext, "userInfo");
                                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view ->
                                            mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                } else {
                                    // Any other status treats data as the message to toast and
                                    // shows the empty state, while mData and the adapter keep
                                    // their previous rows.
                                    ToastUtil.toastCenter(mContext, "" + bean.getData());
                                    rv_home.setVisibility(View.GONE);
                                    c_layout_null.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // On a failed request the dialog closes and the error is only
                                // logged; the list keeps whatever it showed before.
                                dialog.dismiss();
                                Logcat.e(TAG, "" + e.getMessage());
                            }
                        }));
    }


    /**
     * 八大模块课件，专辑详情
     *
     * @param kc_code
     */
    public void kcsyEightDetail(String kc_code, KCDetailBean mData) {
        // The parameter mData shadows the field of the same name, so in this method and its
        // callbacks it is the single tapped row. buyType carries the tab code, video or course,
        // and hid adds the hospital id to the session fields.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kcID", mData.getId());
        map.put("hid", loginBean.getHospitalID());
        map.put("buyType", kc_code);
        // Page 0 with pageShow 1000 asks for one page of at most 1000 entries; entries beyond that
        // are not requested.
        map.put("pageIndex", "0");
        map.put("pageShow", "1000");
        // Unlike the other two requests that show one, no loading dialog is shown while this
        // request runs.
        PayReq.getInstance().getService(PayService.class)
                .kcsyEightDetail(map)
                .compose(PayReq.getInstance().applySchedulers(
                        new BaseObserver<CheckVerifyCodeBean>() {

                            @Override
                            public void onSuccess(CheckVerifyCodeBean bean) {
                                if (bean.getStatus().equals("200")) {
                                    String jsonString = Utils.ObjectToJSON(bean.getData());
                                    Gson gson = Utils.initGson();
                                    JsonParser parser = new JsonParser();
                                    JsonObject itemObject = parser.parse(jsonString).getAsJsonObject();
                                    // The tab code picks the branch: video builds a VideoBean for
                                    // the player, any other code a CourseWareBean for the
                                    // courseware list.
                                    if (TextUtils.equals(kc_code, "video")) {
                                        VideoBean videoBean = new VideoBean();
                                        if (itemObject != null) {
                                            // Only an isVip value of 1 leads anywhere; any other
                                            // value ends the tap with no screen and no message.
                                            if (TextUtils.equals(itemObject.get("isVip").getAsString(), "1")) {
                                                // The album-level VideoBean is filled from the
                                                // tapped row, with vipType 0 and video_source 1, and
                                                // afterwards carries the episode list.
                                                videoBean.setVipType("0");
                                                videoBean.setVideoClassName(mData.getKc_title());
                                                videoBean.setVideoClassID(mData.getId());
                                                videoBean.setVideoImg(mData.getKc_image_url());
                                                videoBean.setDisCountPrice(mData.getDiscountPrice());
                                                videoBean.setPrice(mData.getKc_price());
                                                videoBean.setOriginalPrice(mData.getKc_sprice());
                                                videoBean.setVideo_source("1");
                                                JsonObject kcxq = itemObject.get("kcxq").getAsJsonObject();
                                                if (kcxq != null) {
                                                    // kcxq.data holds the entries; each is parsed into a
                                                    // VideoBean and null results are left out.
                                                    JsonArray dateList = kcxq.get("data").getAsJsonArray();
                                                    kcxq.get("dataCount").getAsInt();
                                                    kcxq.get("pageCount").getAsInt();
                                                    if (dateList != null) {
                                                        List<VideoBean> childList = new ArrayList<>();
                                                        childList.clear();
                                                        JsonArray listJsons = dateList;
                                                        for (int i = 0; i < listJsons.size(); i++) {
                                                            VideoBean childItem = gson.fromJson(listJsons.get(i), VideoBean.class);
                                                            if (childItem != null) {
                                                                childList.add(childItem);
                                                            }
                                                        }
                                                        videoBean.setChildList(childList);


                                                        // With at least one episode the player opens on the
                                                        // first: data is that episode, dataList the whole
                                                        // album, and both positions are 0. An album with no
                                                        // entries opens nothing.
                                                        if (videoBean.getChildList().size() > 0) {
                                                            VideoBean mDataTemp = videoBean.getChildList().get(0);
                                                            Intent intent = new Intent(mContext, VideoPlayActivity.class);
                                                            intent.putExtra("data", mDataTemp);
                                                            intent.putExtra("play_type", 2);
                                                            intent.putExtra("dataList", videoBean);
                                                            intent.putExtra("position", 0);
                                                            intent.putExtra("position2", 0);
                                                            intent.putExtra("is_eight", 0);
                                                            mContext.nextActivity(intent, false);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        CourseWareBean courseWareBean = new CourseWareBean();

                                        if (itemObject != null) {
                                            if (TextUtils.equals(itemObject.get("isVip").getAsString(), "1")) {
                                                // The courseware bean takes the row id as text and
                                                // the row title, then the parsed entries as its
                                                // child list.
                                                courseWareBean.setCourseWareClassID(mData.getId() + "");
                                                courseWareBean.setCourseWareClassName(mData.getKc_title());
                                                JsonObject kcxq = itemObject.get("kcxq").getAsJsonObject();
                                                if (kcxq != null) {
                                                    JsonArray dateList = kcxq.get("data").getAsJsonArray();
                                                    kcxq.get("dataCount").getAsInt();
                                                    kcxq.get("pageCount").getAsInt();
                                                    if (dateList != null) {
                                                        List<CourseWareBean> childList = new ArrayList<>();
                                                        childList.clear();
                                                        JsonArray listJsons = dateList;
                                                        for (int i = 0; i < listJsons.size(); i++) {
                                                            CourseWareBean childItem = gson.fromJson(listJsons.get(i), CourseWareBean.class);
                                                            if (childItem != null) {
                                                                childList.add(childItem);
                                                            }
                                                        }
                                                        courseWareBean.setChildList(childList);

                                                        // Unlike the video branch, the courseware list opens
                                                        // even when no entries came back, and is_vip is
                                                        // always passed as true.
                                                        Intent intent = new Intent(mContext, CourseWareDetailListActivity.class);
                                                        intent.putExtra("data", courseWareBean);
                                                        intent.putExtra("is_vip", true);
                                                        mContext.nextActivity(intent, false);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (bean.getStatus().equals("403")) {
                                    SPUtils.getInstance().clearData(mContext, "userInfo");
                                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view ->
                                            mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                } else {
                                    // A status other than 200 or 403 only shows data as a toast;
                                    // nothing else on screen changes.
                                    ToastUtil.toastCenter(mContext, "" + bean.getData());
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                Logcat.e(TAG, "" + e.getMessage());
                            }
                        }));
    }

    /**
     * Fetches the detail of one xjk row through the book service rather than the pay service, then
     * hands its attachment on to getKCsyUrl. kc_id is the row id turned into text by the caller.
     */
    public void getKCSYSkillDetail(String kc_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("kcId", kc_id);
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("hid", loginBean.getHospitalID());
        // This dialog covers only the detail request; the URL request that may follow runs without
        // a dialog of its own.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class)
                .kcsySkillDetail(map)
                .compose(BookReq.getInstance().applySchedulers(
                        new BaseObserver<CheckVerifyCodeBean>() {

                            @Override
                            public void onSuccess(CheckVerifyCodeBean bean) {
                                dialog.dismiss();
                                if (bean.getStatus().equals("200")) {
                                    String jsonString = Utils.ObjectToJSON(bean.getData());
                                    Gson gson = Utils.initGson();
                                    JsonParser parser = new JsonParser();
                                    JsonObject itemObject = parser.parse(jsonString).getAsJsonObject();
                                    if (itemObject != null) {
                                        itemObject.get("isVip").getAsString();//是否vip用户
                                        // The kcxq object is mapped onto KCDetailBean, and only
                                        // its att_url and att_name are used from it.
                                        KCDetailBean detailBean = gson.fromJson(itemObject.get("kcxq").getAsJsonObject(), KCDetailBean.class);
                                        // An empty or missing att_url ends the chain here, so no
                                        // player opens and no message is shown.
                                        if (!TextUtils.isEmpty(detailBean.getAtt_url())) {
                                            getKCsyUrl(detailBean.getAtt_url(), detailBean.getAtt_name());
                                        }

                                    }
                                } else if (bean.getStatus().equals("403")) {
                                    SPUtils.getInstance().clearData(mContext, "userInfo");
                                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view ->
                                            mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                } else {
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

    /**
     * 获取对应章节视频URL
     */
    public void getKCsyUrl(String fileUrl, String fileName) {
        Map<String, Object> map = new HashMap<>();
        map.put("fileUrl", fileUrl);
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        PayReq.getInstance().getService(PayService.class)
                .kcsyUrl(map)
                .compose(PayReq.getInstance().applySchedulers(
                        new BaseObserver<CheckVerifyCodeBean>() {

                            @Override
                            public void onSuccess(CheckVerifyCodeBean bean) {
                                if (bean.getStatus().equals("200")) {
                                    // data is taken as the URL text; prepending the empty string
                                    // turns a null data into the text null.
                                    String url = "" + bean.getData();
                                    Intent intent = new Intent(mContext, XJKVideoPlayActivity.class);
                                    // fileName, the attachment name from the detail response,
                                    // becomes the player title.
                                    intent.putExtra("title", fileName);
                                    intent.putExtra("url", url);
                                    mContext.nextActivity(intent, false);
                                } else if (bean.getStatus().equals("403")) {
                                    SPUtils.getInstance().clearData(mContext, "userInfo");
                                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view ->
                                            mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                } else {
                                    ToastUtil.toastCenter(mContext, "" + bean.getData());
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // Failures are only logged, and the user stays on the order list.
                                Logcat.e(TAG, "" + e.getMessage());
                            }
                        }));
    }
}
