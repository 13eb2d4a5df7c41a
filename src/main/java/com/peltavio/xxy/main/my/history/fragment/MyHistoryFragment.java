/*
 * Shows one category of the user's browsing history as a paged list grouped by how many days ago
 * each item was viewed, and opens the matching screen when an item is tapped. initData prepares
 * the empty view and list, attaches a scroll listener that asks for further pages, and loads page
 * 0 through getBrowseRecord. Each response is turned into records with group title rows placed
 * between them, then replaces or extends the shared data list that the adapter displays. A tap
 * either opens a screen straight away or first fetches details (getKCSYSkillDetail,
 * videoThreeEight, courseWareThreeEight) and opens a screen from the result. Every request shows a
 * loading dialog, and a 403 status clears the stored user info and offers a way back to the login
 * screen.
 */
package com.peltavio.xxy.main.my.history.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseFragment;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.LoadingMoreRecyclerOnScrollListener;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.bean.InfoListBean;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.KCSYJNDetailActivity;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.Exam3GActivity;
import com.peltavio.xxy.main.home.kcsyjn.general_type.GeneralTypeActivity;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.LWFDActivity;
import com.peltavio.xxy.main.home.kcsyjn.xjk.XJKActivity;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.ImageMasterActivity;
import com.peltavio.xxy.main.learn.eightmodule.courseware.detail.CourseWareDetailListActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel;
import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;
import com.peltavio.xxy.main.my.fav.bean.GoodsFavTypeBean;
import com.peltavio.xxy.main.my.history.HistoryPresenter;
import com.peltavio.xxy.main.my.history.adapter.MyHistoryListAdapter;
import com.peltavio.xxy.main.my.history.bean.HistoryBean;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.net.req.VideoReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.NetUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.videoplay.VideoPlayActivity;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.web.ZXWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of a history pager; the category it shows comes from the bean passed in, and its time
 * range comes from the presenter.
 */
