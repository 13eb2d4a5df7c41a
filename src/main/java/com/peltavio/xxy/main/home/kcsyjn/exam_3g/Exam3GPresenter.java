/*
 * Drives a paid exam-paper product page: it shows the product's pictures, service buttons and
 * price, and handles buying, favouriting, practice, comments and likes through server calls. The
 * constructor reads the product model from the launching intent, and that model's id keys every
 * product request. setAdapter builds two vlayout lists, one on rv_home for the product content and
 * one on rv_discuss for comments, and setOnListener must run after it because it attaches click
 * handlers to adapters created there. Responses come back as CheckVerifyCodeBean; a "200" status
 * has its data parsed with Gson, and all handlers but getkcsyCommonInfo answer "403" by clearing
 * the stored user info and sending the user to login. Shared state is the favourite flag, the
 * phone number, the purchase dialog bean and the comment list, which setOnListener, the tabs and
 * the response handlers all read or write.
 */
package com.peltavio.xxy.main.home.kcsyjn.exam_3g;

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
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.base.ItemClickListener;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.adapters.TitleClassifyAdapter;
import com.peltavio.xxy.main.home.kcsyjn.detail.adapter.KCSYJNBottomAdapter;
import com.peltavio.xxy.main.home.kcsyjn.detail.adapter.TitleAndTwoAdapter;
import com.peltavio.xxy.main.home.kcsyjn.detail.bean.PhoneMessageBean;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.adapter.DialogDepartmentAdapter;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.adapter.KCSYJNPicturesAdapter;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.bean.DialogBean;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.bean.Practice3GTypeBean;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.purchased.PurchaseActivity;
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

/*
 * 三基试卷
 * */
public class Exam3GPresenter extends BasePresenter {

    /**
     * The hosting activity, cast from the constructor argument; the presenter reaches its views
     * (titles, buttons, lists, tabs) directly through that activity's fields, so the cast fails
     * for any other activity type.
     */
    private Exam3GActivity mContext;
    /**
     * Product data passed in the "data" extra; its getData().getId() keys the favourite, comment
     * and history calls, and getTripleBaseList stores practice types into it before forwarding it.
     */
    private MedicalBookDetailModel model;
    /**
     * Combines the three home-list adapters into one RecyclerView adapter driven by layoutManager.
     */
    private DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;
    /**
     * Home-list adapters in display order: pictures, service-content title, bottom button grid.
     * The tab-1 scroll target is computed from this order.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Grid of service buttons whose labels come from serverData.
     */
    private KCSYJNBottomAdapter kcsyjnBottomAdapter;
    private KCSYJNPicturesAdapter kcsyjnPicturesAdapter;
    private TitleAndTwoAdapter titleAndTwoAdapter;

    /**
     * Set only by getkcsyCommonInfo, from the first record's telephone; the phone button dials
     * whatever value is held at click time.
     */
    private String phoneNumber = "";
    /**
     * Labels of the bottom grid; the click handler matches these exact strings, so renaming one
     * here without changing setOnListener breaks that button.
     */
    List<String> serverData = new ArrayList<>();
    /**
     * Full picture URLs rebuilt in setAdapter; its size also sets the position used when tab 1
     * scrolls to the service section.
     */
    List<String> picList = new ArrayList<>();
    /**
     * Holds the exam types and departments for the purchase dialog; getBuyPaperDetail fills both
     * lists and getBuyPaperDetailDepartment then fills the first department's children before the
     * dialog opens.
     */
    DialogBean dialogBean = new DialogBean();
    /**
     * Local copy of the server's favourite flag; the favourite button reads it to decide whether
     * to send 1 (add) or 0 (cancel).
     */
    private boolean isFav = false;
    /**
     * Written with the index of each newly selected tab.
     */
    private int currentPosition = 0;
    private GoodsAdapter goodsAdapter;
    private TitleClassifyAdapter discussNumAdapter;
    /**
     * Second delegate adapter for the comment list on rv_discuss, kept apart so the two lists can
     * be shown and hidden independently.
     */
    private DelegateAdapter delegateAdapter2;
    private VirtualLayoutManager layoutManager2;
    /**
     * Comment-list adapters in display order: count header, then the comments.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters2 = new LinkedList<>();

    //所有讨论列表
    private List<GoodsDiscussBean> goodsDiscussBeanList = new ArrayList<>();


    /**
     * Reads the model from the intent, starts listening for unread service messages, then asks the
     * server for the favourite state and records a browse entry.
     */
    public Exam3GPresenter(Activity context) {
        super(context);
        mContext = (Exam3GActivity) context;
        model = (MedicalBookDetailModel) context.getIntent().getSerializableExtra("data");
        // Without a model the activity is finished and the constructor returns at once, before
        // model.getData() would be dereferenced; the listener, favourite query and history entry
        // are skipped.
        if (model == null) {
            context.finish();
            return;
        } else {
            // Registration is undone by onDestroy, which passes false to the same helper.
            addUnreadCountChangeListener(true);
        }
        // Asynchronous; when the reply arrives updateFav redraws tv_fav, so the activity's views
        // must be bound by then.
        isGoodsFav(model.getData().getId() + "");
        // Records the browse under the "kcjn" code with the product id converted to a string, for
        // example id 42 becomes "42".
        History.getInstance().addBrowseRecord(loginBean, "kcjn", model.getData().getId() + "");
    }

