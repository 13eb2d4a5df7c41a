/*
 * Drives a course detail screen for the activity it is built with. It reads the course model from
 * the launching intent, fills two RecyclerViews made of vlayout delegate adapters, and wires the
 * taps for buying, favoriting, calling, support chat and a three-tab switch. The main list stacks
 * seven section adapters. The comment list holds a header plus rows backed by one shared list that
 * server replies refill in place. Each server call branches on the reply status: "200" updates
 * views or fields, "403" clears stored user info and sends the user to login, and other statuses
 * show or log the data. setAdapter must run before setOnListener, because the listeners attach to
 * adapters that setAdapter creates.
 */
package com.peltavio.xxy.main.home.kcsyjn.xjk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.alipay.bean.PayBean;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.MainPresenter;
import com.peltavio.xxy.main.home.adapters.TitleClassifyAdapter;
import com.peltavio.xxy.main.home.kcsyjn.detail.bean.PhoneMessageBean;
import com.peltavio.xxy.main.home.kcsyjn.xjk.adapter.XJKAdapter2;
import com.peltavio.xxy.main.home.kcsyjn.xjk.adapter.XJKAdapter3;
import com.peltavio.xxy.main.home.kcsyjn.xjk.adapter.XJKAdapter6;
import com.peltavio.xxy.main.home.kcsyjn.xjk.info.XJKInfoActivity;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.adapter.GoodsAdapter;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.GoodsDiscussBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel;
import com.peltavio.xxy.main.my.bean.UserInfoBean;
import com.peltavio.xxy.main.my.history.bean.History;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.BadgeViewUtils;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class XJKPresenter extends BasePresenter {

    /**
     * The hosting activity, cast from the constructor argument; its public views (tv_buy, tv_fav,
     * rv_home and others) are read and changed directly throughout.
     */
    private XJKActivity mContext;
    /**
     * Course data taken from the intent's "data" extra; its isVip value is also written back by
     * setPayResult, so it holds the live purchase state for the click handlers.
     */
    private MedicalBookDetailModel model;

    private VirtualLayoutManager layoutManager;//表示布局对象管理类，控制layout布局
    private DelegateAdapter delegateAdapter ;//表示总管理Adapter
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();//表示子Adapter的集合
    private XJKAdapter2 adapter1, adapter2, adapter4, adapter5, adapter7;
    private XJKAdapter3 adapter3;
    private XJKAdapter6 adapter6;

    /**
     * Empty until getkcsyCommonInfo gets a "200" reply, so a call tap before then passes an empty
     * number.
     */
    private String phoneNumber = "";
    public static final int Request_Call = 1002;

    /**
     * Mirrors the server's favorite state; it is only changed after a successful isGoodsFav or
     * setGoodsFav reply, never optimistically on tap.
     */
    private boolean isFav = false;
    /**
     * One list instance shared by reference with goodsAdapter; getGoodsDiscuss clears and refills
     * it instead of replacing it, so the adapter and the row click handler see the same entries.
     */
    private List<GoodsDiscussBean> goodsDiscussBeanList = new ArrayList<>();

    private TitleClassifyAdapter discussNumAdapter;
    private GoodsAdapter goodsAdapter;
    private DelegateAdapter delegateAdapter2;
    private LinkedList<DelegateAdapter.Adapter> adapters2 = new LinkedList<>();
    private VirtualLayoutManager layoutManager2;

    public XJKPresenter(Activity context) {
        super(context);
        // The cast throws ClassCastException if this presenter is built with any activity other
        // than XJKActivity.
        mContext = (XJKActivity) context;
        model = (MedicalBookDetailModel) context.getIntent().getSerializableExtra("data");
        // With no model the activity is finished and the constructor returns early, so the unread
        // listener is not registered, the favorite state is not queried and no history record is
        // added.
        if (model == null) {
            context.finish();
            return;
        } else {
            addUnreadCountChangeListener(true);
        }

        // The numeric course id becomes a String by concatenation, e.g. id 42 becomes "42",
        // because the favorite request map sends goodsID as text here.
        isGoodsFav(model.getData().getId() + "");
        //添加历史记录
        History.getInstance().addBrowseRecord(loginBean, "kcjn", "" + model.getData().getId());
    }

    /**
     * flag true registers the shared listener field and false unregisters that same instance;
     * onDestroy passes false so the same object that was added is removed.
     */
    private void addUnreadCountChangeListener(boolean flag) {
        /*
        【入参】
        listener
        功能：消息未读数变化监听
        注意：为了避免内存泄露，onDestroy需要取消注册 flag false
        flag
        功能：是否注册
        	true:注册，使用该监听器，来完成未读数变化监听
        	false:取消注册，取消不再使用该监听器
        */
        Unicorn.addUnreadCountChangeListener(listener, flag);
    }
    /**
     * Although declared below the constructor, this field initializer runs before the constructor
     * body, so listener is already set when the constructor registers it.
     */
    private UnreadCountChangeListener listener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int i) {
            // Each unread count change redraws the badge on the support button; the null check
            // skips the update if that view is not bound.
            if (mContext.tv_kf != null)
                BadgeViewUtils.getInstance(mContext).setNumber(mContext.tv_kf, i);
        }
    };

    @Override
    public void setAdapter() {
        // Header title and price come straight from the model; the price is prefixed with a yen
        // sign and a space, so 99 shows as "¥ 99".
        mContext.tv_title.setText(model.getData().getKc_title());

        mContext.tv_kc_price.setText("¥ " + model.getData().getDiscountPrice());

        // Passing the model's own isVip through setPayResult styles the buy button for the initial
        // purchase state.
        setPayResult(model.getIsVip());

        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Clearing first keeps a repeated setAdapter call from adding the section adapters twice
        // to the new DelegateAdapter.
        adapters.clear();

        // Tabs are rebuilt from scratch in a fixed order; the tab listener relies on positions 0,
        // 1 and 2 meaning course, 1v1 custom and comments.
        mContext.tab_title.removeAllTabs();
        mContext.tab_title.addTab(mContext.tab_title.newTab().setText("初级指导课"));
        mContext.tab_title.addTab(mContext.tab_title.newTab().setText("1v1定制"));
        mContext.tab_title.addTab(mContext.tab_title.newTab().setText("评论"));

        // The XJKAdapter2 sections differ only in the background drawable passed in; adapter4 also
        // gets a buy image and carries the purchase click handler.
        adapter1 = new XJKAdapter2(new LinearLayoutHelper(), mContext.getDrawable(R.mipmap.icon_xjk_bg1));
        adapter2 = new XJKAdapter2(new LinearLayoutHelper(), mContext.getDrawable(R.mipmap.icon_xjk_bg2));
        adapter3 = new XJKAdapter3(new LinearLayoutHelper(), model, mContext.getLifecycle());
        adapter4 = new XJKAdapter2(new LinearLayoutHelper(), mContext.getDrawable(R.mipmap.icon_xjk_bg3),mContext.getDrawable(R.mipmap.icon_xjk_buy3));
        adapter5 = new XJKAdapter2(new LinearLayoutHelper(), mContext.getDrawable(R.mipmap.icon_xjk_bg4));
        adapter6 = new XJKAdapter6(new LinearLayoutHelper());
        adapter7 = new XJKAdapter2(new LinearLayoutHelper(), mContext.getDrawable(R.mipmap.icon_xjk_bg6));

        // Insertion order sets the on-screen order of the sections and therefore which item the
        // tab handler's scroll positions land on.
        adapters.add(adapter1);
        adapters.add(adapter2);
        adapters.add(adapter3);
        adapters.add(adapter4);
        adapters.add(adapter5);
        adapters.add(adapter6);
        adapters.add(adapter7);

        delegateAdapter.addAdapters(adapters);
        mContext.rv_home.setLayoutManager(layoutManager);
        mContext.rv_home.setAdapter(delegateAdapter);

        // The comment list gets its own layout manager and DelegateAdapter, because a
        // VirtualLayoutManager serves a single RecyclerView.
        layoutManager2 = new VirtualLayoutManager(mContext);

        delegateAdapter2 = new DelegateAdapter(layoutManager2);
        adapters2.clear();

        // Header starts at zero comments; getGoodsDiscuss replaces its text with the fetched
        // count.
        discussNumAdapter = new TitleClassifyAdapter(new LinearLayoutHelper(),1,"评论(0)",false);
        goodsAdapter = new GoodsAdapter(new LinearLayoutHelper(), goodsDiscussBeanList);

        adapters2.add(discussNumAdapter);
        adapters2.add(goodsAdapter);


        delegateAdapter2.addAdapters(adapters2);
        mContext.rv_discuss.setLayoutManager(layoutManager2);
        mContext.rv_discuss.setAdapter(delegateAdapter2);
    }

    @Override
    public void setOnListener() {
        // Back simply finishes the activity; the unread listener is removed in onDestroy.
        mContext.iv_back.setOnClickListener(view -> {
            mContext.finish();
        });

        adapter4.setClickListener(view -> {
            // A tap does nothing once isVip is "1". Otherwise it builds a PayBean from the model,
            // including a full image URL made by prefixing the model's relative image path, plus
            // tracking extras, and starts payment for a result.
            if (!"1".equals(model.getIsVip())) {
                Intent intent = new Intent(mContext, AliPayActivity.class);
                PayBean bean = new PayBean();
                bean.setTitle(model.getData().getKc_title());
                bean.setFm_url("https://courses.example/" + model.getData().getKc_image_url());
                bean.setPrice(model.getData().getKc_price());
                bean.setsPrice(model.getData().getKc_sprice());
                bean.setDisCountPrice(model.getData().getDiscountPrice());
                bean.setKcId(model.getData().getId() + "");
                intent.putExtra("is_eight", "0");
                intent.putExtra("data", bean);
                //pay_type：xjk
                intent.putExtra("pay_type", "xjk");
                intent.putExtra("point_id", "67");
                intent.putExtra("point_type", "kcsyjn");
                intent.putExtra("point_type_detail", "new_kcsyjn_xjk_ljgm_wgm");
                intent.putExtra("sourceType", "index");
                // Starting with AliPayActivity.Pay_request lets the activity match the payment
                // result when it comes back.
                mContext.nextActivity(intent, AliPayActivity.Pay_request);

            }
        });

        // The 1v1 section first fetches the user profile; getUserInfo opens the info screen only
        // after a successful, parseable reply.
        adapter6.setClickListener(view -> {
            getUserInfo();
        });

        mContext.tv_kf.setOnClickListener(view -> {
            Utils.ConnectKF(mContext, loginBean);
            mContext.pointEvent();
        });

        mContext.tv_phone.setOnClickListener(view -> {
            //拨打客服电话
            Utils.callPhoneNumber(mContext, phoneNumber);
            // The tracking call passes Utils.getSystem() for both time-like arguments, along with
            // event id "56" and the screen label.
            PointEventUtils.pointEvent(loginBean,"56","kcsyjn","new_kcsyjn_xjk_dh", Utils.getSystem(), Utils.getSystem(),"index","护理小讲课-电话");

        });

        // isVip is checked on every click, as adapter4's handler does, so a bought course is not
        // sold again.
        mContext.tv_buy.setOnClickListener(view -> {
            // This handler builds the same PayBean and extras as adapter4's handler, so the two
            // purchase entry points send identical payment data.
            if ("1".equals(model.getIsVip())) return;
            Intent intent = new Intent(mContext, AliPayActivity.class);
            PayBean bean = new PayBean();
            bean.setTitle(model.getData().getKc_title());
            bean.setFm_url("https://courses.example/" + model.getData().getKc_image_url());
            bean.setPrice(model.getData().getKc_price());
            bean.setsPrice(model.getData().getKc_sprice());
            bean.setDisCountPrice(model.getData().getDiscountPrice());
            bean.setKcId(model.getData().getId() + "");
            intent.putExtra("is_eight", "0");
            intent.putExtra("data", bean);
            //pay_type：xjk
            intent.putExtra("pay_type", "xjk");
            intent.putExtra("point_id", "67");
            intent.putExtra("point_type", "kcsyjn");
            intent.putExtra("point_type_detail", "new_kcsyjn_xjk_ljgm_wgm");
            intent.putExtra("sourceType", "index");
            mContext.nextActivity(intent, AliPayActivity.Pay_request);
        });

        // The request asks for the opposite of the current state: 0 to remove when favorited, 1 to
        // add when not. isFav only flips when the server replies "200".
        mContext.tv_fav.setOnClickListener(view -> {
            if (isFav) {
                setGoodsFav(model.getData().getId() + "",0);
            } else {
                setGoodsFav(model.getData().getId() + "",1);
            }
        });

        mContext.tab_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Position 1 shows the main list and smooth-scrolls to adapter position 5, counted
                // across all items of the seven sections in insertion order.
                if (position == 1) {
                    mContext.rv_home.setVisibility(View.VISIBLE);
                    mContext.rv_discuss.setVisibility(View.GONE);
                    mContext.c_layout_null.setVisibility(View.GONE);
                    mContext.rv_home.smoothScrollToPosition(5);
                    PointEventUtils.pointEvent(loginBean,"114","kcsyjn","new_kcsyjn_sjsjssl_fwnr", Utils.getSystem(), Utils.getSystem(),"index","三基试卷随时练-服务内容");

                } else if (position == 2) {
                    mContext.rv_home.setVisibility(View.GONE);
                    mContext.rv_discuss.setVisibility(View.VISIBLE);
                    getGoodsDiscuss(model.getData().getId());
                } else if (position == 0) {
                    mContext.rv_home.setVisibility(View.VISIBLE);
                    mContext.rv_discuss.setVisibility(View.GONE);
                    mContext.c_layout_null.setVisibility(View.GONE);
                    mContext.rv_home.scrollToPosition(0);
                    PointEventUtils.pointEvent(loginBean,"113","kcsyjn","new_kcsyjn_sjsjssl_kcxq", Utils.getSystem(), Utils.getSystem(),"index","三基试卷随时练-课程详情");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // A row tap sends that comment's id and its current isLike value unchanged; the local list
        // entry is not modified here.
        goodsAdapter.setItemClickListener(position -> {
            int isLike = goodsDiscussBeanList.get(position).getIsLike();
            addGoodsLike(goodsDiscussBeanList.get(position).getId(), isLike);
        });
    }

    /**
     * Stores isVip on the model first, so later buy taps read the new value. "1" shows the grey
     * bought style; any other value, null included, shows the red buy style, since
     * "1".equals(null) is false.
     */
    public void setPayResult(String isVip) {
        this.model.setIsVip(isVip);
        if ("1".equals(this.model.getIsVip())) {
            mContext.tv_buy.setText("已购买");
            mContext.tv_buy.setTextColor(mContext.getResources().getColor(R.color.color_333));
            mContext.tv_buy.setBackground(mContext.getDrawable(R.drawable.shape_white_tran_colorbbb));
        } else {
            mContext.tv_buy.setText("立即购买");
            mContext.tv_buy.setTextColor(mContext.getResources().getColor(R.color.color_white));
            mContext.tv_buy.setBackground(mContext.getDrawable(R.mipmap.icon_tv_bg_buy_red));

        }
    }

    /**
     * Sends the user id and session id from the inherited loginBean and shows a loading dialog
     * that each reply branch and onFailure dismisses.
     */
    public void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class).userInfo(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        // The reply data is serialized back to JSON and read as an array, and only
                        // its first element is used. An empty array opens nothing, and a parse
                        // failure is caught and only logged.
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            dialog.dismiss();
                            Logcat.e(TAG,"data = " + checkVerifyCodeBean.getData());
                            String json = Utils.ObjectToJSON(checkVerifyCodeBean.getData());

                            JsonParser parser = new JsonParser();  //创建JSON解析器
                            Gson gson = new Gson();  //创建Gson对象
                            try {
                                JsonArray arr = parser.parse(json).getAsJsonArray(); //头也是个数组
                                if (arr.size() > 0)  {
                                    UserInfoBean bean = gson.fromJson(arr.get(0),UserInfoBean.class);  //解析
                                    if (bean != null) {
                                        Logcat.e(TAG, " " +bean);
                                        Intent intent = new Intent(mContext, XJKInfoActivity.class);
                                        intent.putExtra("data", bean);
                                        intent.putExtra("point_id", "54");
                                        intent.putExtra("point_type", "kcsyjn");
                                        intent.putExtra("point_type_detail", "new_kcsyjn_xjk_fwnr");
                                        intent.putExtra("sourceType", "index");
                                        intent.putExtra("pointName", "护理小讲课-1v1定制");
                                        mContext.nextActivity(intent, false);
                                    }
                                }
                            } catch (Exception e) {
                                Logcat.e("test",e.getMessage()+"");
                            }

                        } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                            dialog.dismiss();
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            dialog.dismiss();
                            Logcat.e(TAG, "status = " + checkVerifyCodeBean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    /**
     * Fetches the support telephone for the kcsyjn module; its result is only kept in phoneNumber,
     * which the phone button reads later.
     */
    public void getkcsyCommonInfo() {

        Map<String, Object> map = new HashMap<>();
        map.put("infoCode", "telephone");
        map.put("modelCode", "kcsyjn");

        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);

        BookReq.getInstance().getService(BookService.class).kcsyCommonInfo(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        // Unlike getUserInfo, the dialog is dismissed once at the top of
                        // onSuccess, so every status branch leaves it closed.
                        dialog.dismiss();
                        if ("200".equals(checkVerifyCodeBean.getStatus())) {
                            String json = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                            Gson gson = Utils.initGson();
                            // Only the first array element is read. An empty array leaves
                            // phoneNumber as it was, "" before any success.
                            if (jsonArray != null && jsonArray.size() > 0) {
                                PhoneMessageBean bean = gson.fromJson(jsonArray.get(0), PhoneMessageBean.class);
                                if (bean != null) {
                                    phoneNumber = bean.getTelephone();
                                }
                            }
                        } else {
                            ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }

    /**
     * Must be called from the activity's destroy path so the unread listener registered in the
     * constructor stops pointing at a finished activity.
     */
    public void onDestroy() {
        addUnreadCountChangeListener(false);
    }

    /**
     * Only the camera request code is forwarded to KbPermission; results for any other request
     * code are ignored here.
     */
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        if (i == MainPresenter.REQUEST_CAMERA) {
            //拍照
            KbPermission.onRequestPermissionResult(i, strings, ints);
        }
    }

    //查询商品是否收藏
    public void isGoodsFav(String id) {
        // The query is keyed by user, session and course id, with module code "kcjn" and favSite
        // "0"; setGoodsFav sends the same keys so both address the same favorite record.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", id);
        map.put("code", "kcjn");
        map.put("favSite", "0");
        UserReq.getInstance().getService(UserService.class)
                .isGoodsFav(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (TextUtils.equals("200", checkVerifyCodeBean.getStatus())) {
                            String json = Utils.ObjectToJSON(checkVerifyCodeBean.getData());

                            JsonParser parser = new JsonParser();
                            Utils.initGson();

                            // The data must be a JSON object with an integer isFav. For example
                            // {"isFav":1} sets isFav true and the selected icon, and any other
                            // number sets it false.
                            JsonObject objJson = parser.parse(json).getAsJsonObject();
                            if (objJson != null) {
                                int favValue = objJson.get("isFav").getAsInt();
                                isFav = favValue == 1 ? true : false;
                                updateFav(isFav);
                            }
                        } else if (TextUtils.equals("403", checkVerifyCodeBean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                        }
                    }

                    // A network failure is silent: isFav keeps its prior value, false at start,
                    // and the icon is not redrawn.
                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    /**
     * isfav is 1 to add and 0 to remove. Tracing from isFav false: the tap sends 1, and a "200"
     * reply sets isFav true, toasts the added message and shows the selected icon.
     */
    public void setGoodsFav(String id, int isfav) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", id);
        map.put("code", "kcjn");
        map.put("favSite", "0");
        map.put("isFav", isfav);
        UserReq.getInstance().getService(UserService.class)
                .setGoodsFav(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (TextUtils.equals("200", checkVerifyCodeBean.getStatus())) {
                            // Local state is taken from the requested value rather than from the
                            // reply body, and only after success, so a failed request leaves the
                            // icon matching the old state.
                            isFav = isfav == 1 ? true : false;
                            if (isFav)
                                ToastUtil.toastCenter(mContext, "已收藏");
                            else
                                ToastUtil.toastCenter(mContext, "取消收藏");
                            updateFav(isFav);
                        } else if (TextUtils.equals("403", checkVerifyCodeBean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    /**
     * Swaps the favorite icon between selected and normal. It sits in the top slot, because
     * setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom in that order.
     */
    public void updateFav(boolean bFav) {
        if (bFav) {
            Drawable endDraw= mContext.getResources().getDrawable(R.mipmap.icon_train_fav_sel, null);
            mContext.tv_fav.setCompoundDrawablesWithIntrinsicBounds(null,endDraw, null, null);
        } else {
            Drawable endDraw= mContext.getResources().getDrawable(R.mipmap.icon_train_fav_nor, null);
            mContext.tv_fav.setCompoundDrawablesWithIntrinsicBounds(null,endDraw, null, null);
        }
    }

    /**
     * Sends a like request for a single comment. A "200" reply is only logged; the comment list
     * and its adapter are not refreshed afterwards.
     */
    public void addGoodsLike(int id, int isLike) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("discussID", id);
        map.put("isLike", isLike);
        UserReq.getInstance().getService(UserService.class)
                .addGoodsLike(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (TextUtils.equals("200", checkVerifyCodeBean.getStatus())) {
                            Logcat.i(TAG, checkVerifyCodeBean.getData() + "");
                        } else if (TextUtils.equals("403", checkVerifyCodeBean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.i(TAG, checkVerifyCodeBean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * Loads all comments for the course under goods code "kcjn" while a loading dialog shows; the
     * dialog is dismissed after whichever status branch ran, and in onFailure.
     */
    public void getGoodsDiscuss(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", id);
        map.put("goodsCode", "kcjn");
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .getGoodsDiscuss(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (TextUtils.equals("200", checkVerifyCodeBean.getStatus())) {
                            String json = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonArray jSonArray = parser.parse(json).getAsJsonArray();
                            if (jSonArray != null) {
                                // Rows are parsed into a fresh list first and then copied into the
                                // shared list in place, keeping the same instance that
                                // goodsAdapter and the row click handler hold.
                                List<GoodsDiscussBean> list = new ArrayList<>();
                                list.clear();
                                for (int i=0 ; i<jSonArray.size();i++) {
                                    GoodsDiscussBean bean = gson.fromJson(jSonArray.get(i),GoodsDiscussBean.class);
                                    list.add(bean);
                                }
                                goodsDiscussBeanList.clear();
                                goodsDiscussBeanList.addAll(list);
                                goodsAdapter.setNewData(goodsDiscussBeanList);
                                // The header is rewritten with the new count, e.g. three comments
                                // gives "评论（3）". It uses full-width parentheses, unlike the
                                // initial "评论(0)".
                                discussNumAdapter.setNewData("评论（"+goodsDiscussBeanList.size() + "）");
                                // A non-empty result shows the comment list and hides the empty
                                // layout. Zero comments does the reverse, so the comments tab
                                // never shows both.
                                if (goodsDiscussBeanList.size() > 0) {
                                    mContext.rv_discuss.setVisibility(View.VISIBLE);
                                    mContext.c_layout_null.setVisibility(View.GONE);
                                } else {
                                    mContext.rv_discuss.setVisibility(View.GONE);
                                    mContext.c_layout_null.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (TextUtils.equals("403", checkVerifyCodeBean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        dialog.dismiss();
                        // Besides logging, a failure shows the exception message as a toast; the
                        // list keeps whatever comments it held before.
                        ToastUtil.toastCenter(mContext, e.getMessage() + "");
                    }
                }));
    }
}