public class MyHistoryFragment extends BaseFragment {


    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;
    @BindView(R.id.tv_bg)
    ImageView tv_bg;
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_three)
    TextView tv_three;
    /**
     * Created in initData over the same data list, so listener must run after initData or this is
     * still null.
     */
    private MyHistoryListAdapter myHistoryListAdapter;
    /**
     * Display rows in order, mixing group title rows (type HistoryType_Title) with real records;
     * the adapter shows this list, and click positions index into it.
     */
    List<HistoryBean> data = new ArrayList<>();

    /**
     * Zero-based page number sent with each history request; 0 means the next successful response
     * replaces the list instead of appending to it.
     */
    private int pageIndex = 0;
    /**
     * Records asked for per page.
     */
    private int pageShow = 50;
    /**
     * Total record count reported by the server (dataCount); stays 0 until a response carries it,
     * so no further page is requested before then.
     */
    private int pageSum = 0;
    /**
     * Its kc_code is the category code sent with every history request from this page.
     */
    GoodsFavTypeBean bean;
    /**
     * Supplies the start and end time for every history request.
     */
    HistoryPresenter mPresenter;

    public MyHistoryFragment(GoodsFavTypeBean bean, HistoryPresenter mPresenter) {
        this.bean = bean;
        this.mPresenter = mPresenter;
    }

    @Override
    protected void listener() {


        // Routes the tapped row by its code: yxgs/yxggs open the image screen directly, the
        // book-like codes fetch details first, video and course fetch their item lists first, and
        // information opens a web page; any other code does nothing.
        myHistoryListAdapter.setItemClickListener(position -> {
            HistoryBean bean = data.get(position);
            Logcat.e("test", "评论内容:"+bean.toString());
            if (TextUtils.equals(bean.getCode(), "yxgs") || TextUtils.equals(bean.getCode(), "yxggs")) {
                // Builds the bean the image screen expects from the history record; both the price
                // and the sale price are filled from the record's original price.
                KCSYJNBean bean1 = new KCSYJNBean();
                bean1.setId(bean.getGoods_id());
                bean1.setKc_code(bean.getCode());
                bean1.setKc_image_url(bean.getKc_image_url());
                bean1.setKc_price(bean.getOriginal_price());
                bean1.setKc_sprice(bean.getOriginal_price());
                bean1.setKc_title(bean.getClassName());
                Intent intent = new Intent(mContext, ImageMasterActivity.class);
                intent.putExtra("data", bean1);
                mContext.nextActivity(intent, false);
            } else if (TextUtils.equals(bean.getCode(), "book") || TextUtils.equals(bean.getCode(), "xjk") || TextUtils.equals(bean.getCode(), "kcjn") || TextUtils.equals(bean.getCode(), "paper") || TextUtils.equals(bean.getCode(), "kcsyjn") || TextUtils.equals(bean.getCode(), "lwfdb")) {
                // The numeric goods id is turned into a string because the detail request and its
                // routing compare kcId as text.
                getKCSYSkillDetail(bean.getGoods_id() + "", bean.getCode());

            } else if (TextUtils.equals(bean.getCode(), "video")) {//视频

                // Only the class id, name and VIP type are copied, so videoThreeEight works from a
                // bean whose other fields keep their defaults.
                VideoBean bean1 = new VideoBean();
                bean1.setVideoClassID(bean.getGoods_id());
                bean1.setVideoClassName(bean.getClassName());
                bean1.setVipType(bean.getVipType());
                videoThreeEight(bean1);
            } else if (TextUtils.equals(bean.getCode(), "course")) {//课件

                CourseWareBean bean1 = new CourseWareBean();
                bean1.setCourseWareClassID(bean.getGoods_id() + "");
                bean1.setCourseWareClassName(bean.getClassName());
                bean1.setCoursewareImg(bean.getKc_image_url());
                bean1.setPrice(bean.getPrice());
                bean1.setOriginalPrice(bean.getOriginal_price());


                //是否会员
                if (TextUtils.equals(bean.getVipType(), "0")||TextUtils.equals(bean.getVipType(), "3")||TextUtils.equals(bean.getVipType(), "4")||TextUtils.equals(bean.getVipType(), "5")||TextUtils.equals(bean.getVipType(), "6")||TextUtils.equals(bean.getVipType(), "7")) {
                    bean1.setVip(true);
                } else {
                    bean1.setVip(false);
                }

                courseWareThreeEight(bean1, bean1.isVip());
            } else if (TextUtils.equals(bean.getCode(), "information")) {//资讯
                Intent intent = new Intent(mContext, ZXWebActivity.class);
                // The web screen opens only when the record's url passes NetUtils.isUrl; otherwise
                // the tap has no effect.
                if (NetUtils.isUrl(bean.getUrl())) {


                    InfoListBean bean1 = new InfoListBean();
                    bean1.setId(bean.getGoods_id());
                    bean1.setTitle(bean.getClassName());
                    bean1.setUrl(bean.getUrl());


                    intent.putExtra("title", bean.getClassName());
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("data", bean1);
                    mContext.nextActivity(intent, false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The empty view stays hidden until the first response shows whether there is anything to
        // list.
        c_layout_null.setVisibility(View.GONE);
        tv_bg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_null_bg));
        tv_one.setText(mContext.getResources().getString(R.string.tv_history_null));
        tv_two.setText(mContext.getResources().getString(R.string.tv_history_null_two));
        tv_three.setVisibility(View.GONE);
        tv_two.setVisibility(View.VISIBLE);

        rv_home.setVisibility(View.VISIBLE);
        myHistoryListAdapter = new MyHistoryListAdapter(data);
        rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        rv_home.setAdapter(myHistoryListAdapter);

        // The listener calls onLoadMore when the list is scrolled toward its end, and the method
        // decides whether another page exists.
        rv_home.addOnScrollListener(new LoadingMoreRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Only asks for another page while the total exceeds the records held; the group
                // title rows in data are not records.
                int records = 0;
                for (HistoryBean row : data) {
                    if (row.getType() != HistoryBean.HistoryType_Title) records++;
                }
                if (pageSum > records) {

                    // Moved forward before the request; getBrowseRecord moves it back if the
                    // request fails, so the same page is asked for again on the next scroll.
                    pageIndex++;

                    getBrowseRecord(bean.getKc_code(), mPresenter.getStartTime(), mPresenter.getEndTime());
                }
            }
        });
        // The pager selects its first tab before this page is attached, so the page loads its own
        // list once its views exist.
        getBrowseRecord(bean.getKc_code(), mPresenter.getStartTime(), mPresenter.getEndTime());

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public int getLayId() {
        return R.layout.fragment_zx;
    }

    /**
     * 历史记录
     */
    public void getBrowseRecord(String code, String startTime, String endTime) {
        // The session (user id, sid and hospital id) comes from loginBean, so nothing is sent
        // without it.
        if (loginBean == null) return; // a page the pager has not attached yet loads in initData
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("hid", loginBean.getHospitalID());
        map.put("code", code);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        // pageIndex is read when the request is built, so a caller that changes it (through
        // setPageIndex) must do so before calling this method.
        map.put("pageIndex", pageIndex);
        map.put("pageShow", pageShow);


        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .getBrowseRecord(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // Only a 200 status is parsed. 403 ends the session, and any other status
                        // shows the returned data as a toast; both roll back the page number.
                        if (TextUtils.equals("200", bean.getStatus())) {
                            String s = Utils.ObjectToJSON(bean.getData());

                            JsonParser parser = new JsonParser();
                            Gson gson = new Gson();

                            JsonArray asJsonArray = parser.parse(s).getAsJsonArray();


                            // The data must be a two-element array: the records first, then an
                            // array whose first object carries dataCount. Any other shape leaves
                            // the list as it was, and the dialog is still dismissed.
                            if (asJsonArray != null && asJsonArray.size() == 2) {

                                JsonArray asJsonArray1 = asJsonArray.get(0).getAsJsonArray();
                                JsonArray asJsonArray2 = asJsonArray.get(1).getAsJsonArray();
                                List<HistoryBean> dataList = new ArrayList<>();
                                dataList.clear();
                                if (asJsonArray1 != null && asJsonArray2 != null) {
                                    // whether the group title has already been added
                                    boolean t1 = false;
                                    boolean t2 = false;
                                    boolean t3 = false;
                                    boolean t4 = false;
                                    boolean t5 = false;
                                    // Each group title is added just before the first record that
                                    // falls in its bucket, and the flags make sure it is added
                                    // only once per response. Groups come out contiguous only when
                                    // the records arrive ordered by time.
                                    for (int i = 0; i < asJsonArray1.size(); i++) {
                                        HistoryBean historyBean = gson.fromJson(asJsonArray1.get(i), HistoryBean.class);
                                        // Age in whole days, found by taking the epoch-day number
                                        // of now minus that of the record's update time, using
                                        // integer division by one day's milliseconds. For example,
                                        // if now falls on epoch day 19009 and the record on day
                                        // 19000, day is 9, which falls in the bucket for more than
                                        // 7 and up to 30 days.
                                        long day = System.currentTimeMillis() / (24 * 3600 * 1000) - Utils.StringToLong(Utils.UTCTimeToBeijing(historyBean.getUpdate_time()), "yyyy-MM-dd HH:mm:ss") / (24 * 3600 * 1000);
                                        // Buckets: more than 30 days, 8 to 30, 2 to 7, exactly 1,
                                        // and 0 or less (which includes update times later than
                                        // now).
                                        if (day > 30) {
                                            if (!t5) {
                                                HistoryBean bean1 = new HistoryBean();
                                                bean1.setClassName("其他");
                                                bean1.setType(HistoryBean.HistoryType_Title);
                                                dataList.add(bean1);
                                                t5 = true;
                                            }
                                            dataList.add(historyBean);
                                        } else if (day > 7) {
                                            if (!t4) {
                                                HistoryBean bean1 = new HistoryBean();
                                                bean1.setClassName("一个月内");
                                                bean1.setType(HistoryBean.HistoryType_Title);
                                                dataList.add(bean1);
                                                t4 = true;
                                            }
                                            dataList.add(historyBean);
                                        } else if (day > 1) {
                                            if (!t3) {
                                                HistoryBean bean1 = new HistoryBean();
                                                bean1.setClassName("一周内");
                                                bean1.setType(HistoryBean.HistoryType_Title);
                                                dataList.add(bean1);
                                                t3 = true;
                                            }
                                            dataList.add(historyBean);
                                        } else if (day > 0) {
                                            if (!t2) {
                                                HistoryBean bean1 = new HistoryBean();
                                                bean1.setClassName("昨天");
                                                bean1.setType(HistoryBean.HistoryType_Title);
                                                dataList.add(bean1);
                                                t2 = true;
                                            }
                                            dataList.add(historyBean);
                                        } else {
                                            if (!t1) {
                                                HistoryBean bean1 = new HistoryBean();
                                                bean1.setClassName("今天");
                                                bean1.setType(HistoryBean.HistoryType_Title);
                                                dataList.add(bean1);
                                                t1 = true;
                                            }
                                            dataList.add(historyBean);
                                        }

                                    }

                                    // The first page replaces everything, including earlier
                                    // titles. A later page is appended after the rows already
                                    // shown.
                                    if (pageIndex == 0) {
                                        data.clear();
                                        data.addAll(dataList);
                                    } else {
                                        int size = data.size();
                                        // A non-empty new page has at least two rows, because
                                        // every record is preceded by its title; that is what
                                        // makes dataList.get(1) below valid.
                                        if (size > 0 && dataList.size() > 0) {
                                            // drop the new page's first title if it continues the last group
                                            long ti = System.currentTimeMillis() / (24 * 3600 * 1000);
                                            // The last row of data is always a record, because a
                                            // title is never added without a record after it.
                                            long day1 = ti - Utils.StringToLong(Utils.UTCTimeToBeijing(data.get(size - 1).getUpdate_time()), "yyyy-MM-dd HH:mm:ss") / (24 * 3600 * 1000);
                                            // Index 1 is the new page's first record, since index
                                            // 0 is always its first group title.
                                            long day2 = ti - Utils.StringToLong(Utils.UTCTimeToBeijing(dataList.get(1).getUpdate_time()), "yyyy-MM-dd HH:mm:ss") / (24 * 3600 * 1000);

                                            // The ranges are the same as the bucket boundaries in
                                            // the loop above. For example, day1 = 5 and day2 = 3
                                            // both fall in 2 to 7, so the repeated title for that
                                            // group is dropped and the group simply continues.
                                            // Only exactly 0 counts as today here, so rows with
                                            // negative ages keep their title.
                                            if ((day1 == 0 && day2 == 0) || (day1 == 1 && day2 == 1) || ((day1 > 1 && day1 <= 7) && (day2 > 1 && day2 <= 7)) || ((day1 > 7 && day1 <= 30) && (day2 > 7 && day2 <= 30)) || (day1 > 30 && day2 > 30)) {
                                                dataList.remove(0);
                                            }
                                        }


                                        // Inserting at the old size is the same as appending to
                                        // the end.
                                        data.addAll(size, dataList);
                                    }

                                    // pageSum keeps its previous value when the count array is
                                    // empty.
                                    if (asJsonArray2.size() > 0) {
                                        int dataCount = asJsonArray2.get(0).getAsJsonObject().get("dataCount").getAsInt();
                                        pageSum = dataCount;
                                    }

                                    // The adapter receives the same data list along with the
                                    // total, so the list has to be changed before this call.
                                    myHistoryListAdapter.setNewData(data, pageSum);

                                    // The empty view is chosen from data, which includes title
                                    // rows. Because a title never appears without a record, data
                                    // is empty exactly when there are no records.
                                    if (data.size() > 0) {
                                        c_layout_null.setVisibility(View.GONE);
                                        rv_home.setVisibility(View.VISIBLE);
                                    } else {
                                        c_layout_null.setVisibility(View.VISIBLE);
                                        rv_home.setVisibility(View.GONE);
                                    }


                                }
                            }
                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            // Moves back to the last page that loaded so a later scroll asks for
                            // the failed page again; page 0 is never moved below 0.
                            if (pageIndex > 0) pageIndex--;
                            // Clears the stored user info before the dialog, so the session is
                            // already gone even if the user never presses OK.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                // The flags clear the task, so the login screen replaces every
                                // screen currently open.
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            if (pageIndex > 0) pageIndex--;
                            ToastUtil.toastCenter(mContext, "" + bean.getData());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());

                        // A network or parse failure also rolls back the page, just like a non-200
                        // status.
                        if (pageIndex > 0) pageIndex--;
                        ToastUtil.toastCenter(mContext, e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * 详情
     */
    public void getKCSYSkillDetail(String kcId, String kc_code) {
        // Fetches the details of one course item by kcId, then chooses the screen from kcId first
        // and from kc_code only when kcId is not 1 to 4.
        Map<String, Object> map = new HashMap<>();
        map.put("kcId", kcId);
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("hid", loginBean.getHospitalID());

        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class)
                .kcsySkillDetail(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // Dismissed at the start here, so the dialog is already gone while the
                        // response is parsed and the next screen is opened.
                        dialog.dismiss();
                        if (bean.getStatus().equals("200")) {
                            String s = Utils.ObjectToJSON(bean.getData());
                            Gson gson = Utils.initGson();


                            JsonParser parser = new JsonParser();
                            JsonObject contract = parser.parse(s).getAsJsonObject();

                            if (contract != null) {
                                MedicalBookDetailModel model = new MedicalBookDetailModel();
                                // The response object must hold isVip and a kcxq object; the
                                // details are read from kcxq into KCDetailBean.
                                model.setIsVip(contract.get("isVip").getAsString());

                                KCDetailBean data = gson.fromJson(contract.get("kcxq").getAsJsonObject(), KCDetailBean.class);
                                if (data != null) {
                                    model.setData(data);
                                }
                                // kcId 4 always opens the XJK screen, and kcId 1, 2 or 3 the
                                // detail screen, whatever kc_code the record had.
                                if (kcId.equals("4")) {
                                    //小经卡
                                    Intent intent = new Intent(mContext, XJKActivity.class);
                                    intent.putExtra("data", model);
                                    mContext.nextActivity(intent, false);
                                } else if ("1".equals(kcId) || "2".equals(kcId) || "3".equals(kcId)) {
                                    Intent intent = new Intent(mContext, KCSYJNDetailActivity.class);
                                    intent.putExtra("data", model);
                                    mContext.nextActivity(intent, false);
                                } else {
                                    //通用
                                    if ("paper".equals(kc_code)) {
                                        Intent intent = new Intent(mContext, Exam3GActivity.class);
                                        intent.putExtra("data", model);
                                        mContext.nextActivity(intent, false);
                                    } else if ("book".equals(kc_code)) {
                                        //教材
                                        Intent intent = new Intent(mContext, MedicalBookDetailActivity.class);
                                        intent.putExtra("data", model);
                                        intent.putExtra("kcId", kcId);
                                        // A value of "0" is passed as the isEight extra when the
                                        // book screen is opened from history.
                                        intent.putExtra("isEight", "0");
                                        mContext.nextActivity(intent, false);
                                    } else if ("kcsyjn".equals(kc_code)) {
                                        // The general screen receives a KCSYJNBean copied from the
                                        // fetched details rather than the model itself; these
                                        // branches read model.getData(), which is filled from kcxq
                                        // above.
                                        KCSYJNBean bean2 = new KCSYJNBean();
                                        bean2.setId(model.getData().getId());
                                        bean2.setKc_code(model.getData().getKc_code());
                                        bean2.setKc_image_url(model.getData().getKc_image_url());
                                        bean2.setKc_price(model.getData().getKc_price());
                                        bean2.setKc_sprice(model.getData().getKc_sprice());
                                        bean2.setKc_title(model.getData().getKc_title());
                                        bean2.setKc_bill_url(model.getData().getKc_bill_url());
                                        bean2.setKcFileType(model.getData().getKc_file_type());


                                        Intent intent = new Intent(mContext, GeneralTypeActivity.class);
                                        intent.putExtra("data", bean2);
                                        // Opened with the STATIC_HOME type constant.
                                        intent.putExtra("static_type", GeneralTypeActivity.STATIC_HOME);
                                        mContext.nextActivity(intent, false);

                                    } else if ("lwfdb".equals(kc_code)) {

                                        // Like the kcsyjn branch, but it copies the book id
                                        // instead of the bill url and file type.
                                        KCSYJNBean bean2 = new KCSYJNBean();
                                        bean2.setId(model.getData().getId());
                                        bean2.setKc_code(model.getData().getKc_code());
                                        bean2.setKc_image_url(model.getData().getKc_image_url());
                                        bean2.setKc_price(model.getData().getKc_price());
                                        bean2.setKc_sprice(model.getData().getKc_sprice());
                                        bean2.setKc_title(model.getData().getKc_title());
                                        bean2.setKc_book_id(model.getData().getKc_book_id());

                                        Intent intent = new Intent(mContext, LWFDActivity.class);
                                        intent.putExtra("data", bean2);
                                        mContext.nextActivity(intent, false);
                                    }
                                }

                            }


                        } else if (bean.getStatus().equals("403")) {
                            // Same 403 handling as the history request: the stored user info is
                            // cleared first, then the login dialog is shown.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // Any other status shows the returned data as a toast.
                            ToastUtil.toastCenter(mContext, "" + bean.getData());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        ToastUtil.toastCenter(mContext, e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * 启动视频播放
     */
    public void videoThreeEight(VideoBean twoBean) {

        // Loads the videos of one class and plays the first of them; the whole class is asked for
        // in one request of up to 1000 items.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());

        // The source decides the response shape: "2" means the data is a bare array, and anything
        // else means an object whose data field holds the array. Here it is read from the bean
        // built in the click handler.
        String video_source = twoBean.getVideo_source();

        map.put("vcID", twoBean.getVideoClassID());
        Logcat.i("test", "vcId = " + twoBean.getVideoClassID());
        map.put("pageIndex", 0);
        map.put("pageShow", 1000);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class)
                .videoThreeEight(map)
                .compose(VideoReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String s = Utils.ObjectToJSON(bean.getData());

                            List<VideoBean> list = new ArrayList<>();
                            list.clear();

                            Gson gson = Utils.initGson();

                            JsonParser parser = new JsonParser();

                            if (TextUtils.equals("2", video_source)) {
                                Logcat.e("test", "" + bean.getData());
                                JsonArray asJsonArray = parser.parse(s).getAsJsonArray();

                                if (asJsonArray != null) {

                                    for (int i = 0; i < asJsonArray.size(); i++) {
                                        // Entries that Gson turns into null are skipped, so the
                                        // list holds only real videos.
                                        VideoBean data = gson.fromJson(asJsonArray.get(i), VideoBean.class);
                                        if (data != null) {
                                            list.add(data);
                                        }
                                    }

                                }
                            } else {
                                JsonObject contract = parser.parse(s).getAsJsonObject();
                                JsonArray asJsonArray = contract.get("data").getAsJsonArray();

                                if (asJsonArray != null) {

                                    for (int i = 0; i < asJsonArray.size(); i++) {
                                        VideoBean data = gson.fromJson(asJsonArray.get(i), VideoBean.class);
                                        if (data != null) {
                                            list.add(data);
                                        }
                                    }

                                }
                            }

                            // The full list is stored on the class bean so the player receives it
                            // as dataList together with the item to play.
                            twoBean.setChildList(list);

                            // An empty class shows a toast and returns early, so the dialog is
                            // dismissed here as well as at the end.
                            if (list.isEmpty()) {
                                ToastUtil.toastCenter(mContext, "没有获取到数据");
                                dialog.dismiss();
                                return;
                            }
                            // Playback always starts with the first video, and both positions are
                            // set to 0 to match it.
                            VideoBean playBean = twoBean.getChildList().get(0);
                            Intent intent = new Intent(mContext, VideoPlayActivity.class);
                            intent.putExtra("data", playBean);
                            // The play_type value 2 and is_eight value 0 are fixed for every
                            // launch from history.
                            intent.putExtra("play_type", 2);
                            intent.putExtra("dataList", twoBean);
                            intent.putExtra("position", 0);
                            intent.putExtra("position2", 0);
                            intent.putExtra("is_eight", 0);
                            mContext.nextActivity(intent, false);

                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, "没有获取到数据");
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request only logs and closes the dialog; the user sees no
                        // message.
                        Logcat.e(TAG, "" + e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * 课件
     */
    public void courseWareThreeEight(CourseWareBean bean, boolean isVip) {
        // Loads every courseware item of one class, up to 1000, and opens the list screen with
        // them. Paging values are sent here as strings, unlike the numbers used in the other
        // requests.
        Map map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // The Format value comes from a bean built in the click handler that never sets it, so it
        // keeps the bean's default.
        map.put("Format", bean.getFormat());
        map.put("pageIndex", "0");
        map.put("pageShow", "1000");
        map.put("ccID", bean.getCourseWareClassID() + "");

        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class)
                .courseWareThreeEight(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {

                        if (response.getStatus().equals("200")) {
                            String data = Utils.ObjectToJSON(response.getData());
                            List<CourseWareBean> list = new ArrayList<>();
                            list.clear();
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonObject contract = parser.parse(data).getAsJsonObject();
                            // The response data must be an object whose data field is the array of
                            // courseware items.
                            JsonArray asJsonArray = contract.get("data").getAsJsonArray();

                            if (asJsonArray != null) {

                                for (int i = 0; i < asJsonArray.size(); i++) {
                                    CourseWareBean cdata = gson.fromJson(asJsonArray.get(i), CourseWareBean.class);
                                    if (cdata != null) {
                                        list.add(cdata);
                                    }
                                }

                            }

                            // The class bean's child list is emptied and refilled, so it holds
                            // only this response's items when it is passed on as the data extra.
                            bean.getChildList().clear();
                            bean.getChildList().addAll(list);

                            // The screen opens only when at least one item came back; otherwise a
                            // toast reports that there is no courseware.
                            if (bean.getChildList().size() > 0) {
                                //进入详情
                                Intent intent = new Intent(mContext, CourseWareDetailListActivity.class);
                                intent.putExtra("data", bean);
                                // The VIP flag worked out from the record's VIP type in the click
                                // handler is passed on as is_vip.
                                intent.putExtra("is_vip", isVip);
                                mContext.nextActivity(intent, false);
                            } else {
                                ToastUtil.toastCenter(mContext, "暂无课件数据！");
                            }
                        } else if (response.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            // Any other status is only logged, and no message is shown to the
                            // user.
                            Logcat.e(TAG, "" + response.getData());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request also stays silent for the user apart from the log.
                        dialog.dismiss();
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    /**
     * Gives the current zero-based page, which has already been moved forward while a load-more
     * request is in flight.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Setting 0 before calling getBrowseRecord makes the next successful response replace the
     * list, including its group titles, instead of appending to it.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
