/*
 * Runs a filterable, paged book list for MedicalBookListActivity. setAdapter attaches five
 * RecyclerViews to their adapters, setOnListener registers the click, scroll and search handlers,
 * and getBookDepartment fills the left department column. Every filter change updates presenter
 * fields and calls getBookListData for page 0: price order from the header, category from the
 * rv_km panel, VIP service from the rv_type panel, or department from the left column. Scrolling
 * near the end asks for the next page, and each response replaces or extends the book list held in
 * MedicalBookListModel. Tapping a book calls getKCSYSkillDetail, which fetches its detail and
 * opens either the detail screen or the payment screen.
 */
package com.peltavio.xxy.main.learn.eightmodule.medical_book;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import com.peltavio.xxy.main.learn.eightmodule.bean.MedicalBookBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.adapter.MedicalBookKMAdapter;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.adapter.MedicalBookLeftTitleAdapter;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.adapter.MedicalBookListAdapter;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KSBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel;
import com.peltavio.xxy.main.learn.eightmodule.video.adapter.VideoListTitleTypeAdapter;
import com.peltavio.xxy.main.learn.eightmodule.video.adapter.VideoTypeAdapter;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.req.BookReq;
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

/**
 * Holds the filter state (price order, category mark, VIP filter, selected department) and the
 * paging state for the list screen. Every request reads these fields, so a handler must update
 * them before it calls getBookListData.
 */
public class MedicalBookListPresenter extends BasePresenter {
    /**
     * Cast in the constructor, so the presenter only works with a MedicalBookListActivity; passing
     * any other Activity throws ClassCastException.
     */
    MedicalBookListActivity mContext;
    /**
     * Owns the department list and the book list; the adapters receive these lists and are
     * refreshed from them after each accepted response.
     */
    MedicalBookListModel mModel;

    /**
     * Read from the launching Intent's "is_eight" extra and null when absent. Only "0", together
     * with all three point fields being set, selects the first set of tracking arguments. The
     * value is forwarded unchanged to the detail and payment screens.
     */
    private String isEight;
    public MedicalBookListPresenter(Activity mContext) {
        super(mContext);
        this.mContext = (MedicalBookListActivity) mContext;
        this.mModel = new MedicalBookListModel();
        isEight = mContext.getIntent().getStringExtra("is_eight");
    }

    private MedicalBookListAdapter listAdapter;
    private MedicalBookLeftTitleAdapter leftTitleAdapter;

    /**
     * Header row with the price-order, category and VIP-service controls. It is built with the
     * initial isPrice and panel flags, then kept in sync through updateShow and updateShowType.
     */
    private VideoListTitleTypeAdapter titleTypeAdapter;
    private VideoTypeAdapter vipTypeAdapter;
    private MedicalBookKMAdapter typeAdapter;

    /**
     * Index into getVipService(). That list drops "vip折扣服务" when loginBean.getIsB() is not 1, so
     * the same index can name different labels for different users.
     */
    private int currentOneType = 0;  //  VIP类型下标
    private String title1 = "";    //  vip服务

    /**
     * Index into getType(), whose five labels are fixed.
     */
    private int currentOneIndex = 0;  //  科目下标
    private String title2 = "";    //  科目

    private int isPrice = 0;  //0:全部 1:从低到高 2:从高到低
    private boolean isShowKM = false;  // 展开科目类型
    private boolean isShowType = false;  // 展开VIP服务类型

    /**
     * Sent to the server as a string, so -1 becomes "-1".
     */
    private int vipType = -1;  //-1:全部 1:VIP折扣服务 2:未开通 5:已开通

    /**
     * Total reported by the last accepted page response; load-more stops once the list holds this
     * many books. It starts at 0, so scrolling loads nothing before the first page arrives.
     */
    private int totalCountTwo = 0;

    /**
     * Time of the first tap on the title, or 0 after a completed double tap.
     */
    private long exitTime = 0;

    /**
     * Filter handlers reset this to 0 before reloading. Otherwise only the success handler of
     * getBookListData moves it, to the page it has just applied, and load-more asks for this value
     * plus one.
     */
    private int pageIndex = 0;
    /**
     * Page size, sent as a string. With 15 per page and a total of 40, pages 0, 1 and 2 hold 15,
     * 15 and 10 books.
     */
    private String pageShow = "15";

    /**
     * Department picked in the left column. It is null until the user taps one, and until then
     * every request sends an empty departmentId.
     */
    private KSBean currBean;