    /**
     * Shows the unread count as a badge on the customer-service button; the null check skips the
     * update if the view is not yet bound when a count arrives.
     */
    private UnreadCountChangeListener listener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            if (mContext.tv_kf != null) {
                BadgeViewUtils.getInstance(mContext).setNumber(mContext.tv_kf, count);
            }
        }
    };

    /**
     * Fills the header text and builds both lists; it must run before setOnListener, which uses
     * the adapters created here.
     */
    @Override
    public void setAdapter() {
        mContext.tv_title.setText(model.getData().getKc_title() + "");
        // The price gets a yuan prefix and a "from" suffix, so a price of 98 shows "¥98起".
        mContext.tv_kc_price.setText("¥" + model.getData().getKc_price() + "起");
        mContext.tv_buy.setText("立即购买");
        mContext.tv_buy.setTextColor(mContext.getResources().getColor(R.color.color_white));
        mContext.tv_buy.setBackground(mContext.getDrawable(R.mipmap.icon_tv_bg_buy_red));

        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);

        layoutManager2 = new VirtualLayoutManager(mContext);
        delegateAdapter2 = new DelegateAdapter(layoutManager2);

        // Clearing both lists first keeps a repeated call from doubling the adapters and pictures.
        adapters.clear();
        picList.clear();
        // The detail URL field is a comma-separated list of relative paths; "a.jpg,b.jpg" gives
        // two entries, each prefixed with the fixed image host.
        String[] split = model.getData().getKc_bills_detail_url().split(",");
        for (int i = 0; i < split.length; i++) {
            picList.add("https://app.example/" + split[i]);
        }
        kcsyjnPicturesAdapter = new KCSYJNPicturesAdapter(new LinearLayoutHelper(), picList);
        // The service-content title row, carrying a tip that the course can be tried before
        // buying.
        titleAndTwoAdapter = new TitleAndTwoAdapter(new LinearLayoutHelper(), 1, "服务内容", false, "", false, "温馨提示:本课程支持试做或者试看，可以先体验在购买哦");
        //服务底部操作按钮
        serverData.clear();
        serverData.add("刷题试练");
        serverData.add("已购内容");
        // Two labels laid out on a four-column grid, so they fill half of one row.
        kcsyjnBottomAdapter = new KCSYJNBottomAdapter(new GridLayoutHelper(4), serverData);

        //添加三个适配器
        adapters.add(kcsyjnPicturesAdapter);
        adapters.add(titleAndTwoAdapter);
        adapters.add(kcsyjnBottomAdapter);

        // The adapters keep their list order on screen, so pictures come first and the buttons
        // last.
        delegateAdapter.addAdapters(adapters);
        mContext.rv_home.setLayoutManager(layoutManager);
        mContext.rv_home.setAdapter(delegateAdapter);


        //讨论
        adapters2.clear();
        // Header starts with a zero count; getGoodsDiscuss replaces it with the real count once
        // comments load.
        discussNumAdapter = new TitleClassifyAdapter(new LinearLayoutHelper(), 1, "评论(0)", false);
        // The comment adapter is built on goodsDiscussBeanList, the same list that like clicks
        // index by position.
        goodsAdapter = new GoodsAdapter(new LinearLayoutHelper(), goodsDiscussBeanList);
        adapters2.add(discussNumAdapter);
        adapters2.add(goodsAdapter);
        delegateAdapter2.addAdapters(adapters2);

        mContext.rv_discuss.setLayoutManager(layoutManager2);
        mContext.rv_discuss.setAdapter(delegateAdapter2);
    }

    /**
     * Wires every button, tab and adapter click; kcsyjnBottomAdapter, kcsyjnPicturesAdapter and
     * goodsAdapter are null until setAdapter runs, so calling this first throws.
     */
    @Override
    public void setOnListener() {
        mContext.tv_kf.setOnClickListener(v -> {
            // Opens customer service for the logged-in user, then logs analytics event "117" for
            // this screen.
            Utils.ConnectKF(mContext, loginBean);
            PointEventUtils.pointEvent(loginBean,
                    "117",
                    "kcsyjn",
                    "new_kcsyjn_sjsjssl_kf",
                    Utils.getSystem(),
                    Utils.getSystem(),
                    "index",
                    "三基试卷随时练-客服");

        });
        mContext.tv_phone.setOnClickListener(v -> {
            // Dials the number held now, which is the initial value unless getkcsyCommonInfo has
            // already succeeded.
            Utils.callPhoneNumber(mContext, phoneNumber);
            PointEventUtils.pointEvent(loginBean,
                    "118",
                    "kcsyjn",
                    "new_kcsyjn_sjsjssl_dh",
                    Utils.getSystem(),
                    Utils.getSystem(),
                    "index",
                    "三基试卷随时练-电话");
        });
        mContext.tv_buy.setOnClickListener(v -> {
            // Starts the purchase chain: getBuyPaperDetail, then getBuyPaperDetailDepartment,
            // which finally opens the buy dialog.
            getBuyPaperDetail();
            PointEventUtils.pointEvent(loginBean,
                    "119",
                    "kcsyjn",
                    "new_kcsyjn_sjsjssl_ljgm",
                    Utils.getSystem(),
                    Utils.getSystem(),
                    "index",
                    "三基试卷随时练-立即购买");
        });
        // Dispatches on the label text rather than the position, so reordering serverData does not
        // change which action a button runs.
        kcsyjnBottomAdapter.setItemClickListener(postion -> {
            // Practice first fetches the practice types and only opens the answer screen after
            // they arrive.
            if ("刷题试练".equals(serverData.get(postion))) {
                getTripleBaseList();
            } else if ("已购内容".equals(serverData.get(postion))) {
                // Purchased content opens its own screen and passes along the analytics fields for
                // event "116".
                Intent intent = new Intent(mContext, PurchaseActivity.class);
                intent.putExtra("point_id", "116");
                intent.putExtra("point_type", "kcsyjn");
                intent.putExtra("point_type_detail", "new_kcsyjn_sjsjssl_ygnr");
                intent.putExtra("sourceType", "index");
                intent.putExtra("pointName", "三基试卷随时练-已购内容");
                mContext.nextActivity(intent, false);
            }
        });
        // Tapping any picture also starts the purchase flow, the same as the buy button.
        kcsyjnPicturesAdapter.setItemClickListener(postion -> {
            getBuyPaperDetail();
        });
        mContext.tv_fav.setOnClickListener(v -> {
            // Sends the opposite of the current flag: when already favourited it sends 0 (cancel),
            // otherwise 1 (add); isFav itself only changes after the server answers "200".
            if (isFav) {
                setGoodsFav(model.getData().getId() + "", 0);
            } else {
                setGoodsFav(model.getData().getId() + "", 1);
            }
        });
        mContext.tab_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                currentPosition = position;
                // Tab 1 shows the home list scrolled toward the service section; the target is the
                // picture count plus two, so with 3 pictures it scrolls to position 5.
                if (position == 1) {
                    mContext.rv_home.setVisibility(View.VISIBLE);
                    mContext.rv_discuss.setVisibility(View.GONE);
                    mContext.c_layout_null.setVisibility(View.GONE);
                    mContext.rv_home.smoothScrollToPosition(picList.size() + 2);
                    PointEventUtils.pointEvent(loginBean,
                            "114",
                            "kcsyjn",
                            "new_kcsyjn_sjsjssl_fwnr",
                            Utils.getSystem(),
                            Utils.getSystem(),
                            "index",
                            "三基试卷随时练-服务内容");
                } else if (position == 2) {
                    // Tab 2 swaps to the comment list and refetches the comments each time it is
                    // selected; getGoodsDiscuss then picks between the list and the empty layout.
                    mContext.rv_home.setVisibility(View.GONE);
                    mContext.rv_discuss.setVisibility(View.VISIBLE);
                    getGoodsDiscuss(model.getData().getId());
                } else if (position == 0) {
                    // Tab 0 jumps to the top without animation and hides the empty-state layout
                    // that tab 2 may have shown.
                    mContext.rv_home.setVisibility(View.VISIBLE);
                    mContext.rv_discuss.setVisibility(View.GONE);
                    mContext.c_layout_null.setVisibility(View.GONE);
                    mContext.rv_home.scrollToPosition(0);
                    PointEventUtils.pointEvent(loginBean,
                            "113",
                            "kcsyjn",
                            "new_kcsyjn_sjsjssl_kcxq",
                            Utils.getSystem(),
                            Utils.getSystem(),
                            "index",
                            "三基试卷随时练-课程详情");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Sends the tapped comment's current like flag unchanged; the local list is not updated
        // afterwards, so it shows the old state until the next getGoodsDiscuss.
        goodsAdapter.setItemClickListener(position -> {
            int isLike = goodsDiscussBeanList.get(position).getIsLike();
            addGoodsLike(goodsDiscussBeanList.get(position).getId(), isLike);
        });
    }


    /*
     获取试卷购买的信息
     */
    public void getBuyPaperDetail() {
        // Fetches the purchase options for the logged-in user. A "200" reply is expected to hold
        // an array whose first element lists exam types and whose second lists departments.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());

        // The loading dialog is shown before the request and dismissed in both onSuccess and
        // onFailure.
        AlertDialog alertDialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class)
                .getBuyPaperDetail(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {

                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        alertDialog.dismiss();
                        if ("200".equals(checkVerifyCodeBean.getStatus())) {
                            // getData() is a loosely typed object, so it is turned back into JSON
                            // text and re-parsed to reach the nested arrays.
                            String s = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray jsonArray = parser.parse(s).getAsJsonArray();
                            // With fewer than two inner arrays nothing is stored and no dialog
                            // opens.
                            if (jsonArray.size() >= 2) {
                                //试卷分类
                                JsonArray typeJsonArray = jsonArray.get(0).getAsJsonArray();
                                //院系
                                JsonArray departJsonArray = jsonArray.get(1).getAsJsonArray();

                                List<DialogBean.ExamType> typeList = new ArrayList<>();
                                List<DialogBean.ExamTypeName> departList = new ArrayList<>();

                                typeList.clear();
                                departList.clear();

                                // Each element becomes one exam type; the department loop below
                                // works the same way.
                                for (int i = 0; i < typeJsonArray.size(); i++) {
                                    DialogBean.ExamType bean = gson.fromJson(typeJsonArray.get(i), DialogBean.ExamType.class);
                                    typeList.add(bean);
                                }

                                for (int i = 0; i < departJsonArray.size(); i++) {
                                    DialogBean.ExamTypeName bean = gson.fromJson(departJsonArray.get(i), DialogBean.ExamTypeName.class);
                                    departList.add(bean);
                                }

                                // Both lists replace any from an earlier purchase attempt on the
                                // shared dialogBean.
                                dialogBean.setExamTypeList(typeList);
                                dialogBean.setExamTypeNameList(departList);

                                // Loads the children of the first department with isFirst true, so
                                // the buy dialog opens once they arrive; no adapter or listener is
                                // needed in this mode.
                                getBuyPaperDetailDepartment(dialogBean.getExamTypeNameList().get(0), true, null, null);
                            }
                        } else if ("403".equals(checkVerifyCodeBean.getStatus())) {
                            // Session rejected: the stored "userInfo" entry is cleared, and the
                            // dialog's OK button opens login with the task cleared, so the user
                            // cannot go back to this screen.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }); //跳转到登录页面  这个也属于提示
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                        alertDialog.dismiss();
                    }
                }));
    }

    /**
     * Loads the departments under one genre into bean's child list. With isFirst true it opens the
     * buy dialog on dialogBean; otherwise it resets departmentAdapter3 to the new children with
     * item 0 selected and fires itemClickListener for item 0, so in that mode the adapter must be
     * non-null.
     */
    public void getBuyPaperDetailDepartment(DialogBean.ExamTypeName bean, boolean isFirst, DialogDepartmentAdapter departmentAdapter3, ItemClickListener itemClickListener) {
        Map map = new HashMap<String, String>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // The genre id is sent as a string, so 5 becomes "5".
        map.put("departmentType", bean.getGenre_id() + "");
        BookReq.getInstance().getService(BookService.class)
                .getBuyPaperDetailDepartment(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if ("200".equals(checkVerifyCodeBean.getStatus())) {
                            String s = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray jsonArray = parser.parse(s).getAsJsonArray();
                            if (jsonArray != null) {
                                List<DialogBean.ExamTypeName> departmentList = new ArrayList<>();
                                departmentList.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    DialogBean.ExamTypeName departmentBean = gson.fromJson(jsonArray.get(i), DialogBean.ExamTypeName.class);
                                    departmentList.add(departmentBean);
                                }
                                // The bean's own child list is cleared and refilled rather than
                                // given a new list.
                                bean.getChildList().clear();
                                bean.getChildList().addAll(departmentList);

                                if (isFirst) {
                                    // The dialog's callback only logs the total fee it reports.
                                    SlipDialog.getInstance().buy3GDialog(mContext, dialogBean, (totalFee) -> {
                                        Logcat.e(TAG, "总花费：" + totalFee);
                                    });
                                } else {
                                    // Selects the first child and, when a listener is given, acts
                                    // as if item 0 were clicked so dependent selections follow.
                                    departmentAdapter3.setNewData(bean.getChildList(), 0);
                                    if (itemClickListener != null) {
                                        itemClickListener.clickItemListener(0);
                                    }
                                }
                            }
                        } else if ("403".equals(checkVerifyCodeBean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }); //跳转到登录页面  这个也属于提示
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    /**
     * Fetches the customer-service phone number for the "kcsyjn" module; only the first record is
     * used, and a non-"200" reply shows its data as a toast.
     */
    public void getkcsyCommonInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("infoCode", "telephone");
        map.put("modelCode", "kcsyjn");

        // Dismissed on both success and failure paths.
        AlertDialog alertDialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class)
                .kcsyCommonInfo(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        alertDialog.dismiss();
                        if ("200".equals(checkVerifyCodeBean.getStatus())) {
                            String data = Utils.ObjectToJSON(checkVerifyCodeBean.getData());

                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = parser.parse(data).getAsJsonArray();

                            Gson gson = Utils.initGson();
                            if (jsonArray != null && jsonArray.size() > 0) {
                                // A reply with an empty array leaves phoneNumber as it was.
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
                        Logcat.e(TAG, e.getMessage() + "");
                        alertDialog.dismiss();
                    }
                }));
    }

    /**
     * Fetches the practice types, stores them in the model and opens the answer-card screen with
     * card type "12".
     */
    public void getTripleBaseList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        BookReq.getInstance().getService(BookService.class)
                .getTripleBaseList(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if ("200".equals(checkVerifyCodeBean.getStatus())) {
                            String data = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();

                            JsonArray jsonArray = parser.parse(data).getAsJsonArray();
                            if (jsonArray != null) {
                                // A fresh list on each call, so results never mix with an earlier
                                // fetch.
                                List<Practice3GTypeBean> list = new ArrayList<>();
                                list.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    Practice3GTypeBean bean = gson.fromJson(jsonArray.get(i), Practice3GTypeBean.class);
                                    // Null entries are skipped, so the list holds only parsed
                                    // types.
                                    if (bean != null) {
                                        list.add(bean);
                                    }
                                }
                                // The list is set before the model is put in the intent, so the
                                // extra carries the new practice types.
                                model.setData3gList(list);
                                Intent intent = new Intent(mContext, AnswerCardActivity.class);
                                intent.putExtra("data", model);
                                intent.putExtra("title", "刷题试练");
                                intent.putExtra("card_type", "12");
                                intent.putExtra("point_id", "115");
                                intent.putExtra("point_type", "kcsyjn");
                                intent.putExtra("point_type_detail", "new_kcsyjn_sjsjssl_stlx");
                                intent.putExtra("sourceType", "index");
                                intent.putExtra("pointName", "三基试卷随时练-刷题练习");
                                mContext.nextActivity(intent, false);
                            }
                        } else if ("403".equals(checkVerifyCodeBean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }); //跳转到登录页面  这个也属于提示
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    /**
     * true registers and false unregisters the same listener instance with the customer-service
     * SDK; unregistering needs that same object, which is why it is kept in a field.
     */
    private void addUnreadCountChangeListener(boolean flag) {
        Unicorn.addUnreadCountChangeListener(listener, flag);
    }

    /**
     * Must be called when the activity is destroyed, otherwise the listener stays registered and
     * keeps updating the badge on a finished screen.
     */
    public void onDestroy() {
        addUnreadCountChangeListener(false);
    }

    /*
     * 服务条款是否已经收藏
     * */
    public void isGoodsFav(String id) {
        // Asks whether this product is favourited, using the "kcjn" code and favourite site "0";
        // the reply's isFav field sets the local flag and the icon.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", id);//商品详情ID
        map.put("code", "kcjn");
        map.put("favSite", "0");

        UserReq.getInstance().getService(UserService.class)
                .isGoodsFav(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (TextUtils.equals("200", checkVerifyCodeBean.getStatus())) {
                            String data = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonObject jsonObject = parser.parse(data).getAsJsonObject();
                            if (jsonObject != null) {
                                // Only 1 counts as favourited, so 1 gives true and 0 or any other
                                // value gives false.
                                int isFav_c = jsonObject.get("isFav").getAsInt();
                                isFav = (isFav_c == 1) ? true : false;
                                updateFav(isFav);
                            }
                        } else if (TextUtils.equals("403", checkVerifyCodeBean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }); //跳转到登录页面  这个也属于提示
                        } else {
                            // Any other status shows the reply's data as a toast.
                            ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    /*
     * 收藏或取消
     * */
    public void setGoodsFav(String id, int isFavStatus) {
        // Sends the requested state, 1 to add and 0 to remove, with the same code and site fields
        // as isGoodsFav.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", id);//商品详情ID
        map.put("code", "kcjn");
        map.put("favSite", "0");
        map.put("isFav", isFavStatus);//收藏为1  取消为0

        UserReq.getInstance().getService(UserService.class)
                .setGoodsFav(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (TextUtils.equals("200", checkVerifyCodeBean.getStatus())) {
                            // The flag follows the value that was requested, not a field of the
                            // reply; after a failed or rejected call it and the icon stay
                            // unchanged.
                            isFav = isFavStatus == 1 ? true : false;
                            if (isFav) {
                                ToastUtil.toastCenter(mContext, "已收藏");
                            } else {
                                ToastUtil.toastCenter(mContext, "取消收藏");
                            }
                            updateFav(isFav);
                        } else if (TextUtils.equals("403", checkVerifyCodeBean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }); //跳转到登录页面  这个也属于提示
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
     * Swaps the top drawable of the favourite button between its selected and normal icons;
     * intrinsic bounds size it to the image itself.
     */
    public void updateFav(boolean flag) {
        Drawable drawable;
        if (flag) {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_train_fav_sel, null);
            mContext.tv_fav.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_train_fav_nor, null);
            mContext.tv_fav.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }


    /**
     * Sends a like request for one comment with the isLike value supplied by the caller; the
     * result is only logged and the comment list is not refreshed.
     */
    public void addGoodsLike(int discussID, int isLike) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("discussID", discussID);//评论ID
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
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }); //跳转到登录页面  这个也属于提示
                        } else {
                            Logcat.i(TAG, checkVerifyCodeBean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Network failures are logged only, with no message shown to the user.
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }

    /**
     * Loads all comments for the product under the "kcjn" code, replaces the shared list, updates
     * the count header and picks between the list and the empty layout.
     */
    public void getGoodsDiscuss(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", id);//商品id
        map.put("goodsCode", "kcjn");

        // Dismissed after any status branch in onSuccess and also in onFailure.
        AlertDialog alertDialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .getGoodsDiscuss(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (TextUtils.equals("200", checkVerifyCodeBean.getStatus())) {
                            String data = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = parser.parse(data).getAsJsonArray();
                            if (jsonArray != null) {
                                // Parsing fills a separate list first, so an exception while
                                // parsing leaves the comments shown before intact.
                                List<GoodsDiscussBean> list = new ArrayList<>();
                                list.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    GoodsDiscussBean goodsDiscussBean = gson.fromJson(jsonArray.get(i), GoodsDiscussBean.class);
                                    list.add(goodsDiscussBean);
                                }
                                // Cleared and refilled in place, so the like-click handler's
                                // positions still index the same list the adapter shows.
                                goodsDiscussBeanList.clear();
                                goodsDiscussBeanList.addAll(list);

                                goodsAdapter.setNewData(goodsDiscussBeanList);
                                // The header uses full-width brackets, so 3 comments show "评论（3）".
                                discussNumAdapter.setNewData("评论（" + goodsDiscussBeanList.size() + "）");
                                // An empty result hides the list and shows the empty-state layout
                                // instead.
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
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }); //跳转到登录页面  这个也属于提示
                        } else {
                            ToastUtil.toastCenter(mContext, checkVerifyCodeBean.getData() + "");
                        }
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                        alertDialog.dismiss();
                        // The failure message is shown as a toast as well as logged.
                        ToastUtil.toastCenter(mContext, e.getMessage() + "");
                    }
                }));
    }


}
