/*
 * Runs a search screen over one of three catalogs, videos, courseware or books, picked by the
 * "search_type" intent extra, and turns typed text into paged server queries. Each text change
 * resets pageIndex to 0 and requests the first page; the scroll listener raises pageIndex and
 * appends further pages while fewer items are loaded than the totalCount stored in SearchModel.
 * Response callbacks write parsed beans into the model and hand the model's list to the matching
 * adapter. Taps on results either fetch and open the content directly, through videoThree,
 * courseWareThreeEight or getKCSYSkillDetail, or first pass through kcCheckOrder and
 * kcCheckPayOrder, which decide between playing, pointing to the order list and opening payment.
 * setAdapter has to run before setOnListener, which attaches listeners to the adapters setAdapter
 * creates.
 */
package com.peltavio.xxy.search;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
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
import com.peltavio.xxy.main.home.adapters.TitleClassifyAdapter;
import com.peltavio.xxy.main.learn.eightmodule.bean.MedicalBookBean;
import com.peltavio.xxy.main.learn.eightmodule.courseware.detail.CourseWareDetailListActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel;
import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;
import com.peltavio.xxy.main.my.order.MyOrderActivity;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.PayService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.PayReq;
import com.peltavio.xxy.net.req.VideoReq;
import com.peltavio.xxy.search.adapter.DefaultBookListAdapter;
import com.peltavio.xxy.search.adapter.SearchCourseWareListAdapter;
import com.peltavio.xxy.search.adapter.SearchMedicalBookListAdapter;
import com.peltavio.xxy.search.adapter.SearchVideoListAdapter;
import com.peltavio.xxy.search.bean.HotBean;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.videoplay.VideoPlayActivity;
import com.peltavio.xxy.views.SlipDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Presenter for SearchActivity: it reaches straight into the activity's view fields (et_search,
 * rv_home, rv_def, tv_title, iv_back) and uses the inherited loginBean for the userID, sid and
 * hospital id sent with requests. Every response handler treats status "403" the same way: it
 * clears the "userInfo" data through SPUtils and shows a dialog whose button opens LoginActivity
 * with FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK, which drops the existing back stack.
 */
public class SearchPresenter extends BasePresenter {
    /**
     * Shared state for all requests and listeners: the three result lists, the hot list and the
     * last totalCount. Item listeners look entries up here by adapter position, which lines up
     * because each setNewData call passes the model's own list.
     */
    private SearchModel mModel;
    private SearchVideoListAdapter videoListAdapter;
    private SearchCourseWareListAdapter courseWareListAdapter;
    private SearchMedicalBookListAdapter medicalBookListAdapter;
    /**
     * Page size sent as "pageShow" with every search request.
     */
    private int pageShow = 8;
    /**
     * Zero-based page of the current query. Set to 0 on each text change, raised by one in
     * onLoadMore, and lowered again by a failed later-page request; responses use their own
     * captured page number, not this field, to decide whether to append.
     */
    private int pageIndex = 0;
    private String title;
    /**
     * Trimmed text of the search field. Despite its name it is the query for all three search
     * types, and onLoadMore reuses it for later pages.
     */
    private String videoClassName;
    /**
     * Defaults to Search_Type_Video when the extra is missing; any value other than the video and
     * course constants falls into the book branches below.
     */
    private int search_type;
    /**
     * vlayout manager and adapter used only in book mode, for rv_def, which shows a header row
     * above a two-column hot-search grid.
     */
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Ordered child adapters for delegateAdapter: header first, then the grid.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private TitleClassifyAdapter hotTitleAdapter;
    /**
     * Null unless the search type is book, so the code that touches it checks for null first.
     */
    DefaultBookListAdapter defaultBookListAdapter;
    /**
     * Sent as "isKsb" with video searches and read by videoThree; the constructor replaces this
     * default with the intent extra, which is null when the extra is absent.
     */
    private String isKsb = "0";
    /**
     * The hosting activity, kept as the concrete SearchActivity type so its view fields can be
     * reached.
     */
    SearchActivity mContext;

    /**
     * Reads "title", "search_type" and "isKsb" from the launching intent. The cast ties the
     * presenter to SearchActivity and throws ClassCastException for any other activity.
     */
    public SearchPresenter(Activity mContext) {
        super(mContext);
        this.mContext = (SearchActivity) mContext;
        Intent intent = mContext.getIntent();
        title = intent.getStringExtra("title");
        search_type = intent.getIntExtra("search_type", SearchActivity.Search_Type_Video);
        isKsb = mContext.getIntent().getStringExtra("isKsb");
        // An empty or missing title leaves whatever tv_title already shows.
        if (!TextUtils.isEmpty(title)) {
            this.mContext.tv_title.setText(title);
        }
        mModel = new SearchModel();
    }

