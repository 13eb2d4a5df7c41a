/*
 * Runs a course detail screen. It reads the course model from the launching intent and builds two
 * vlayout lists. The home list holds a poster, a service header and a grid of service entries. The
 * comment list holds a count header and the comment rows. It wires the activity's views to
 * navigation, purchase, favourite, support-chat and phone actions. setOnListener needs setAdapter
 * to have run first, because it attaches listeners to kcsyjnBottomAdapter and goodsAdapter, which
 * setAdapter creates. Network replies update the shared fields isFav, phoneNumber and
 * goodsDiscussBeanList, which later clicks read. The tracking values from setPointEvent decide
 * which event ids and names are sent or forwarded.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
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
import com.peltavio.xxy.main.home.kcsyjn.detail.adapter.KCSYJNBottomAdapter;
import com.peltavio.xxy.main.home.kcsyjn.detail.adapter.KCSYJNPictureAdapter;
import com.peltavio.xxy.main.home.kcsyjn.detail.adapter.TitleAndTwoAdapter;
import com.peltavio.xxy.main.home.kcsyjn.detail.bean.PhoneMessageBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.practice.ServerContentPracticeActivity;
import com.peltavio.xxy.main.home.kcsyjn.detail.textbook.TextBookActivity;
import com.peltavio.xxy.main.home.kcsyjn.detail.textbook2.TextBook2Activity;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.adapter.GoodsAdapter;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.GoodsDiscussBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel;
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

/**
 * Reaches the activity's public view fields directly and gets the signed-in user, as loginBean,
 * from BasePresenter.
 */
public class KCSYJNDetailPresenter extends BasePresenter {
    /**
     * The constructor casts the incoming Activity to this type, so passing any other activity
     * throws ClassCastException at construction.
     */
    private KCSYJNDetailActivity mContext;
    /**
     * The first manager and adapter pair drives rv_home; the second pair drives rv_discuss. In
     * vlayout, each DelegateAdapter must share its VirtualLayoutManager with the RecyclerView it
     * is set on.
     */
    private VirtualLayoutManager layoutManager, layoutManager2;
    private DelegateAdapter delegateAdapter, delegateAdapter2;
    /**
     * setAdapter clears these section lists before refilling them, so a repeated call does not add
     * the old sections a second time.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private LinkedList<DelegateAdapter.Adapter> adapters2 = new LinkedList<>();
    private KCSYJNPictureAdapter kcsyjnPictureAdapter;
    private KCSYJNBottomAdapter kcsyjnBottomAdapter;
    private TitleAndTwoAdapter titleAndTwoAdapter;
    /**
     * Labels for the service grid, in display order. The grid click maps a position back to a
     * label through this list, so the list must match what was handed to KCSYJNBottomAdapter. It
     * holds zero, one or two entries, depending on which course fields are non-empty.
     */
    List<String> serverData = new ArrayList<>();
    /**
     * Read from the intent's "data" extra. Every method reads it through model.getData(), and
     * setPayResult writes the purchase flag back into it.
     */
    private MedicalBookDetailModel model;
    /**
     * Stays empty until getkcsyCommonInfo gets a 200 reply with at least one element. A phone
     * click before that passes an empty string to Utils.callPhoneNumber.
     */
    private String phoneNumber = "";
    /**
     * All three tracking values stay empty until setPointEvent runs. While point_type_detail is
     * empty, it matches none of the three "new_kcsyjn_*_kcxq" keys, so no event ids are sent or
     * forwarded.
     */
    protected String point_id = "";
    protected String point_type = "";
    protected String point_type_detail = "";
    /**
     * Mirrors the server's favourite state. It changes only on a 200 reply from isGoodsFav or
     * setGoodsFav, and the favourite click reads it to choose the value to request next.
     */
    private boolean isFav = false;//是否被收藏

    private GoodsAdapter goodsAdapter;
    /**
     * One shared list instance, handed to GoodsAdapter in setAdapter. getGoodsDiscuss refills it
     * in place, and the like click indexes into it by adapter position.
     */
    private List<GoodsDiscussBean> goodsDiscussBeanList = new ArrayList<>();