    /**
     * Category mark sent as counterMark; "-1" matches the initial "全部" choice.
     */
    private String counterMark = "-1";


    /**
     * 统计相关参数
     */
    protected String point_id = "";
    /**
     * Handlers choose the first set of tracking arguments only when all three of these are
     * non-empty and isEight is "0"; otherwise they report the second set.
     */
    protected String point_type = "";
    protected String point_type_detail = "";

    /**
     * Handlers read these fields at click time, so values set here affect every later event
     * choice, not the ones already reported.
     */
    public void setPointEvent(String point_id, String point_type, String point_type_detail){
        this.point_id = point_id;
        this.point_type = point_type;
        this.point_type_detail = point_type_detail;
    }

    @Override
    public void setAdapter() {
        // The header starts from the current isPrice (0) with both panels closed.
        titleTypeAdapter = new VideoListTitleTypeAdapter(new LinearLayoutHelper(),isPrice,isShowKM,isShowType);
        mContext.rv_top.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_top.setAdapter(titleTypeAdapter);

        // The VIP panel labels come from getVipService, which depends on loginBean as it is at
        // this moment.
        vipTypeAdapter = new VideoTypeAdapter(new LinearLayoutHelper(),getVipService());
        mContext.rv_type.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_type.setAdapter(vipTypeAdapter);

        typeAdapter = new MedicalBookKMAdapter(new LinearLayoutHelper(),getType());
        mContext.rv_km.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_km.setAdapter(typeAdapter);

        leftTitleAdapter = new MedicalBookLeftTitleAdapter(new LinearLayoutHelper(), mModel.getKsBeanList());
        mContext.rv_title.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_title.setAdapter(leftTitleAdapter);

        // totalCountTwo is still 0 here; the real total reaches the adapter with the first page
        // response.
        listAdapter = new MedicalBookListAdapter(mModel.getBookDataList(),totalCountTwo);
        mContext.rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        mContext.rv_home.setAdapter(listAdapter);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> mContext.finish());
        // Double tap on the title. The first tap stores the time, and a second tap within one
        // second scrolls the list to position 0 and resets exitTime to 0, so a third tap starts a
        // new pair. For example, taps at 0 ms and 700 ms scroll, while taps at 0 ms and 1200 ms
        // only restart the timer.
        mContext.tv_title.setOnClickListener(v -> {
            if ((System.currentTimeMillis() - exitTime) > 1000) {
                exitTime = System.currentTimeMillis();
            } else {
                /** 当前界面显示数目大于0，则返回第一个*/
                if (mModel.getBookDataList().size() > 0) {
                    mContext.rv_home.smoothScrollToPosition(0);

                }
                exitTime = 0;
            }
        });
        titleTypeAdapter.setItemClickListener(this::TitleListener);
        // The two header buttons toggle mutually exclusive panels. Opening one hides the other and
        // clears its flag; a second tap on the same button only hides its own panel.
        titleTypeAdapter.setClickListener(view -> {
            switch (view.getId()){
                case R.id.ll_km:
                    if (isShowKM == false){
                        isShowKM = true;
                        // Highlights the current category so the reopened panel shows the active
                        // choice.
                        typeAdapter.setSelectPosition(currentOneIndex);
                        mContext.rv_km.setVisibility(View.VISIBLE);
                        mContext.rv_type.setVisibility(View.GONE);
                        isShowType = false;
                        // Passes the now-false isShowType so the header shows the VIP panel as
                        // closed, with both current labels.
                        titleTypeAdapter.updateShowType(isShowType,title1,title2);

                    }else {
                        isShowKM = false;
                        mContext.rv_km.setVisibility(View.GONE);
                    }
                    break;
                case R.id.ll_type:
                    if (isShowType == false){
                        isShowType = true;
                        // Highlights the current VIP choice before the panel becomes visible.
                        vipTypeAdapter.setSelectPosition(currentOneType);
                        mContext.rv_type.setVisibility(View.VISIBLE);
                        mContext.rv_km.setVisibility(View.GONE);
                        isShowKM = false;
                        titleTypeAdapter.updateShow(isShowKM);
                    }else {
                        isShowType = false;
                        mContext.rv_type.setVisibility(View.GONE);
                    }
                    break;
            }


        });
        // Category choice. The label at index maps to counterMark (全部 -1, 热门 3, 最新 2, 推荐 1, 无 0),
        // and then page 0 is reloaded. The switch matches labels, not positions, so reordering
        // getType() does not change which mark each label sends.
        typeAdapter.setItemClickListener(index -> {
            currentOneIndex = index;
            isShowKM = false;
            mContext.rv_km.setVisibility(View.GONE);
            typeAdapter.setSelectPosition(currentOneIndex);
            switch (getType().get(index)){
                case "全部":
                    counterMark = "-1";
                    // The first tracking set applies only when all three point fields are set and
                    // isEight equals "0"; a null isEight fails this test. The same test chooses
                    // the set in the VIP, department and price handlers.
                    if (!TextUtils.isEmpty(point_id) && !TextUtils.isEmpty(point_type) && !TextUtils.isEmpty(point_type_detail)&& TextUtils.equals(isEight,"0")) {
                        PointEventUtils.pointEvent(loginBean, "75",
                                "book", "new_book_lx", Utils.getSystem(), Utils.getSystem(), "index",
                                "首页电子书-类型-全部");
                    } else {
                        PointEventUtils.pointEvent(loginBean, "41",
                                "kslx:byfw:yyts", "kslx:byfw:yyts:lx",
                                Utils.getSystem(), Utils.getSystem(), "kslx", "医学图书-类型-全部");
                    }
                    break;
                case "热门":
                    counterMark = "3";
                    if (!TextUtils.isEmpty(point_id) && !TextUtils.isEmpty(point_type) && !TextUtils.isEmpty(point_type_detail)&& TextUtils.equals(isEight,"0")) {
                        PointEventUtils.pointEvent(loginBean, "76",
                                "book", "new_book_lx", Utils.getSystem(), Utils.getSystem(), "index",
                                "首页电子书-类型-热门");
                    } else {
                        PointEventUtils.pointEvent(loginBean, "42",
                                "kslx:byfw:yyts", "kslx:byfw:yyts:lx",
                                Utils.getSystem(), Utils.getSystem(), "kslx", "医学图书-类型-热门");
                    }
                    break;
                case "最新":
                    counterMark = "2";
                    if (!TextUtils.isEmpty(point_id) && !TextUtils.isEmpty(point_type) && !TextUtils.isEmpty(point_type_detail)&& TextUtils.equals(isEight,"0")) {
                        PointEventUtils.pointEvent(loginBean, "77",
                                "book", "new_book_lx", Utils.getSystem(), Utils.getSystem(), "index",
                                "首页电子书-类型-最新");
                    } else {
                        PointEventUtils.pointEvent(loginBean, "43",
                                "kslx:byfw:yyts", "kslx:byfw:yyts:lx",
                                Utils.getSystem(), Utils.getSystem(), "kslx", "医学图书-类型-最新");
                    }
                    break;
                case "推荐":
                    counterMark = "1";
                    if (!TextUtils.isEmpty(point_id) && !TextUtils.isEmpty(point_type) && !TextUtils.isEmpty(point_type_detail)&& TextUtils.equals(isEight,"0")) {
                        PointEventUtils.pointEvent(loginBean, "78",
                                "book", "new_book_lx", Utils.getSystem(), Utils.getSystem(), "index",
                                "首页电子书-类型-推荐");
                    } else {
                        PointEventUtils.pointEvent(loginBean, "44",
                                "kslx:byfw:yyts", "kslx:byfw:yyts:lx",
                                Utils.getSystem(), Utils.getSystem(), "kslx", "医学图书-类型-推荐");
                    }

                    break;
                case "无":
                    counterMark = "0";
                    if (!TextUtils.isEmpty(point_id) && !TextUtils.isEmpty(point_type) && !TextUtils.isEmpty(point_type_detail)&& TextUtils.equals(isEight,"0")) {
                        PointEventUtils.pointEvent(loginBean, "79",
                                "book", "new_book_lx", Utils.getSystem(), Utils.getSystem(), "index",
                                "首页电子书-类型-无");
                    } else {
                        PointEventUtils.pointEvent(loginBean, "45",
                                "kslx:byfw:yyts", "kslx:byfw:yyts:lx",
                                Utils.getSystem(), Utils.getSystem(), "kslx", "医学图书-类型-无");
                    }
                    break;
            }
            // The header label comes from the same fixed list, so it matches the case just taken.
            title2 = getType().get(currentOneIndex);
            titleTypeAdapter.updateShowType(isShowType,title1,title2);
            titleTypeAdapter.updateShow(isShowKM);
            // Paging restarts for the new filter; the page-0 response replaces the list and sets
            // the field again.
            pageIndex = 0;
            // With no department tapped yet, an empty departmentId requests books from every
            // department.
            if (currBean == null){
                getBookListData("",isPrice,""+vipType,0,counterMark);
            }else {
                getBookListData(currBean.getDepartmentId(),isPrice,""+vipType,0,counterMark);
            }
        });
        // VIP filter choice. The switch matches the label, not the position, because
        // getVipService() omits "vip折扣服务" when loginBean.getIsB() is not 1. With isB 0 the list is
        // [全部, 未开通, 已开通], so position 1 gives vipType 2; with isB 1, position 1 gives vipType 1. A
        // label with no matching case leaves vipType unchanged.
        vipTypeAdapter.setItemClickListener(position -> {
            currentOneType = position;
            isShowType = false;
            switch (getVipService().get(position)){
                case "全部":
                    vipType = -1;
                    if (!TextUtils.isEmpty(point_id) && !TextUtils.isEmpty(point_type) && !TextUtils.isEmpty(point_type_detail)&& TextUtils.equals(isEight,"0")) {
                        PointEventUtils.pointEvent(loginBean, "71",
                                "book", "new_book_hy", Utils.getSystem(), Utils.getSystem(), "index",
                                "首页电子书-会员服务-全部");
                    } else {
                        PointEventUtils.pointEvent(loginBean, "40",
                                "kslx:byfw:yyts", "kslx:byfw:yyts:hyfw",
                                Utils.getSystem(), Utils.getSystem(), "kslx", "医学图书-会员服务-全部");
                    }
                    break;
                case "vip折扣服务":
                    vipType = 1;
                    if (!TextUtils.isEmpty(point_id) && !TextUtils.isEmpty(point_type) && !TextUtils.isEmpty(point_type_detail)&& TextUtils.equals(isEight,"0")) {
                        PointEventUtils.pointEvent(loginBean, "72",
                                "book", "new_book_hy", Utils.getSystem(), Utils.getSystem(), "index",
                                "首页电子书-会员服务-VIP折扣");
                    } else {
                        PointEventUtils.pointEvent(loginBean, "37",
                                "kslx:byfw:yyts", "kslx:byfw:yyts:hyfw",
                                Utils.getSystem(), Utils.getSystem(), "kslx", "医学图书-会员服务-折扣");
                    }
                    break;
                case "未开通":
                    vipType = 2;
                    if (!TextUtils.isEmpty(point_id) && !TextUtils.isEmpty(point_type) && !TextUtils.isEmpty(point_type_detail)&& TextUtils.equals(isEight,"0")) {
                        PointEventUtils.pointEvent(loginBean, "73",
                                "book", "new_book_hy", Utils.getSystem(), Utils.getSystem(), "index",
                                "首页电子书-会员服务-未开通");
                    } else {
                        PointEventUtils.pointEvent(loginBean, "38",
                                "kslx:byfw:yyts", "kslx:byfw:yyts:hyfw",
                                Utils.getSystem(), Utils.getSystem(), "kslx", "医学图书-会员服务-未开通");
                    }
                    break;
                case "已开通":
                    vipType = 5;

                    if (!TextUtils.isEmpty(point_id) && !TextUtils.isEmpty(point_type) && !TextUtils.isEmpty(point_type_detail)&& TextUtils.equals(isEight,"0")) {
                        PointEventUtils.pointEvent(loginBean, "74",
                                "book", "new_book_hy", Utils.getSystem(), Utils.getSystem(), "index",
                                "首页电子书-会员服务-已开通");
                    } else {
                        PointEventUtils.pointEvent(loginBean, "39",
                                "kslx:byfw:yyts", "kslx:byfw:yyts:hyfw",
                                Utils.getSystem(), Utils.getSystem(), "kslx", "医学图书-会员服务-已开通");
                    }
                    break;
            }
            // isShowType was cleared above and the panel is hidden here, so updateShowType draws
            // the header closed with the new label.
            title1 = getVipService().get(position);
            mContext.rv_type.setVisibility(View.GONE);
            vipTypeAdapter.setSelectPosition(currentOneType);
            titleTypeAdapter.updateShowType(isShowType,title1,title2);
            pageIndex = 0;
            if (currBean == null){
                getBookListData("",isPrice,""+vipType,0,counterMark);
            }else {
                getBookListData(currBean.getDepartmentId(),isPrice,""+vipType,0, counterMark);
            }
        });
        // Department choice compares by reference, so tapping the selected department again does
        // nothing. Position 0 is the "全部" entry with an empty departmentId that getBookDepartment
        // adds.
        leftTitleAdapter.setItemClickListener(position -> {
            if (currBean != mModel.getKsBeanList().get(position)){
                currBean = mModel.getKsBeanList().get(position);
                leftTitleAdapter.setSelectPosition(position);
                pageIndex = 0;
                // Unlike the other handlers, this one reloads before reporting the event, and it
                // passes the field pageIndex, which was set to 0 just above.
                getBookListData(currBean.getDepartmentId(),isPrice,""+vipType,pageIndex, counterMark);
                if (!TextUtils.isEmpty(point_id) && !TextUtils.isEmpty(point_type) && !TextUtils.isEmpty(point_type_detail)&& TextUtils.equals(isEight,"0")) {
                    // The department id takes the place of the fixed numeric string the other
                    // handlers pass, and the department name takes the place of the label text.
                    PointEventUtils.pointEvent(loginBean, currBean.getDepartmentId(),
                            "book", "new_book_ks", Utils.getSystem(), Utils.getSystem(), "index",
                            currBean.getDepartmentName()+"");
                } else {
                    PointEventUtils.pointEvent(loginBean, currBean.getDepartmentId(),
                            "kslx:byfw:yyts", "kslx:byfw:yyts:kjll",
                            Utils.getSystem(), Utils.getSystem(), "kslx", currBean.getDepartmentName()+"");
                }

            }

        });
        // A plain tap on a book passes an empty type, so getKCSYSkillDetail always opens the
        // detail screen from here and never the payment screen.
        listAdapter.setItemClickListener(position -> {
            MedicalBookBean bean = mModel.getBookDataList().get(position);
            if (bean != null) {
                getKCSYSkillDetail(bean,"");
            }
        });
        // Buy button. Free books (either price 0) and books whose vipType is "0", "3", "4", "6" or
        // "7" go straight to detail. Any other book requests detail with type "buy", and
        // getKCSYSkillDetail applies the same test, so it opens payment. For example, price 30,
        // discount 20 and vipType "2" lead to payment, while the same book with vipType "3" opens
        // the detail screen.
        listAdapter.setItemClickListener2(position -> {
            MedicalBookBean book = mModel.getBookDataList().get(position);

            if (book.getDisCountPrice() == 0 || book.getKc_price() == 0){
                getKCSYSkillDetail(book,"");
            }else {
                if (TextUtils.equals(book.getVipType(), "0") || TextUtils.equals(book.getVipType(), "3") || TextUtils.equals(book.getVipType(), "4") || TextUtils.equals(book.getVipType(), "6") || TextUtils.equals(book.getVipType(), "7")){
                    getKCSYSkillDetail(book,"");
                }else{
                    getKCSYSkillDetail(book,"buy");
                    // The purchase event is reported only on this branch, with a single fixed set
                    // of arguments.
                    PointEventUtils.pointEvent(loginBean, "49",
                            "kslx:byfw:yyts", "kslx:byfw:yyts:ljgm",
                            Utils.getSystem(), Utils.getSystem(), "kslx", "医学图书-立即购买");

                }
            }

        });
        // Load-more fires only while fewer books are loaded than totalCountTwo, and asks for the
        // page after the last applied one. With a total of 40 and 30 loaded after page 1, it
        // requests page 2, and at 40 it stops. Repeated triggers before a response all ask for the
        // same page, and getBookListData applies only the first response.
        mContext.rv_home.addOnScrollListener(new LoadingMoreRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (mModel.getBookDataList().size() < totalCountTwo) {
                    if (currBean == null){
                        getBookListData("",isPrice,""+vipType,pageIndex + 1,counterMark);
                    }else {
                        getBookListData(currBean.getDepartmentId(),isPrice,""+vipType,pageIndex + 1, counterMark);
                    }



                }
            }
        });
        // Opens the search screen in book-search mode and passes fixed tracking extras for that
        // screen.
        mContext.tv_search.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SearchActivity.class);
            intent.putExtra("title", "医学图书搜索");
            intent.putExtra("search_type", SearchActivity.Search_Type_Book);
            intent.putExtra("point_id", "48");
            intent.putExtra("point_type", "kslx:byfw:yyts");
            intent.putExtra("point_type_detail", "kslx:byfw:yyts:kjss");
            intent.putExtra("sourceType", "kslx");
            intent.putExtra("pointName", "医学图书-课件搜索");
            mContext.nextActivity(intent, false);
        });

    }

    /**
     * The tapped position is used directly as isPrice, so the header's item order must match the
     * server's order codes. Position 0 reloads the list without reporting any event.
     */
    private void TitleListener(int position) {
        isPrice = position;  //0:默认 1:从低到高 2:从高到低
        pageIndex = 0;
        if (currBean == null){
            getBookListData("",isPrice,""+vipType,0,counterMark);
        }else {
            getBookListData(currBean.getDepartmentId(),isPrice,""+vipType,0, counterMark);
        }

        if (!TextUtils.isEmpty(point_id) && !TextUtils.isEmpty(point_type) && !TextUtils.isEmpty(point_type_detail)&& TextUtils.equals(isEight,"0")) {
            if (position == 1){
                PointEventUtils.pointEvent(loginBean, "81",
                        "book", "new_book_jg", Utils.getSystem(), Utils.getSystem(), "index",
                        "首页电子书-价格-从低到高");
            }else if (position == 2){
                PointEventUtils.pointEvent(loginBean, "80",
                        "book", "new_book_jg", Utils.getSystem(), Utils.getSystem(), "index",
                        "首页电子书-价格-从高到低");
            }

        } else {
            if (position == 1){
                PointEventUtils.pointEvent(loginBean, "46",
                        "kslx:byfw:yyts", "kslx:byfw:yyts:jg",
                        Utils.getSystem(), Utils.getSystem(), "kslx", "医学图书-价格-升序");
            }else if (position == 2){
                PointEventUtils.pointEvent(loginBean, "47",
                        "kslx:byfw:yyts", "kslx:byfw:yyts:jg",
                        Utils.getSystem(), Utils.getSystem(), "kslx", "医学图书-价格-降序");
            }

        }

    }

    /**
     * Builds a new list on each call. "vip折扣服务" is included only when loginBean.getIsB() is 1, so
     * the list holds four entries or three. Each label must equal a case in the VIP click handler,
     * or tapping it leaves the filter as it was.
     */
    public List<String> getVipService(){
        List<String> list = new ArrayList<>();
        list.clear();
        list.add("全部");
        if (loginBean.getIsB() == 1){
            list.add("vip折扣服务");
        }
        list.add("未开通");
        list.add("已开通");
        return list;
    }

    /**
     * Fixed five labels. Each must equal a case in the category handler, which maps it to a
     * counterMark value.
     */
    public List<String> getType(){
        List<String> list = new ArrayList<>();
        list.clear();
        list.add("全部");
        list.add("热门");
        list.add("最新");
        list.add("推荐");
        list.add("无");
        return list;
    }

    /**
     * Fetches one book's detail behind a loading dialog and then picks a screen. isVip becomes "1"
     * for a free book or for vipType "0", "3", "4", "6" or "7", and "0" otherwise. A non-empty
     * type with isVip "0" opens the payment screen for a result; every other case opens the detail
     * screen with the built MedicalBookDetailModel.
     */
    public void getKCSYSkillDetail(MedicalBookBean book,String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("kcId", book.getId());
        map.put("userID", loginBean.getUserID());
        map.put("hid", loginBean.getHospitalID());
        map.put("sid",loginBean.getSid());

        // This dialog is dismissed in both onSuccess, whatever the status, and onFailure.
        AlertDialog alertDialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class)
                .kcsySkillDetail(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        alertDialog.dismiss();
                        if (response.getStatus().equals("200")) {
                            // response.getData() is serialized back to JSON text and reparsed so
                            // its fields can be read from a JsonObject. getAsJsonObject throws if
                            // the data is not a JSON object.
                            String str = Utils.ObjectToJSON(response.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(str);
                            JsonObject object = element.getAsJsonObject();
                            if (object != null) {
                                MedicalBookDetailModel serviceModel = new MedicalBookDetailModel();
                                // The same free or VIP-type test that the buy handler uses, so its
                                // "buy" requests always end at payment.
                                if (book.getKc_price() == 0 || book.getDisCountPrice() == 0){
                                    serviceModel.setIsVip("1");
                                }else {
                                    if (TextUtils.equals(book.getVipType(), "0") || TextUtils.equals(book.getVipType(), "3") || TextUtils.equals(book.getVipType(), "4") || TextUtils.equals(book.getVipType(), "6") || TextUtils.equals(book.getVipType(), "7")){
                                        serviceModel.setIsVip("1");
                                    }else {
                                        serviceModel.setIsVip("0");
                                    }
                                }


                                // The data must contain a "kcxq" object. If that key is absent,
                                // get returns null and this call throws.
                                KCDetailBean detailBean = gson.fromJson(object.get("kcxq").getAsJsonObject(), KCDetailBean.class);
                                serviceModel.setData(detailBean);

                                if (!TextUtils.isEmpty(type)){
                                    if (!TextUtils.equals(serviceModel.getIsVip(),"1")){
                                        // The payment request uses the server's title, image,
                                        // price and sPrice, but the list item's discount price and
                                        // id. The result returns under the payment activity's
                                        // Pay_request code.
                                        Intent intent = new Intent(mContext, AliPayActivity.class);
                                        PayBean payBean = new PayBean();
                                        payBean.setTitle(detailBean.getKc_title());
                                        payBean.setFm_url(detailBean.getKc_image_url());
                                        payBean.setPrice(detailBean.getKc_price());
                                        payBean.setsPrice(detailBean.getKc_sprice());
                                        payBean.setDisCountPrice(book.getDisCountPrice());
                                        payBean.setKcId(book.getId() + "");
                                        intent.putExtra("data", payBean);
                                        intent.putExtra("pay_type", "book");
                                        intent.putExtra("is_eight",isEight);
                                        intent.putExtra("point_id", "50");
                                        intent.putExtra("point_type","kslx:byfw:yyts");
                                        intent.putExtra("point_type_detail", "kslx:byfw:yyts:wgm");
                                        intent.putExtra("sourceType", "kslx");
                                        intent.putExtra("pointName", "医学图书-未购买");
                                        mContext.nextActivity(intent, AliPayActivity.Pay_request);
                                    }else {
                                        Intent intent = new Intent(mContext, MedicalBookDetailActivity.class);
                                        intent.putExtra("data", serviceModel);
                                        intent.putExtra("kcId", book.getId() + "");
                                        intent.putExtra("isEight", isEight);
                                        intent.putExtra("point_id", book.getId() + "");
                                        intent.putExtra("point_type", "kslx:byfw:yyts");
                                        intent.putExtra("point_type_detail", "kslx:byfw:yyts:kjll");
                                        intent.putExtra("sourceType", "kslx");
                                        intent.putExtra("pointName", book.getBookName()+"");
                                        mContext.nextActivity(intent, false);
                                    }
                                }else {
                                    Intent intent = new Intent(mContext, MedicalBookDetailActivity.class);
                                    intent.putExtra("data", serviceModel);
                                    intent.putExtra("kcId", book.getId() + "");
                                    intent.putExtra("isEight", isEight);
                                    intent.putExtra("point_id", book.getId() + "");
                                    intent.putExtra("point_type", "kslx:byfw:yyts");
                                    intent.putExtra("point_type_detail", "kslx:byfw:yyts:kjll");
                                    intent.putExtra("sourceType", "kslx");
                                    intent.putExtra("pointName", book.getBookName()+"");
                                    mContext.nextActivity(intent, false);
                                }

                            }
                        } else if (response.getStatus().equals("403")) {
                            // Status 403 clears the stored "userInfo" data. Once the user
                            // confirms, the app restarts at LoginActivity with NEW_TASK |
                            // CLEAR_TASK, so no earlier screen stays on the back stack.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // Any other status shows the response data as text in a centered
                            // toast.
                            ToastUtil.toastCenter(mContext, response.getData() + "");
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {

                        // A failure is only logged; the dialog closes and the user sees no
                        // message.
                        Logcat.e(TAG, e.getMessage() + "");
                        alertDialog.dismiss();

                    }
                }));
    }

    /**
     * Loads the department column with no loading dialog. The result always starts with a local
     * "全部" entry that has an empty id, so index 0 matches the unfiltered state. This method does
     * not reload the book list.
     */
    public void getBookDepartment() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid",loginBean.getSid());
        BookReq.getInstance().getService(BookService.class)
                .getBookDepartment(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (response.getStatus().equals("200")) {
                            String str = Utils.ObjectToJSON(response.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            /** 获取整个JSONArray数据的数组*/
                            JsonElement element = parser.parse(str);
                            // The data must be a JSON array; getAsJsonArray throws otherwise.
                            JsonArray array = element.getAsJsonArray();
                            if (array != null) {

                                List<KSBean> list = new ArrayList<>();
                                list.clear();
                                // Added first so that position 0 of the left column means no
                                // department filter.
                                KSBean bean = new KSBean("", "全部");
                                list.add(bean);
                                for (int i = 0; i < array.size(); i++) {
                                    // Elements that Gson maps to null, such as JSON null, are
                                    // skipped.
                                    KSBean ksBean = gson.fromJson(array.get(i), KSBean.class);
                                    if (ksBean != null) {
                                        list.add(ksBean);
                                    }
                                }

                                mModel.setKsBeanList(list);

                                leftTitleAdapter.setNewData(mModel.getKsBeanList());
                                // The list is never empty here because of the "全部" entry, so
                                // position 0 is always highlighted.
                                if (mModel.getKsBeanList().size() > 0){
                                    leftTitleAdapter.setSelectPosition(0);
                                }
                            }

                        } else if (response.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, response.getData() + "");
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }

    /**
     * Reloads page 0 with the current filters; before any department is tapped ("全部"), with an
     * empty departmentId.
     */
    public void getByBookListData() {
        // The field pageIndex is not reset here; it is set to 0 when the page-0 response is
        // applied.
        getBookListData(currBean == null ? "" : currBean.getDepartmentId(),isPrice,""+vipType,0, counterMark);
    }

    /**
     * Requests one page of books with the given filters. A page-0 response replaces the model's
     * book list. A later page is appended only if it is exactly one past the last applied page, so
     * duplicate or stale next-page responses are ignored. Each accepted response updates
     * totalCountTwo, which is passed to the adapter along with the list.
     */
    public void getBookListData(String departmentId,int isPrice,String vipType,int pageIndex,String mark) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid",loginBean.getSid());
        map.put("departmentId",departmentId);
        map.put("isPrice",isPrice);   //0 默认 1升序 2 降序
        map.put("pageIndex",pageIndex);
        map.put("pageShow",pageShow);
        map.put("version",Utils.getAppVersionCode(mContext));
        map.put("counterMark",mark);
        map.put("vipType",vipType);  // 筛选 -1全部 1折扣 2非会员 5会员
        Logcat.e(TAG,"start:" + Utils.getSystem());
        // Each request shows its own loading dialog. The 200, 403 and other-status branches and
        // onFailure all dismiss it.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class)
                .getAllBookList(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (response.getStatus().equals("200")) {
                            dialog.dismiss();
                                Logcat.e(TAG,"end:" + Utils.getSystem());
                            // Stale guard. For pageIndex > 0, a response is kept only when it
                            // follows the last applied page. For example, if two load-more
                            // triggers both ask for page 1, the first response sets the field to 1
                            // and the second sees 1 != 2 and returns. Page-0 responses always
                            // pass, so the latest filter reload replaces the list.
                            if (pageIndex > 0 && pageIndex != MedicalBookListPresenter.this.pageIndex + 1) {
                                return;
                            }
                            // The parameter shadows the field, hence the explicit outer-class
                            // reference.
                            MedicalBookListPresenter.this.pageIndex = pageIndex;
                            String str = Utils.ObjectToJSON(response.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(str);

                            JsonObject object_ = element.getAsJsonObject();
                            // The data must be an object with "totalCount" and a "book" array; a
                            // missing key makes get return null and the next call throw.
                            int count = object_.get("totalCount").getAsInt();
                            totalCountTwo = count;

                            JsonArray array = object_.get("book").getAsJsonArray();

                            List<MedicalBookBean> list = new ArrayList<>();
                            list.clear();
                            if (array != null) {

                                for (int i = 0; i < array.size(); i++) {
                                    MedicalBookBean medicalBookBean = gson.fromJson(array.get(i), MedicalBookBean.class);
                                    if (medicalBookBean != null) {
                                        list.add(medicalBookBean);
                                    }
                                }
                            }

                            if (pageIndex > 0){
                                // Appending at the current size keeps earlier pages in place and
                                // in order.
                                int position = mModel.getBookDataList().size();
                                mModel.getBookDataList().addAll(position,list);
                            }else {
                                mModel.setBookDataList(list);
                            }
                            // The adapter receives the model's list and the fresh total after
                            // every accepted page.
                            listAdapter.setNewData(mModel.getBookDataList(),totalCountTwo);

                        } else if (response.getStatus().equals("403")) {
                            dialog.dismiss();
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            dialog.dismiss();
                            ToastUtil.toastCenter(mContext, response.getData() + "");
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure leaves the list, the total and pageIndex unchanged, so the
                        // next load-more asks for the same page again.
                        dialog.dismiss();
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }


}