    /**
     * Builds all three result adapters whatever the search type, so setOnListener can attach
     * listeners to each without null checks, then installs on rv_home only the one matching
     * search_type. In book mode rv_def gets the hot-search layout and is shown, while rv_home
     * holds the book adapter but stays hidden until text is typed.
     */
    @Override
    public void setAdapter() {
        // Puts focus in the search field as soon as the screen is set up.
        openIme();
        videoListAdapter = new SearchVideoListAdapter(mModel.getVideoData(), loginBean.getIsB(), true, mModel.getTotalCount());
        courseWareListAdapter = new SearchCourseWareListAdapter(mModel.getCourseWareBeanList(), loginBean.getIsB(), false, mModel.getTotalCount());
        medicalBookListAdapter = new SearchMedicalBookListAdapter(mModel.getBookList(), loginBean.getIsB(), mModel.getTotalCount());
        // rv_home gets a plain linear layout; the VirtualLayoutManager made next is only attached
        // to rv_def.
        mContext.rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Cleared so a repeated setAdapter call does not add the header and grid a second time.
        adapters.clear();
        if (search_type == SearchActivity.Search_Type_Video) {
            mContext.rv_home.setAdapter(videoListAdapter);
        } else if (search_type == SearchActivity.Search_Type_Course) {
            mContext.rv_home.setAdapter(courseWareListAdapter);
        } else {

            hotTitleAdapter = new TitleClassifyAdapter(new LinearLayoutHelper(), 1,
                    "热门搜索", false, "", false);

            // Two-column grid fed from the model's hot list; getHotBookList later replaces that
            // list and passes the new one through setNewData.
            defaultBookListAdapter = new DefaultBookListAdapter(new GridLayoutHelper(2), mModel.getHotList());
            adapters.add(hotTitleAdapter);
            adapters.add(defaultBookListAdapter);
            delegateAdapter.addAdapters(adapters);
            mContext.rv_def.setLayoutManager(layoutManager);
            mContext.rv_def.setAdapter(delegateAdapter);
            mContext.rv_home.setAdapter(medicalBookListAdapter);
            // Book mode starts on the hot-search view; afterTextChanged swaps the two lists'
            // visibility once the query is non-empty.
            mContext.rv_home.setVisibility(View.GONE);
            mContext.rv_def.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the search field focusable, including in touch mode, before asking for focus, since
     * requestFocus has no effect on a view that cannot take focus.
     */
    public void openIme() {
        mContext.et_search.setFocusable(true);
        mContext.et_search.setFocusableInTouchMode(true);
        mContext.et_search.requestFocus();
    }

    /**
     * Wires the back button, the search field, infinite scroll, item taps on all three result
     * adapters and, in book mode, taps on hot-search entries. It dereferences the three result
     * adapters, so setAdapter has to have run first.
     */
    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(view -> mContext.finish());

        mContext.et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than s and trims it, so a query of only spaces
                // counts as empty. Every edit, including setText from a hot-search tap, lands
                // here; typing "abc" one letter at a time sends three first-page requests, for
                // "a", "ab" and "abc".
                videoClassName = mContext.et_search.getText().toString().trim();
                Logcat.e(TAG, "videoClassName = " + videoClassName);
                // Any new query starts over at page 0, and a page-0 response replaces the list
                // instead of appending to it.
                pageIndex = 0;
                if (!TextUtils.isEmpty(videoClassName)) {
                    mContext.rv_home.setVisibility(View.VISIBLE);
                    mContext.rv_def.setVisibility(View.GONE);
                    // Chooses the request for the current search type; the final else also covers
                    // any unknown type as a book search.
                    if (search_type == SearchActivity.Search_Type_Video) {
                        videoTwoEight(pageIndex, videoClassName);
                    } else if (search_type == SearchActivity.Search_Type_Course) {
                        courseTwoEight(pageIndex, videoClassName);
                    } else {
                        getBookListData(pageIndex, videoClassName);
                        mContext.rv_home.setVisibility(View.VISIBLE);
                        mContext.rv_def.setVisibility(View.GONE);
                    }
                } else {
                    mContext.rv_home.setVisibility(View.GONE);
                    mContext.rv_def.setVisibility(View.VISIBLE);
                    if (search_type == SearchActivity.Search_Type_Video) {
                        mModel.setVideoData(new ArrayList<>());
                        videoListAdapter.setNewData(mModel.getVideoData(), 0, videoClassName);
                    } else if (search_type == SearchActivity.Search_Type_Course) {
                        mModel.setCourseWareBeanList(new ArrayList<>());
                        courseWareListAdapter.setNewData(mModel.getCourseWareBeanList(), 0, videoClassName);
                    } else {
                        mModel.setBookList(new ArrayList<>());
                        medicalBookListAdapter.setNewData(mModel.getBookList(), 0, videoClassName);
                        mContext.rv_home.setVisibility(View.GONE);
                        mContext.rv_def.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Asks for the next page only while the loaded list is shorter than the server's
        // totalCount. With totalCount 20 and 8 per page: after pages 0 and 1 there are 16 items,
        // so page 2 is requested; after it there are 20 and scrolling stops asking.
        mContext.rv_home.addOnScrollListener(new LoadingMoreRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (search_type == SearchActivity.Search_Type_Video) {
                    if (mModel.getVideoData().size() < mModel.getTotalCount()) {
                        // The field is raised before the request; if that request fails, its
                        // onFailure lowers it back so the same page is asked for again on the next
                        // scroll.
                        pageIndex++;
                        videoTwoEight(pageIndex, videoClassName);
                    }
                } else if (search_type == SearchActivity.Search_Type_Course) {
                    if (mModel.getCourseWareBeanList().size() < mModel.getTotalCount()) {
                        pageIndex++;
                        courseTwoEight(pageIndex, videoClassName);
                    }
                } else {
                    if (mModel.getBookList().size() < mModel.getTotalCount()) {
                        pageIndex++;
                        getBookListData(pageIndex, videoClassName);
                    }
                }
            }
        });

        // First tap handler for video rows. Free videos and rows whose vipType is one of the
        // listed codes open directly with is_vip true; others go to kcCheckPayOrder with type 0,
        // which opens the video either way and passes as is_vip whether an order was found.
        videoListAdapter.setItemClickListener(position -> {
            VideoBean bean = mModel.getVideoData().get(position);
            // The PayBean is filled before the branch but only used on the kcCheckPayOrder path.
            PayBean payBean = new PayBean();
            payBean.setFm_url(bean.getVideoImg());
            payBean.setPrice(bean.getPrice());
            payBean.setsPrice(bean.getOriginalPrice());
            payBean.setDisCountPrice(bean.getDisCountPrice());
            payBean.setKcId(bean.getVideoClassID() + "");
            if (bean.getPrice() == 0) {
                videoThree(position, true);
            } else {
                if (TextUtils.equals(bean.getVipType(), "0") ||
                        TextUtils.equals(bean.getVipType(), "3") ||
                        TextUtils.equals(bean.getVipType(), "4") ||
                        TextUtils.equals(bean.getVipType(), "6") ||
                        TextUtils.equals(bean.getVipType(), "7")) {
                    videoThree(position, true);
                } else {
                    kcCheckPayOrder(payBean, 0, position);
                }
            }
        });
        // Second tap handler for video rows, the buying path: free or listed-vipType rows still
        // just open, while others check for an existing order with order_code "video" and then,
        // through kcCheckPayOrder with type 1, either show a toast or open AliPayActivity.
        videoListAdapter.setItemClickListener2(position -> {
            VideoBean bean = mModel.getVideoData().get(position);
            if (bean.getPrice() == 0) {
                videoThree(position, true);
            } else {
                if (TextUtils.equals(bean.getVipType(), "0") ||
                        TextUtils.equals(bean.getVipType(), "3") ||
                        TextUtils.equals(bean.getVipType(), "4") ||
                        TextUtils.equals(bean.getVipType(), "6") ||
                        TextUtils.equals(bean.getVipType(), "7")) {
                    videoThree(position, true);
                } else {
                    PayBean payBean = new PayBean();
                    payBean.setTitle(bean.getVideoClassName());
                    payBean.setFm_url(bean.getVideoImg());
                    payBean.setPrice(bean.getPrice());
                    payBean.setsPrice(bean.getOriginalPrice());
                    payBean.setDisCountPrice(bean.getDisCountPrice());
                    payBean.setKcId(bean.getVideoClassID() + "");
                    kcCheckOrder(payBean, "video", position);
                }
            }
        });

        // First tap handler for courseware rows, mirroring the video one: free or listed-vipType
        // rows load their children through courseWareThreeEight with is_vip true, others go to
        // kcCheckPayOrder with type 0, which loads them with is_vip set from whether an order was
        // found.
        courseWareListAdapter.setItemClickListener(position -> {
            CourseWareBean bean = mModel.getCourseWareBeanList().get(position);
            PayBean payBean = new PayBean();
            payBean.setTitle(bean.getCourseWareClassName());
            payBean.setFm_url(bean.getCoursewareImg());
            payBean.setPrice(bean.getPrice());
            payBean.setsPrice(bean.getOriginalPrice());
            payBean.setDisCountPrice(bean.getDisCountPrice());
            payBean.setKcId(bean.getCourseWareClassID() + "");
            if (bean.getPrice() == 0) {
                courseWareThreeEight(bean, true);
            } else {
                if (TextUtils.equals(bean.getVipType(), "0") ||
                        TextUtils.equals(bean.getVipType(), "3") ||
                        TextUtils.equals(bean.getVipType(), "4") ||
                        TextUtils.equals(bean.getVipType(), "6") ||
                        TextUtils.equals(bean.getVipType(), "7")) {
                    courseWareThreeEight(bean, true);
                } else {
                    // kcCheckPayOrder decides between video and courseware from search_type, not
                    // from which adapter was tapped.
                    kcCheckPayOrder(payBean, 0, position);
                }
            }
        });

        // Second tap handler for courseware rows; the four-argument kcCheckOrder forwards type 1,
        // giving the same outcome as the three-argument form used for videos.
        courseWareListAdapter.setItemClickListener2(position -> {
            CourseWareBean bean = mModel.getCourseWareBeanList().get(position);
            if (bean.getPrice() == 0) {
                courseWareThreeEight(bean, true);
            } else {
                if (TextUtils.equals(bean.getVipType(), "0") ||
                        TextUtils.equals(bean.getVipType(), "3") ||
                        TextUtils.equals(bean.getVipType(), "4") ||
                        TextUtils.equals(bean.getVipType(), "6") ||
                        TextUtils.equals(bean.getVipType(), "7")) {
                    courseWareThreeEight(bean, true);
                } else {
                    PayBean payBean = new PayBean();
                    payBean.setTitle(bean.getCourseWareClassName());
                    payBean.setFm_url(bean.getCoursewareImg());
                    payBean.setPrice(bean.getPrice());
                    payBean.setsPrice(bean.getOriginalPrice());
                    payBean.setDisCountPrice(bean.getDisCountPrice());
                    payBean.setKcId(bean.getCourseWareClassID() + "");
                    kcCheckOrder(payBean, "course", 1, position);
                }
            }
        });

        // Book row tap: opens the detail screen by calling getKCSYSkillDetail with an empty type.
        // The null check covers a null list entry; the position itself comes from the adapter.
        medicalBookListAdapter.setItemClickListener(position -> {
            MedicalBookBean bean = mModel.getBookList().get(position);
            if (bean != null) {
                getKCSYSkillDetail(bean.getId() + "", "", bean.getDisCountPrice());
            }
        });

        // Book buy tap. A discount price of 0 opens the detail instead of payment; when
        // loginBean.getIsB() is 1 and the row's vipType is "0" only a toast is shown; otherwise
        // type "buy" makes getKCSYSkillDetail open payment unless the server reports isVip "1".
        medicalBookListAdapter.setItemClickListener2(position -> {
            MedicalBookBean bean = mModel.getBookList().get(position);
            if (bean.getDisCountPrice() == 0) {
                getKCSYSkillDetail(bean.getId() + "", "", bean.getDisCountPrice());
            } else {
                if (loginBean.getIsB() == 1 && TextUtils.equals(bean.getVipType(), "0")) {
                    ToastUtil.toastCenter(mContext, "该图书已免费开通无需购买");
                } else {
                    getKCSYSkillDetail(bean.getId() + "", "buy", bean.getDisCountPrice());
                }
            }
        });

        // Only book mode has the hot-search adapter. A tap copies the entry's point_name into the
        // search field, which fires afterTextChanged and runs the book search; setSelection moves
        // the cursor to the end of the inserted text. getHotBookList drops entries with an empty
        // point_name, so the name used here has text.
        if(null != defaultBookListAdapter){
            defaultBookListAdapter.setItemClickListener(position -> {
                String bookName = mModel.getHotList().get(position).getPoint_name();
                mContext.et_search.setText(bookName);
                mContext.et_search.setSelection(bookName.length());
            });
        }
    }

    /**
     * 视频搜索
     *
     * @param pageIndex
     * @param videoClassName
     */
    public void videoTwoEight(int pageIndex, String videoClassName) {
        // Requests one page of video results for the query. The pageIndex parameter shadows the
        // field, so the callbacks below see the page this request was made for, while
        // SearchPresenter.this.pageIndex is the live field. A loading dialog stays up until
        // success or failure.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("vcID", 0);
        map.put("hid", loginBean.getHospitalID());
        map.put("videoClassName", videoClassName);
        // vipType, counterMark and vcID are sent as fixed values on every video search.
        map.put("vipType", "-1");
        map.put("version", Utils.getAppVersionCode(mContext) + "");
        map.put("pageIndex", pageIndex);
        map.put("pageShow", pageShow);
        map.put("counterMark", "-1");
        map.put("isKsb", isKsb);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        // Only used to log how long a successful request took, in milliseconds.
        long start_time = System.currentTimeMillis();
        BookReq.getInstance().getService(BookService.class).videoTwoEight(map).compose(BookReq.getInstance()
                .applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean resultBean) {
                        // Only status "200" parses results; "403" ends the session; any other
                        // status is logged and the shown list stays as it was.
                        if (resultBean.getStatus().equals("200")) {
                            Logcat.e(TAG, "耗时:" + (System.currentTimeMillis() - start_time));
                            // The response data is serialized back to JSON and re-parsed so Gson
                            // can read "totalCount" and "resultData" from it; both keys have to be
                            // present for the parse to go through.
                            String json = Utils.ObjectToJSON(resultBean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(json).getAsJsonObject();
                            int totalCount = object.get("totalCount").getAsInt();
                            // Stored before the items are parsed, so onLoadMore compares against
                            // the newest total.
                            mModel.setTotalCount(totalCount);
                            JsonArray array_video = object.get("resultData").getAsJsonArray();
                            List<VideoBean> books = new ArrayList<>();
                            books.clear();
                            if (array_video != null) {
                                for (int i = 0; i < array_video.size(); i++) {
                                    VideoBean videoBean = gson.fromJson(array_video.get(i), VideoBean.class);
                                    if (videoBean != null) {
                                        Random random = new Random();
                                        // Random.nextInt(8999) yields 0 to 8998, so buy_number
                                        // becomes a string from 1000 to 9998, drawn anew for each
                                        // item on every load.
                                        videoBean.setBuy_number((random.nextInt(8999) + 1000) + "");
                                        books.add(videoBean);
                                    }
                                }
                            }
                            // Decided by the page this request was for: page 0 replaces the list,
                            // later pages are appended at its end. Loading page 1 after eight
                            // page-0 items gives 16 items, with the new ones at indices 8 to 15.
                            if (pageIndex > 0) {
                                int currPostion = mModel.getVideoData().size();
                                mModel.getVideoData().addAll(currPostion, books);
                            } else {
                                mModel.setVideoData(books);
                            }
                            videoListAdapter.setNewData(mModel.getVideoData(), totalCount, videoClassName);
                        } else if (resultBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, resultBean.getData() + "");
                        }
                        // Dismissed after every success branch, including the 403 dialog path.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        // Rolls the page back only when the failed request was a later page and
                        // the field still holds that page. If the field is 2 and page 2 fails it
                        // becomes 1, so the next scroll retries page 2; if the user typed
                        // meanwhile and the field is 0, it is left alone.
                        if (pageIndex > 0 && SearchPresenter.this.pageIndex == pageIndex) {
                            SearchPresenter.this.pageIndex--;
                        }
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }

    /**
     * 课件搜索
     */
    public void courseTwoEight(int pageIndex, String coursewareClassName) {
        // Same paging flow as videoTwoEight for courseware, keyed on "coursewareClassName" and
        // reading "totalCount" and "resultData"; here the dialog is dismissed separately inside
        // each status branch.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("ccID", "0");
        map.put("hid", loginBean.getHospitalID());
        map.put("vipType", "-1");
        map.put("version", Utils.getAppVersionCode(mContext) + "");
        map.put("counterMark", -1);
        map.put("coursewareClassName", coursewareClassName);
        map.put("pageIndex", pageIndex);
        map.put("pageShow", pageShow);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).courseWareTwoEight(map).compose(BookReq.getInstance()
                .applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean resultBean) {
                        if (resultBean.getStatus().equals("200")) {
                            dialog.dismiss();
                            String json = Utils.ObjectToJSON(resultBean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(json).getAsJsonObject();
                            int totalCount = object.get("totalCount").getAsInt();
                            mModel.setTotalCount(totalCount);
                            JsonArray array_course = object.get("resultData").getAsJsonArray();
                            List<CourseWareBean> books = new ArrayList<>();
                            books.clear();
                            if (array_course != null) {
                                for (int i = 0; i < array_course.size(); i++) {
                                    CourseWareBean bean = gson.fromJson(array_course.get(i), CourseWareBean.class);
                                    if (bean != null) {
                                        Random random = new Random();
                                        // Same 1000 to 9998 random buy_number as for videos.
                                        bean.setBuy_number((random.nextInt(8999) + 1000) + "");
                                        books.add(bean);
                                    }
                                }
                            }
                            // Page 0 replaces the courseware list; later pages are appended at its
                            // end.
                            if (pageIndex > 0) {
                                int currPostion = mModel.getCourseWareBeanList().size();
                                mModel.getCourseWareBeanList().addAll(currPostion, books);
                            } else {
                                mModel.setCourseWareBeanList(books);
                            }
                            courseWareListAdapter.setNewData(mModel.getCourseWareBeanList(), totalCount, coursewareClassName);
                        } else if (resultBean.getStatus().equals("403")) {
                            dialog.dismiss();
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            dialog.dismiss();
                            Logcat.e(TAG, resultBean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        // Same page rollback rule as in videoTwoEight.
                        if (pageIndex > 0 && SearchPresenter.this.pageIndex == pageIndex) {
                            SearchPresenter.this.pageIndex--;
                        }
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }

    /**
     * Paged book search keyed on "bookName". Items come from the "book" array of the response
     * rather than "resultData", and no buy_number is set. Statuses other than 200 and 403 are
     * shown to the user as a toast instead of only being logged.
     */
    public void getBookListData(int pageIndex, String bookName) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("departmentId", "");
        map.put("pageIndex", pageIndex);
        map.put("pageShow", pageShow);
        map.put("version", Utils.getAppVersionCode(mContext));
        map.put("counterMark", "-1");
        map.put("vipType", -1);
        map.put("bookName", bookName);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).getAllBookList(map).compose(BookReq.getInstance()
                .applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean resultBean) {
                        if (resultBean.getStatus().equals("200")) {
                            dialog.dismiss();
                            String json = Utils.ObjectToJSON(resultBean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(json).getAsJsonObject();
                            int totalCount = object.get("totalCount").getAsInt();
                            mModel.setTotalCount(totalCount);
                            JsonArray array_books = object.get("book").getAsJsonArray();
                            List<MedicalBookBean> books = new ArrayList<>();
                            books.clear();
                            if (array_books != null) {
                                for (int i = 0; i < array_books.size(); i++) {
                                    MedicalBookBean bookBean = gson.fromJson(array_books.get(i), MedicalBookBean.class);
                                    if (bookBean != null) {
                                        books.add(bookBean);
                                    }
                                }
                            }
                            // Page 0 replaces the book list; later pages are appended at its end.
                            if (pageIndex > 0) {
                                int currPostion = mModel.getBookList().size();
                                mModel.getBookList().addAll(currPostion, books);
                            } else {
                                mModel.setBookList(books);
                            }
                            // Passes the field videoClassName, the current query text, rather than
                            // the bookName parameter.
                            medicalBookListAdapter.setNewData(mModel.getBookList(), mModel.getTotalCount(), videoClassName);
                        } else if (resultBean.getStatus().equals("403")) {
                            dialog.dismiss();
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            dialog.dismiss();
                            ToastUtil.toastCenter(mContext, resultBean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        // Same page rollback rule as in videoTwoEight.
                        if (pageIndex > 0 && SearchPresenter.this.pageIndex == pageIndex) {
                            SearchPresenter.this.pageIndex--;
                        }
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }

    /**
     * 订单校验
     */
    public void kcCheckOrder(PayBean bean, String order_code, int position) {
        // Checks with the pay service whether an order already exists for this item and
        // order_code. When hasOrder is "1" no payment starts and a dialog's button opens
        // MyOrderActivity; otherwise kcCheckPayOrder runs with type 1, the buying path. The video
        // buy tap calls this form.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kc_id", bean.getKcId());
        map.put("order_code", order_code);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        PayReq.getInstance().getService(PayService.class).kcCheckOrder(map).compose(PayReq.getInstance()
                .applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean resultBean) {
                        dialog.dismiss();
                        if (resultBean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(resultBean.getData());
                            JsonParser jsonParser = new JsonParser();
                            JsonObject object = jsonParser.parse(json).getAsJsonObject();
                            if (object != null) {
                                if (object.get("hasOrder").getAsString().equals("1")) {
                                    SlipDialog.getInstance().exitOnlyOk(mContext, "订单已经存在请跳转到我的订单支付", view -> {
                                        Intent intent = new Intent(mContext, MyOrderActivity.class);
                                        mContext.nextActivity(intent, true);
                                    });
                                } else {
                                    kcCheckPayOrder(bean, 1, position);
                                }
                            }
                        } else if (resultBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, resultBean.getData() + "");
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
     * Same check as the three-argument kcCheckOrder, but the caller's type is forwarded to
     * kcCheckPayOrder instead of a fixed 1. The courseware buy tap calls it with 1.
     */
    public void kcCheckOrder(PayBean bean, String order_code, int type, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kc_id", bean.getKcId());
        map.put("order_code", order_code);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        PayReq.getInstance().getService(PayService.class).kcCheckOrder(map).compose(PayReq.getInstance()
                .applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean resultBean) {
                        dialog.dismiss();
                        if (resultBean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(resultBean.getData());
                            JsonParser jsonParser = new JsonParser();
                            JsonObject object = jsonParser.parse(json).getAsJsonObject();
                            if (object != null) {
                                if (object.get("hasOrder").getAsString().equals("1")) {
                                    SlipDialog.getInstance().exitOnlyOk(mContext, "订单已经存在请跳转到我的订单支付", view -> {
                                        Intent intent = new Intent(mContext, MyOrderActivity.class);
                                        mContext.nextActivity(intent, true);
                                    });
                                } else {
                                    kcCheckPayOrder(bean, type, position);
                                }
                            }
                        } else if (resultBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, resultBean.getData() + "");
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
     * 支付订单校验
     */
    public void kcCheckPayOrder(PayBean bean, int type, int position) {
        // Asks whether the item is paid and acts on the answer together with type. hasOrder "1"
        // with type 1 shows a toast, and with type 0 opens the content with is_vip true. Otherwise
        // type 1 opens AliPayActivity with the PayBean and a pay_type of "video" or "course", and
        // type 0 opens the content with is_vip false. No loading dialog is shown for this request.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kcId", bean.getKcId());
        // Derived from search_type: "course" in courseware mode and "video" for every other type,
        // books included.
        map.put("order_code", search_type == SearchActivity.Search_Type_Course ? "course" : "video");
        PayReq.getInstance().getService(PayService.class).kcCheckPayOrder(map).compose(PayReq.getInstance()
                .applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean resultBean) {
                        if (resultBean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(resultBean.getData());
                            JsonParser jsonParser = new JsonParser();
                            JsonObject object = jsonParser.parse(json).getAsJsonObject();
                            if (object != null) {
                                if (object.get("hasOrder").getAsString().equals("1")) {
                                    if (type == 1) {
                                        ToastUtil.toastCenter(mContext, "此视频已购买，无需重复购买！");
                                    } else {
                                        // Only video and courseware modes have a follow-up here;
                                        // in book mode the response leads to no action.
                                        if (search_type == SearchActivity.Search_Type_Video) {
                                            videoThree(position, true);
                                        } else if (search_type == SearchActivity.Search_Type_Course) {
                                            courseWareThreeEight(mModel.getCourseWareBeanList().get(position), true);
                                        }
                                    }
                                } else {
                                    if (type == 1) {
                                        if (search_type == SearchActivity.Search_Type_Video) {
                                            Intent intent = new Intent(mContext, AliPayActivity.class);
                                            intent.putExtra("data", bean);
                                            intent.putExtra("pay_type", "video");
                                            mContext.nextActivity(intent, false);
                                        } else if (search_type == SearchActivity.Search_Type_Course) {
                                            Intent intent = new Intent(mContext, AliPayActivity.class);
                                            intent.putExtra("data", bean);
                                            intent.putExtra("pay_type", "course");
                                            mContext.nextActivity(intent, false);
                                        }
                                    } else {
                                        if (search_type == SearchActivity.Search_Type_Video) {
                                            videoThree(position, false);
                                        } else if (search_type == SearchActivity.Search_Type_Course) {
                                            courseWareThreeEight(mModel.getCourseWareBeanList().get(position), false);
                                        }
                                    }
                                }
                            }
                        } else if (resultBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, resultBean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }


    /**
     * 获取课件子列表并进入详情
     */
    public void courseWareThreeEight(CourseWareBean courseWareBean, boolean is_vip) {
        // Loads the child items of one courseware class, asking for page 0 with up to 1000
        // entries, and opens CourseWareDetailListActivity with the class bean and is_vip. The
        // children are stored on the bean passed in, which for the tap handlers is the model's own
        // list entry.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("Format", courseWareBean.getFormat());
        map.put("pageIndex", "0");
        map.put("pageShow", "1000");
        map.put("ccID", courseWareBean.getCourseWareClassID() + "");
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).courseWareThreeEight(map).compose(BookReq.getInstance()
                .applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean resultBean) {
                        if (resultBean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(resultBean.getData());
                            List<CourseWareBean> beanList = new ArrayList<>();
                            beanList.clear();
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(json).getAsJsonObject();
                            // The children come from the "data" array of the response object.
                            JsonArray array = object.get("data").getAsJsonArray();
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    CourseWareBean bean = gson.fromJson(array.get(i), CourseWareBean.class);
                                    if (bean != null) {
                                        beanList.add(bean);
                                    }
                                }
                            }
                            // Cleared before adding so repeated taps on the same row do not pile
                            // up children.
                            courseWareBean.getChildList().clear();
                            courseWareBean.getChildList().addAll(beanList);
                            // With no children the detail screen is not opened and a toast is
                            // shown instead.
                            if (beanList.size() > 0) {
                                Intent intent = new Intent(mContext, CourseWareDetailListActivity.class);
                                intent.putExtra("data", courseWareBean);
                                intent.putExtra("is_vip", is_vip);
                                mContext.nextActivity(intent, false);
                            } else {
                                ToastUtil.toastCenter(mContext, "暂无课件数据！");
                            }
                        } else if (resultBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, resultBean.getData() + "");
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }

    /**
     * 医学视频三级请求
     *
     * @param position
     */
    public void videoThree(int position, boolean is_vip) {
        // Loads the playable children of the video at position and opens VideoPlayActivity on the
        // first one. The row's video_source picks both the request key and the response shape: "2"
        // sends videoBookId and expects a bare array, any other value sends vcID and expects an
        // object with a "data" array.
        Logcat.e("test", "position = " + position);
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // Read once and captured, so the callback parses with the same source value the request
        // was built with.
        String video_source = mModel.getVideoData().get(position).getVideo_source();
        if (TextUtils.equals("2", video_source)) {
            map.put("videoBookId", mModel.getVideoData().get(position).getVideo_book_id());
        } else {
            map.put("vcID", mModel.getVideoData().get(position).getVideoClassID());
        }
        map.put("pageIndex", 0);
        map.put("pageShow", 1000);
        AlertDialog alertDialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).videoThreeEight(map).compose(VideoReq.getInstance()
                .applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean resultBean) {
                        if (resultBean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(resultBean.getData());
                            List<VideoBean> beanList = new ArrayList<>();
                            beanList.clear();
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            // Same "2" test as the request, so the parser matches the shape that
                            // the chosen key returns.
                            if (TextUtils.equals("2", video_source)) {
                                JsonArray array = parser.parse(json).getAsJsonArray();
                                if (array != null) {
                                    for (int i = 0; i < array.size(); i++) {
                                        VideoBean bean = gson.fromJson(array.get(i), VideoBean.class);
                                        if (bean != null) {
                                            beanList.add(bean);
                                        }
                                    }
                                }
                            } else {
                                JsonObject object = parser.parse(json).getAsJsonObject();
                                JsonArray array = object.get("data").getAsJsonArray();
                                if (array != null) {
                                    for (int i = 0; i < array.size(); i++) {
                                        VideoBean bean = gson.fromJson(array.get(i), VideoBean.class);
                                        if (bean != null) {
                                            beanList.add(bean);
                                        }
                                    }
                                }
                            }
                            // An empty child list stops here with a toast, since beanList.get(0)
                            // below needs at least one item.
                            if (TextUtils.equals(beanList.size() + "", "0")) {
                                ToastUtil.toastCenter(mContext, "该视频无内容！");
                            } else {
                                // vipType "0" is one of the codes the tap handlers open without a
                                // purchase check, so after an is_vip play a later tap on the same
                                // row goes straight to videoThree. Without is_vip the row is set
                                // to "2", which still goes through the purchase check.
                                if (is_vip) {
                                    mModel.getVideoData().get(position).setVipType("0");
                                } else {
                                    mModel.getVideoData().get(position).setVipType("2");
                                }
                                mModel.getVideoData().get(position).setChildList(beanList);
                                VideoBean bean = beanList.get(0);
                                Intent intent = new Intent(mContext, VideoPlayActivity.class);
                                intent.putExtra("data", bean);
                                intent.putExtra("play_type", 2);
                                // The parent row, now carrying its children, goes as "dataList"
                                // with the first child as "data" and both positions at 0, so
                                // playback starts at the first child.
                                intent.putExtra("dataList", (Serializable) mModel.getVideoData().get(position));
                                intent.putExtra("position", 0);
                                intent.putExtra("position2", 0);
                                // is_eight is 0 only when isKsb is "1"; a null or any other isKsb
                                // gives 1.
                                intent.putExtra("is_eight", TextUtils.equals(isKsb, "1") ? 0 : 1);
                                mContext.nextActivity(intent, false);
                            }
                        } else if (resultBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, resultBean.getData() + "");
                        }
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                        alertDialog.dismiss();
                    }
                }));

    }

    /**
     * Fetches the detail for a book id and builds a MedicalBookDetailModel from "isVip" and the
     * "kcxq" object. An empty type opens MedicalBookDetailActivity; any other type is the purchase
     * path, opening AliPayActivity with pay_type "book" unless isVip is "1", in which case a toast
     * is shown.
     */
    public void getKCSYSkillDetail(String kcId, String type, double discount_price) {
        Map<String, Object> map = new HashMap<>();
        map.put("kcId", kcId);
        map.put("userID", loginBean.getUserID());
        map.put("hid", loginBean.getHospitalID());
        map.put("sid", loginBean.getSid());
        AlertDialog alertDialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).kcsySkillDetail(map).compose(BookReq.getInstance()
                .applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean resultBean) {
                        // Dismissed first so every branch below, including the 403 dialog, runs
                        // without the loading dialog.
                        alertDialog.dismiss();
                        if (resultBean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(resultBean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(json).getAsJsonObject();
                            if (object != null) {
                                MedicalBookDetailModel bookDetailModel = new MedicalBookDetailModel();
                                bookDetailModel.setIsVip(object.get("isVip").getAsString());
                                KCDetailBean detailBean = gson.fromJson(object.get("kcxq").getAsJsonObject(), KCDetailBean.class);
                                bookDetailModel.setData(detailBean);
                                if (TextUtils.isEmpty(type)) {
                                    Intent intent = new Intent(mContext, MedicalBookDetailActivity.class);
                                    intent.putExtra("data", bookDetailModel);
                                    intent.putExtra("kcId", kcId);
                                    intent.putExtra("isEight", "1");
                                    mContext.nextActivity(intent, false);
                                } else {
                                    if (!TextUtils.equals(bookDetailModel.getIsVip(), "1")) {
                                        Intent intent = new Intent(mContext, AliPayActivity.class);
                                        PayBean payBean = new PayBean();
                                        payBean.setTitle(detailBean.getKc_title());
                                        payBean.setFm_url(detailBean.getKc_image_url());
                                        payBean.setPrice(detailBean.getKc_price());
                                        payBean.setsPrice(detailBean.getKc_sprice());
                                        // The discount comes from the tapped list row; title,
                                        // image URL, price and original price come from the
                                        // fetched detail.
                                        payBean.setDisCountPrice(discount_price);
                                        payBean.setKcId(kcId);
                                        intent.putExtra("data", payBean);
                                        intent.putExtra("pay_type", "book");
                                        intent.putExtra("is_eight", "1");
                                        mContext.nextActivity(intent, false);
                                    } else {
                                        ToastUtil.toastCenter(mContext, "该图书已购买,无需重复购买!");
                                    }
                                }
                            }
                        } else if (resultBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, resultBean.getData() + "");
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
     * Can run whether or not setAdapter has been called: getHotBookList always stores the list in
     * the model and updates the grid adapter only if it already exists.
     */
    public void getHotList() {
        // only the book search has a hot list
        if (SearchActivity.Search_Type_Book == search_type) {
            getHotBookList();
        }
    }

    /**
     * Loads the hot-search entries without a loading dialog. The response data is a bare JSON
     * array; entries that parse to null or have an empty point_name are dropped, so each stored
     * entry has a name for the hot-search tap to copy into the search field.
     */
    private void getHotBookList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        BookReq.getInstance().getService(BookService.class).getHotBookList(map).compose(BookReq.getInstance()
                .applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean resultBean) {
                        if (TextUtils.equals(resultBean.getStatus(), "200")) {
                            String json = Utils.ObjectToJSON(resultBean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonArray array = parser.parse(json).getAsJsonArray();
                            List<HotBean> beanList = new ArrayList<>();
                            beanList.clear();
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    HotBean bean = gson.fromJson(array.get(i), HotBean.class);
                                    if (bean != null && !TextUtils.isEmpty(bean.getPoint_name())) {
                                        beanList.add(bean);
                                    }
                                }
                            }
                            // Replaces the model's list and then hands that same list to the grid
                            // adapter, so the tap listener's lookup by position reads the entries
                            // the grid shows.
                            mModel.setHotList(beanList);
                            if (null != defaultBookListAdapter) {
                                defaultBookListAdapter.setNewData(mModel.getHotList());
                            }
                        } else if (TextUtils.equals(resultBean.getStatus(), "403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view ->
                                    mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            ToastUtil.toastCenter(mContext, resultBean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }
}