    /**
     * If the intent has no model, the constructor finishes the activity and returns early, so no
     * listener is registered and no request is made. Otherwise it registers the unread listener,
     * asks the server for the favourite state and records a browse entry under "kcjn".
     */
    public KCSYJNDetailPresenter(Activity context) {
        super(context);
        mContext = (KCSYJNDetailActivity) context;
        model = (MedicalBookDetailModel) context.getIntent().getSerializableExtra("data");
        if (model == null) {
            context.finish();
            return;
        } else {
            addUnreadCountChangeListener(true);
        }
        // The integer course id becomes a string by concatenation, e.g. 1024 gives "1024". The
        // same form is used for history and for both favourite calls.
        isGoodsFav(model.getData().getId() + "");
        History.getInstance().addBrowseRecord(loginBean, "kcjn", model.getData().getId() + "");
    }

    /**
     * Header row of the comment list. It starts at a zero count, and getGoodsDiscuss replaces its
     * text once comments arrive.
     */
    private TitleClassifyAdapter discussNumAdapter;

    /**
     * Only point_type_detail is compared against the three course keys. point_type is forwarded
     * unchanged. point_id is checked for emptiness before the support and phone events are sent.
     */
    public void setPointEvent(String point_id, String point_type, String point_type_detail) {
        this.point_id = point_id;
        this.point_type = point_type;
        this.point_type_detail = point_type_detail;
    }

    /**
     * The constructor passes true and onDestroy passes false, with the same listener field, so the
     * registration added here is the one removed later.
     */
    private void addUnreadCountChangeListener(boolean flag) {
        Unicorn.addUnreadCountChangeListener(listener, flag);
    }

    /**
     * 未读数改变监听器
     */
    private UnreadCountChangeListener listener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            // Skips the badge update while tv_kf is null. Otherwise the count goes straight to
            // BadgeViewUtils.
            if (mContext.tv_kf != null) {
                BadgeViewUtils.getInstance(mContext).setNumber(mContext.tv_kf, count);
            }
        }
    };

    @Override
    public void setAdapter() {
        // Fills the title and the discounted price, applies the current purchase state, then
        // builds both lists from the course data.
        mContext.tv_title.setText(model.getData().getKc_title());
        mContext.tv_kc_price.setText("¥ " + model.getData().getDiscountPrice());
        //设置下开通情况
        setPayResult(model.getIsVip());
        //主页面及服务内容
        layoutManager = new VirtualLayoutManager(mContext);
        // Each call makes a new manager and adapter, so adapters registered by an earlier call are
        // dropped along with the old DelegateAdapter.
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.clear();
        // The poster address is a fixed host prefix plus the course's relative bill path.
        kcsyjnPictureAdapter = new KCSYJNPictureAdapter(new LinearLayoutHelper(), "https://files.example/" + model.getData().getKc_bill_url());
        // The header above the service grid carries a fixed title and a trial notice.
        titleAndTwoAdapter = new TitleAndTwoAdapter(new LinearLayoutHelper(), 1, "服务内容", false, "", false, "温馨提示:本课程支持试做或者试看，可以先体验在购买哦");
        serverData.clear();
        // Each entry is added only when its backing course field is non-empty. With both an app
        // name and a book id, the grid is [practice, content]. With only a book id, it is
        // [content], and position 0 then means content.
        if (!TextUtils.isEmpty(model.getData().getKc_app_ename())) {
            serverData.add("刷题练习");
        }
        if (!TextUtils.isEmpty(model.getData().getKc_book_id())) {
            serverData.add("内容精讲");
        }
        // Lays the service cells out four per row. With at most two entries, the grid fills at
        // most half of one row.
        kcsyjnBottomAdapter = new KCSYJNBottomAdapter(new GridLayoutHelper(4), serverData);
        // Keep this add order, because the tab 1 scroll target is counted across these sections.
        adapters.add(kcsyjnPictureAdapter);
        adapters.add(titleAndTwoAdapter);
        adapters.add(kcsyjnBottomAdapter);
        delegateAdapter.addAdapters(adapters);
        mContext.rv_home.setLayoutManager(layoutManager);
        mContext.rv_home.setAdapter(delegateAdapter);
        //评论页面
        layoutManager2 = new VirtualLayoutManager(mContext);
        delegateAdapter2 = new DelegateAdapter(layoutManager2);
        adapters2.clear();
        // The initial header shows a zero count until the first comment load finishes.
        discussNumAdapter = new TitleClassifyAdapter(new LinearLayoutHelper(), 1, "评论(0)", false);
        // Gets the shared list reference, so the clear and addAll in getGoodsDiscuss change the
        // same data the adapter shows.
        goodsAdapter = new GoodsAdapter(new LinearLayoutHelper(), goodsDiscussBeanList);
        adapters2.add(discussNumAdapter);
        adapters2.add(goodsAdapter);

        delegateAdapter2.addAdapters(adapters2);
        mContext.rv_discuss.setLayoutManager(layoutManager2);
        mContext.rv_discuss.setAdapter(delegateAdapter2);
    }

    /**
     * 设置按钮是否付费
     *
     * @param isVip
     */
    public void setPayResult(String isVip) {
        // Stores the flag on the model before testing it, so later buy, practice and textbook
        // clicks read the new value. Only the exact string "1" counts as purchased. null or any
        // other value falls to the "buy now" style.
        model.setIsVip(isVip);
        if ("1".equals(model.getIsVip())) {
            // In the purchased state, the buy click handler does nothing.
            mContext.tv_buy.setText("已购买");
            mContext.tv_buy.setTextColor(mContext.getResources().getColor(R.color.color_333));
            mContext.tv_buy.setBackground(mContext.getDrawable(R.drawable.shape_white_tran_colorbbb));
        } else {
            mContext.tv_buy.setText("立即购买");
            mContext.tv_buy.setTextColor(mContext.getResources().getColor(R.color.color_white));
            mContext.tv_buy.setBackground(mContext.getDrawable(R.mipmap.icon_tv_bg_buy_red));
        }
    }

    @Override
    public void setOnListener() {
        // The back arrow simply finishes the activity.
        mContext.iv_back.setOnClickListener(view -> {
            mContext.finish();
        });
        // Branches on the label stored at the clicked position, not on the position itself,
        // because which cells exist depends on the course fields.
        kcsyjnBottomAdapter.setItemClickListener(position -> {
            if ("刷题练习".equals(serverData.get(position))) {
                Logcat.e("test", "刷题练习");
                // Passes the course title, app name and current purchase flag to the practice
                // screen.
                Intent intent = new Intent(mContext, ServerContentPracticeActivity.class);
                intent.putExtra("title", model.getData().getKc_title());
                intent.putExtra("appename", model.getData().getKc_app_ename());
                intent.putExtra("isvip", model.getIsVip());
                intent.putExtra("point_type", point_type);
                // For the sjnr course key, fixed tracking extras for the practice entry are
                // attached before launch.
                if ("new_kcsyjn_sjnr_kcxq".equals(point_type_detail)) {
                    intent.putExtra("point_id", "39");
                    intent.putExtra("point_type_detail", "new_kcsyjn_sjnr_fwnr_stlx");
                    intent.putExtra("sourceType", "index");
                    intent.putExtra("pointName", "三基内容讲解及题库训练-服务内容-刷题练习");
                } else if ("new_kcsyjn_jkxj_kcxq".equals(point_type_detail)) {

                } else if ("new_kcsyjn_syjn_kcxq".equals(point_type_detail)) {

                }
                mContext.nextActivity(intent, false);
            } else if ("内容精讲".equals(serverData.get(position))) {
                Logcat.e("test", "内容精讲");
                //如果等于这个id，则跳去新的布局
                if ("5515955158".equals(model.getData().getKc_book_id())) {
                    Intent intent = new Intent(mContext, TextBook2Activity.class);
                    intent.putExtra("isvip", model.getIsVip());
                    intent.putExtra("data", model.getData());
                    mContext.nextActivity(intent, false);
                } else {
                    Intent intent = new Intent(mContext, TextBookActivity.class);
                    intent.putExtra("isvip", model.getIsVip());
                    intent.putExtra("data", model.getData());
                    intent.putExtra("point_type", point_type);
                    intent.putExtra("sourceType", "index");
                    // The tracking extras depend on which of the three course keys was set, and
                    // each key forwards its own id, detail key and name.
                    if ("new_kcsyjn_sjnr_kcxq".equals(point_type_detail)) {
                        intent.putExtra("point_id", "39");
                        intent.putExtra("point_type_detail", "new_kcsyjn_sjnr_fwnr_nrjj");
                        intent.putExtra("pointName", "三基内容讲解及题库训练-服务内容-内容精讲");
                    } else if ("new_kcsyjn_jkxj_kcxq".equals(point_type_detail)) {
                        intent.putExtra("point_id", "44");
                        intent.putExtra("point_type_detail", "new_kcsyjn_jkxj_fwnr");
                        intent.putExtra("pointName", "健康宣教与护理方案指南-服务内容");
                    } else if ("new_kcsyjn_syjn_kcxq".equals(point_type_detail)) {
                        intent.putExtra("point_id", "49");
                        intent.putExtra("point_type_detail", "new_kcsyjn_syjn_fwnr");
                        intent.putExtra("pointName", "实用技术操作指南-服务内容");
                    }
                    mContext.nextActivity(intent, false);
                }
            }
        });
        //客服
        mContext.tv_kf.setOnClickListener(view -> {
            // Opens the support chat first. The tracking event is sent only when all three
            // tracking values are non-empty and the detail matches one of the three course keys.
            Utils.ConnectKF(mContext, loginBean);
            //事件上传
            if (!TextUtils.isEmpty(point_id) && !TextUtils.isEmpty(point_type) && !TextUtils.isEmpty(point_type_detail)) {
                if ("new_kcsyjn_sjnr_kcxq".equals(point_type_detail)) {
                    PointEventUtils.pointEvent(loginBean, "40", point_type, "new_kcsyjn_sjnr_kf", Utils.getSystem(), Utils.getSystem(), "index", "三基内容讲解及题库训练-客服");
                } else if ("new_kcsyjn_jkxj_kcxq".equals(point_type_detail)) {
                    PointEventUtils.pointEvent(loginBean, "45", point_type, "new_kcsyjn_jkxj_kf", Utils.getSystem(), Utils.getSystem(), "index", "健康宣教与护理方案指南-客服");
                } else if ("new_kcsyjn_syjn_kcxq".equals(point_type_detail)) {
                    PointEventUtils.pointEvent(loginBean, "50", point_type, "new_kcsyjn_syjn_kf", Utils.getSystem(), Utils.getSystem(), "index", "实用技术操作指南-客服");
                }
            }
        });
        //电话
        mContext.tv_phone.setOnClickListener(view -> {
            // Dials whatever getkcsyCommonInfo stored. The tracking rule is the same as for
            // support, but with separate event ids and keys.
            Utils.callPhoneNumber(mContext, phoneNumber);
            //事件上传
            if (!TextUtils.isEmpty(point_id) && !TextUtils.isEmpty(point_type) && !TextUtils.isEmpty(point_type_detail)) {
                if ("new_kcsyjn_sjnr_kcxq".equals(point_type_detail)) {
                    PointEventUtils.pointEvent(loginBean, "41", point_type, "new_kcsyjn_sjnr_dh", Utils.getSystem(), Utils.getSystem(), "index", "三基内容讲解及题库训练-电话");
                } else if ("new_kcsyjn_jkxj_kcxq".equals(point_type_detail)) {
                    PointEventUtils.pointEvent(loginBean, "46", point_type, "new_kcsyjn_jkxj_dh", Utils.getSystem(), Utils.getSystem(), "index", "健康宣教与护理方案指南-电话");
                } else if ("new_kcsyjn_syjn_kcxq".equals(point_type_detail)) {
                    PointEventUtils.pointEvent(loginBean, "51", point_type, "new_kcsyjn_syjn_dh", Utils.getSystem(), Utils.getSystem(), "index", "实用技术操作指南-电话");
                }
            }
        });
        //立即购买
        mContext.tv_buy.setOnClickListener(view -> {
            // Acts only when the course is not marked purchased. Otherwise the tap does nothing.
            if (!"1".equals(model.getIsVip())) {
                Intent intent = new Intent(mContext, AliPayActivity.class);
                // The payment bean carries three prices: the original price, the sprice field and
                // the discounted price. Its cover address uses the same host prefix as the poster,
                // applied to the image path.
                PayBean bean = new PayBean();
                bean.setTitle(model.getData().getKc_title());
                bean.setFm_url("https://files.example/" + model.getData().getKc_image_url());
                bean.setPrice(model.getData().getKc_price());//原价
                bean.setsPrice(model.getData().getKc_sprice());
                bean.setDisCountPrice(model.getData().getDiscountPrice());
                bean.setKcId(model.getData().getId() + "");
                intent.putExtra("is_eight", "0");
                intent.putExtra("data", bean);
                intent.putExtra("pay_type", "kcjn");
                //事件上传
                if ("new_kcsyjn_sjnr_kcxq".equals(point_type_detail)) {
                    intent.putExtra("point_id", "61");
                    intent.putExtra("point_type_detail", "new_kcsyjn_sjnr_ljgm_wgm");
                } else if ("new_kcsyjn_jkxj_kcxq".equals(point_type_detail)) {
                    intent.putExtra("point_id", "63");
                    intent.putExtra("point_type_detail", "new_kcsyjn_jkxj_ljgm_wgm");
                } else if ("new_kcsyjn_syjn_kcxq".equals(point_type_detail)) {
                    intent.putExtra("point_id", "65");
                    intent.putExtra("point_type_detail", "new_kcsyjn_syjn_ljgm_wgm");
                }
                // The point_type passed here is the literal "kcsyjn", not the point_type field.
                intent.putExtra("point_type", "kcsyjn");
                intent.putExtra("sourceType", "index");
                // Starts the payment screen with the AliPayActivity.Pay_request request code, so
                // its result comes back to the activity.
                mContext.nextActivity(intent, AliPayActivity.Pay_request);
            }
        });
        // Requests the opposite of the current state, e.g. isFav false sends 1. isFav flips only
        // after a 200 reply, so taps made before a reply arrives all send the same value.
        mContext.tv_fav.setOnClickListener(v -> {
            if (isFav) {
                setGoodsFav(model.getData().getId() + "", 0);
            } else {
                setGoodsFav(model.getData().getId() + "", 1);
            }
        });
        // Only onTabSelected reacts. Tapping the tab that is already selected reloads nothing and
        // scrolls nowhere.
        mContext.tab_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tab 0 jumps to the top of the home list. Tab 1 smooth-scrolls the same home list
                // to the service cells (item 2, after the picture and the title). Tab 2 swaps in
                // the discussion list. Each home tab also hides the empty placeholder that tab 2
                // may have shown.
                if (position == 1) {
                    //主页面及服务内容
                    mContext.rv_home.setVisibility(View.VISIBLE);
                    mContext.rv_discuss.setVisibility(View.GONE);
                    mContext.c_layout_null.setVisibility(View.GONE);
                    // Animated scroll, unlike the jump in tab 0. The tracking event for this tab
                    // is sent under the content-explanation key for the sjnr course.
                    mContext.rv_home.smoothScrollToPosition(2);
                    if ("new_kcsyjn_sjnr_kcxq".equals(point_type_detail)) {
                        PointEventUtils.pointEvent(loginBean, "39", point_type, "new_kcsyjn_sjnr_fwnr_nrjj", Utils.getSystem(), Utils.getSystem(), "index", "三基内容讲解及题库训练-服务内容-内容精讲");
                    } else if ("new_kcsyjn_jkxj_kcxq".equals(point_type_detail)) {
                        PointEventUtils.pointEvent(loginBean, "44", point_type, "new_kcsyjn_jkxj_fwnr", Utils.getSystem(), Utils.getSystem(), "index", "健康宣教与护理方案指南-服务内容");
                    } else if ("new_kcsyjn_syjn_kcxq".equals(point_type_detail)) {
                        PointEventUtils.pointEvent(loginBean, "49", point_type, "new_kcsyjn_syjn_fwnr", Utils.getSystem(), Utils.getSystem(), "index", "实用技术操作指南-服务内容");
                    }

                } else if (position == 2) {
                    //评论页面
                    mContext.rv_home.setVisibility(View.GONE);
                    // getGoodsDiscuss may hide this list again and show the empty placeholder if
                    // no comments come back.
                    mContext.rv_discuss.setVisibility(View.VISIBLE);
                    // Every time tab 2 is selected, comments are fetched again from the server and
                    // a loading dialog is shown.
                    getGoodsDiscuss(model.getData().getId());

                } else if (position == 0) {
                    //主页面及服务内容
                    mContext.rv_home.setVisibility(View.VISIBLE);
                    mContext.rv_discuss.setVisibility(View.GONE);
                    mContext.c_layout_null.setVisibility(View.GONE);
                    // Jumps to the top without animation, then sends the course-detail tracking
                    // event for the matching key.
                    mContext.rv_home.scrollToPosition(0);
                    if ("new_kcsyjn_sjnr_kcxq".equals(point_type_detail)) {
                        PointEventUtils.pointEvent(loginBean, "38", point_type, "new_kcsyjn_sjnr_kcxq", Utils.getSystem(), Utils.getSystem(), "index", "三基内容讲解及题库训练-课程详情");
                    } else if ("new_kcsyjn_jkxj_kcxq".equals(point_type_detail)) {
                        PointEventUtils.pointEvent(loginBean, "43", point_type, "new_kcsyjn_jkxj_kcxq", Utils.getSystem(), Utils.getSystem(), "index", "健康宣教与护理方案指南-课程详情");
                    } else if ("new_kcsyjn_syjn_kcxq".equals(point_type_detail)) {
                        PointEventUtils.pointEvent(loginBean, "48", point_type, "new_kcsyjn_syjn_kcxq", Utils.getSystem(), Utils.getSystem(), "index", "实用技术操作指南-课程详情");
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //商品点赞
        goodsAdapter.setItemClickListener(position -> {
            // Sends the comment's isLike value exactly as loaded. The list is not updated after
            // the reply, so the shown state and the next value sent stay the same until comments
            // are reloaded.
            int isLike = goodsDiscussBeanList.get(position).getIsLike();
            addGoodsLike(goodsDiscussBeanList.get(position).getId(), isLike);
        });
    }

    /**
     * 公共的获取电话接口
     */
    public void getkcsyCommonInfo() {
        // Asks the shared info endpoint for the "telephone" entry of the "kcsyjn" module.
        Map<String, Object> map = new HashMap<>();
        map.put("infoCode", "telephone");
        map.put("modelCode", "kcsyjn");
        // The loading dialog is shown before the request and dismissed in both the success and
        // failure callbacks.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class)
                .kcsyCommonInfo(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // On status "200", the data is serialized back to JSON and parsed as an
                        // array, so the reply must be a JSON array. Only its first element is
                        // mapped to PhoneMessageBean.
                        if ("200".equals(bean.getStatus())) {
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            JsonArray data = parser.parse(json).getAsJsonArray();
                            Gson gson = Utils.initGson();
                            // An empty array leaves phoneNumber as it was.
                            if (data != null && data.size() > 0) {
                                PhoneMessageBean phoneMessageBean = gson.fromJson(data.get(0), PhoneMessageBean.class);
                                if (phoneMessageBean != null) {
                                    phoneNumber = phoneMessageBean.getTelephone();
                                }
                            }
                        } else {
                            // Any other status shows the returned data as a toast.
                            ToastUtil.toastCenter(mContext, "" + bean.getData());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure only logs and closes the dialog. phoneNumber keeps its
                        // previous value.
                        Logcat.e(TAG, "" + e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * 权限请求结果回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request code is forwarded to KbPermission. Results for every other code
        // are ignored here.
        if (requestCode == MainPresenter.REQUEST_CAMERA) {
            KbPermission.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public void onDestroy() {
        // Unregisters the unread listener added in the constructor. The activity must call this on
        // teardown for the removal to happen.
        addUnreadCountChangeListener(false);
    }

    /**
     * 商品是否已收藏
     *
     * @param goodsID
     */
    public void isGoodsFav(String goodsID) {
        // Queries the favourite flag for this user, session and course, under code "kcjn" with
        // favSite "0". setGoodsFav sends the same fields.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", goodsID);
        map.put("code", "kcjn");
        map.put("favSite", "0");
        UserReq.getInstance().getService(UserService.class)
                .isGoodsFav(map)
                .compose(
                        UserReq.getInstance()
                                .applySchedulers(
                                        new BaseObserver<CheckVerifyCodeBean>() {

                                            @Override
                                            public void onSuccess(CheckVerifyCodeBean bean) {
                                                if (TextUtils.equals("200", bean.getStatus())) {
                                                    String json = Utils.ObjectToJSON(bean.getData());
                                                    JsonParser parser = new JsonParser();
                                                    Utils.initGson();
                                                    // The data must be a JSON object with an integer
                                                    // "isFav". For example, {"isFav":1} sets isFav to
                                                    // true and shows the selected icon. Any other
                                                    // integer gives false.
                                                    JsonObject data = parser.parse(json).getAsJsonObject();
                                                    if (data != null) {
                                                        int isFaves = data.get("isFav").getAsInt(); //是否已收藏（1：已收藏，0：未收藏）
                                                        isFav = isFaves == 1;
                                                        updateFav(isFav);
                                                    }
                                                } else if (TextUtils.equals("403", bean.getStatus())) {
                                                    SPUtils.getInstance().clearData(mContext, "userInfo");
                                                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    });
                                                } else {
                                                    // Other statuses show the data as a toast, and isFav
                                                    // and the icon stay as they were.
                                                    ToastUtil.toastCenter(mContext, "" + bean.getData());
                                                }
                                            }

                                            // A failure is silently ignored, so isFav stays false
                                            // and updateFav is never called.
                                            @Override
                                            public void onFailure(Throwable e) {
                                            }
                                        }));
    }

    /**
     * 商品收藏或取消收藏
     *
     * @param goodsID
     * @param isFaves (isFav 收藏状态（0:取消收藏，1：收藏）)
     */
    public void setGoodsFav(String goodsID, int isFaves) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", goodsID);
        map.put("code", "kcjn");
        map.put("favSite", "0");
        // Sent as an int: 1 to add the favourite, 0 to remove it.
        map.put("isFav", isFaves);
        UserReq.getInstance().getService(UserService.class)
                .setGoodsFav(map)
                .compose(
                        UserReq.getInstance()
                                .applySchedulers(
                                        new BaseObserver<CheckVerifyCodeBean>() {

                                            @Override
                                            public void onSuccess(CheckVerifyCodeBean bean) {
                                                if (TextUtils.equals("200", bean.getStatus())) {
                                                    // Uses the requested value rather than reading back
                                                    // from the server. A 200 reply for isFaves 0 sets
                                                    // isFav false and shows the unselected icon.
                                                    isFav = isFaves == 1;
                                                    if (isFav) {
                                                        ToastUtil.toastCenter(mContext, "已收藏");
                                                    } else {
                                                        ToastUtil.toastCenter(mContext, "取消收藏");
                                                    }
                                                    updateFav(isFav);
                                                } else if (TextUtils.equals("403", bean.getStatus())) {
                                                    SPUtils.getInstance().clearData(mContext, "userInfo");
                                                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    });
                                                } else {
                                                    // A status other than 200 or 403 leaves isFav
                                                    // unchanged and shows the data as a toast.
                                                    ToastUtil.toastCenter(mContext, "" + bean.getData());
                                                }
                                            }

                                            @Override
                                            public void onFailure(Throwable e) {
                                                Logcat.e(TAG, "" + e.getMessage());
                                                // A network failure leaves isFav unchanged and shows
                                                // the exception message.
                                                ToastUtil.toastCenter(mContext, "" + e.getMessage());
                                            }
                                        }));
    }

    /**
     * 设置课程是否已收藏
     */
    public void updateFav(boolean isFav) {
        // Replaces only the top compound drawable of tv_fav, at the drawable's own size. The left,
        // right and bottom slots are cleared to null.
        Drawable drawable = null;
        if (isFav) {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_train_fav_sel, null);
            mContext.tv_fav.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_train_fav_nor, null);
            mContext.tv_fav.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * 点赞商品
     *
     * @param discussID
     * @param isLikes
     */
    public void addGoodsLike(int discussID, int isLikes) {
        // Sends the comment id and the isLike value the caller passed. Success only logs, and
        // nothing in the list or adapter is refreshed.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("discussID", discussID);
        map.put("isLike", isLikes);
        UserReq.getInstance().getService(UserService.class)
                .addGoodsLike(map)
                .compose(
                        UserReq.getInstance()
                                .applySchedulers(
                                        new BaseObserver<CheckVerifyCodeBean>() {

                                            @Override
                                            public void onSuccess(CheckVerifyCodeBean bean) {
                                                // Status "200" and any status other than 403 both
                                                // just log the data, so the user sees nothing.
                                                if (TextUtils.equals("200", bean.getStatus())) {
                                                    Logcat.i(TAG, "" + bean.getData());
                                                } else if (TextUtils.equals("403", bean.getStatus())) {
                                                    // Status "403" follows the same logout-and-login
                                                    // path as the favourite calls.
                                                    SPUtils.getInstance().clearData(mContext, "userInfo");
                                                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    });
                                                } else {
                                                    Logcat.i(TAG, "" + bean.getData());
                                                }
                                            }

                                            @Override
                                            public void onFailure(Throwable e) {
                                                // Network failures are only logged.
                                                Logcat.e(TAG, "" + e.getMessage());
                                            }
                                        }));
    }

    /**
     * 获取商品留言
     *
     * @param goodsID
     */
    public void getGoodsDiscuss(int goodsID) {
        // Loads all comments for this course under goodsCode "kcjn". It also decides whether the
        // list or the empty placeholder is visible.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", goodsID);
        map.put("goodsCode", "kcjn");
        // The dialog is dismissed on every status branch and on failure.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .getGoodsDiscuss(map)
                .compose(
                        UserReq.getInstance()
                                .applySchedulers(
                                        new BaseObserver<CheckVerifyCodeBean>() {

                                            @Override
                                            public void onSuccess(CheckVerifyCodeBean bean) {
                                                if (TextUtils.equals("200", bean.getStatus())) {
                                                    String json = Utils.ObjectToJSON(bean.getData());
                                                    Gson gson = Utils.initGson();
                                                    JsonParser parser = new JsonParser();
                                                    // The data must serialize to a JSON array. Each
                                                    // element is mapped to a GoodsDiscussBean in the
                                                    // server's order.
                                                    JsonArray array = parser.parse(json).getAsJsonArray();
                                                    if (array != null) {
                                                        List<GoodsDiscussBean> list = new ArrayList<>();
                                                        list.clear();
                                                        for (int i = 0; i < array.size(); i++) {
                                                            list.add(gson.fromJson(array.get(i), GoodsDiscussBean.class));
                                                        }
                                                        // Copies into the shared list instead of replacing
                                                        // it, so goodsAdapter and the like click keep the
                                                        // same reference.
                                                        goodsDiscussBeanList.clear();
                                                        goodsDiscussBeanList.addAll(list);
                                                        goodsAdapter.setNewData(goodsDiscussBeanList);
                                                        // Rebuilds the header from the new size. For
                                                        // example, 3 comments give a header showing a count
                                                        // of 3.
                                                        discussNumAdapter.setNewData("评论（" + goodsDiscussBeanList.size() + "）");
                                                        // With at least one comment, the list is shown and
                                                        // the placeholder hidden. With none, the list is
                                                        // hidden and the placeholder shown.
                                                        if (goodsDiscussBeanList.size() > 0) {
                                                            mContext.rv_discuss.setVisibility(View.VISIBLE);
                                                            mContext.c_layout_null.setVisibility(View.GONE);
                                                        } else {
                                                            mContext.rv_discuss.setVisibility(View.GONE);
                                                            mContext.c_layout_null.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                } else if (TextUtils.equals("403", bean.getStatus())) {
                                                    // Status "403" clears the stored login and sends the
                                                    // user to the login screen after OK.
                                                    SPUtils.getInstance().clearData(mContext, "userInfo");
                                                    SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    });
                                                } else {
                                                    // Other statuses toast the data and leave the
                                                    // current comment list and header as they were.
                                                    ToastUtil.toastCenter(mContext, "" + bean.getData());
                                                }
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onFailure(Throwable e) {
                                                // On failure, the dialog closes and the message is
                                                // shown, and the existing comments stay on screen.
                                                Logcat.e(TAG, "" + e.getMessage());
                                                dialog.dismiss();
                                                ToastUtil.toastCenter(mContext, "" + e.getMessage());
                                            }
                                        }));
    }
}
