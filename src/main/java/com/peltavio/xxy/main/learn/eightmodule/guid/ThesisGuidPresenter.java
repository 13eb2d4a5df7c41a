/*
 * Drives a screen built from one RecyclerView that stacks four sections: a banner, a fixed row of
 * five service entries, a horizontal row of category titles and the info list for the selected
 * title. setAdapter builds the sections and must run before setOnListener, which attaches click
 * handlers to the adapters it created. getBanner, getTitleList and kcsySkillLWFD each call
 * UserService, parse the JSON array in the response with Gson and push the result into the
 * matching adapter. getTitleList then chains into getInfoList for the first title. The model holds
 * the title and info lists that adapters and click handlers share, and a 403 status on any request
 * clears stored user info and sends the user to login.
 */
package com.peltavio.xxy.main.learn.eightmodule.guid;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.adapters.BannerAdapter;
import com.peltavio.xxy.main.home.adapters.HorizontalTitleRecyclerAdapter;
import com.peltavio.xxy.main.home.adapters.TitleInfoListAdapter;
import com.peltavio.xxy.main.home.bean.BannerBean;
import com.peltavio.xxy.main.home.bean.InfoListBean;
import com.peltavio.xxy.main.home.bean.InfoTitleBean;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.LWFDActivity;
import com.peltavio.xxy.main.learn.eightmodule.guid.adapter.ThesisGuidAdapter;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.NetUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.web.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * loginBean and TAG are not declared here and are read from BasePresenter; every request below
 * needs loginBean's sid and userID.
 */
public class ThesisGuidPresenter extends BasePresenter {

    private ThesisGuidActivity mContext;
    /**
     * Owns the title list and info list; adapters and click handlers index into these same lists,
     * so a position from the adapter maps to the model entry.
     */
    ThesisGuidModel mModel;
    private DelegateAdapter delegateAdapter;
    /**
     * Order of insertion is the top-to-bottom order of sections on screen.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private VirtualLayoutManager layoutManager;
    private ThesisGuidAdapter thesisGuidAdapter;
    private BannerAdapter bannerAdapter;
    private HorizontalTitleRecyclerAdapter infoTitleAdapter;
    private TitleInfoListAdapter infoListAdapter;
    /**
     * The same list instance is handed to BannerAdapter and read by the banner click handler, so
     * getBanner refills it in place rather than replacing it to keep both views of it in step.
     */
    List<BannerBean> data = new ArrayList<>();
    /**
     * Stays null until kcsySkillLWFD receives a 200 response with a non-empty array; while null,
     * the first service entry opens a static page instead of LWFDActivity.
     */
    KCSYJNBean lwfdbBean;
    /**
     * Type id of the most recent getInfoList call; only its response may replace the list.
     */
    private int currentInfoType;

    /**
     * The activity is cast to ThesisGuidActivity, so passing any other Activity throws
     * ClassCastException here.
     */
    public ThesisGuidPresenter(Activity activity) {
        super(activity);
        mContext = (ThesisGuidActivity) activity;
        mModel = new ThesisGuidModel();
    }

    /**
     * Defaults are empty, so without a setPointEvent call every click takes the "kslx" branch of
     * the extras below.
     */
    protected String point_id = "";
    protected String point_type = "";
    protected String point_type_detail = "";

    /**
     * The click lambdas read these fields when a click happens, not when the listeners are
     * attached, so calling this after setOnListener still affects later clicks.
     */
    public void setPointEvent(String point_id, String point_type, String point_type_detail) {
        this.point_id = point_id;
        this.point_type = point_type;
        this.point_type_detail = point_type_detail;
    }

    @Override
    public void setAdapter() {
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Clearing first keeps a repeated setAdapter call from adding each section twice to the
        // new DelegateAdapter.
        adapters.clear();
        bannerAdapter = new BannerAdapter(new LinearLayoutHelper(), 1, data);
        thesisGuidAdapter = new ThesisGuidAdapter(new LinearLayoutHelper());
        infoTitleAdapter = new HorizontalTitleRecyclerAdapter(new LinearLayoutHelper(), 1, mModel.getDataTitleList(), 0);
        // The item count is taken from the model's list at build time; later contents arrive
        // through setNewData in getInfoList.
        infoListAdapter = new TitleInfoListAdapter(new LinearLayoutHelper(), mModel.getDataInfoList().size(), mModel.getDataInfoList());
        adapters.add(bannerAdapter);
        adapters.add(thesisGuidAdapter);
        adapters.add(infoTitleAdapter);
        adapters.add(infoListAdapter);
        delegateAdapter.addAdapters(adapters);

        // The layout manager passed here must be the same one the DelegateAdapter was built with,
        // or its sections are not laid out.
        mContext.rv_home.setLayoutManager(layoutManager);
        mContext.rv_home.setAdapter(delegateAdapter);
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> {
            mContext.finish();
        });
        // Positions 0 to 4 map to the five service entries; any other position falls to default
        // and does nothing.
        thesisGuidAdapter.setItemClickListener(position -> {
            switch (position) {
                case 0://论文辅导班
                    // Opens LWFDActivity with the bean as the "data" extra once it is loaded;
                    // before that, or after an empty response, a WebActivity shows a bundled asset
                    // image instead.
                    if (lwfdbBean != null) {
                        Intent intent = new Intent(mContext, LWFDActivity.class);
                        intent.putExtra("data", lwfdbBean);
                        mContext.nextActivity(intent, false);
                    } else {
                        Intent intent0 = new Intent(mContext, WebActivity.class);
                        intent0.putExtra("title", "论文指导班");
                        intent0.putExtra("url", "file:///android_asset/icon_lwfdb_bg.png");
                        mContext.nextActivity(intent0, false);
                    }
                    break;
                case 1://核心发表
                    Intent intent1 = new Intent(mContext, WebActivity.class);
                    intent1.putExtra("title", "核心发表");
                    intent1.putExtra("url", "file:///android_asset/icon_thesis_submit.png");
                    // The "index" extras are used only when all three point fields match exactly
                    // "5", "lwfd" and "new_xxy_lwfd"; e.g. the empty defaults, or "5" with a
                    // different point_type, fall to the else branch with point_id "54" and
                    // sourceType "kslx".
                    if ("5".equals(point_id) && "lwfd".equals(point_type) && "new_xxy_lwfd".equals(point_type_detail)) {
                        intent1.putExtra("point_id", "25");
                        intent1.putExtra("point_type", "lwfd");
                        intent1.putExtra("point_type_detail", "new_xxy_lwfd_lwfb");
                        intent1.putExtra("sourceType", "index");
                        intent1.putExtra("pointName", "论文辅导-论文发表");
                    } else {
                        intent1.putExtra("point_id", "54");
                        intent1.putExtra("point_type", "kslx:byfw:lwfd");
                        intent1.putExtra("point_type_detail", "kslx:byfw:lwfd:lwfb");
                        intent1.putExtra("sourceType", "kslx");
                        intent1.putExtra("pointName", "论文辅导-论文发表");
                    }
                    mContext.nextActivity(intent1, false);
                    break;
                case 2://论文查重
                    Intent intent2 = new Intent(mContext, WebActivity.class);
                    intent2.putExtra("title", "论文查重");
                    intent2.putExtra("url", "file:///android_asset/icon_thesis_duplicate.png");
                    // Same two-way choice as case 1, with point ids 26 or 55 and the "lwcc" detail
                    // suffix; cases 3 and 4 follow it with 27 or 56 and 28 or 57.
                    if ("5".equals(point_id) && "lwfd".equals(point_type) && "new_xxy_lwfd".equals(point_type_detail)) {
                        intent2.putExtra("point_id", "26");
                        intent2.putExtra("point_type", "lwfd");
                        intent2.putExtra("point_type_detail", "new_xxy_lwfd_lwcc");
                        intent2.putExtra("sourceType", "index");
                        intent2.putExtra("pointName", "论文辅导-论文查重");
                    } else {
                        intent2.putExtra("point_id", "55");
                        intent2.putExtra("point_type", "kslx:byfw:lwfd");
                        intent2.putExtra("point_type_detail", "kslx:byfw:lwfd:lwcc");
                        intent2.putExtra("sourceType", "kslx");
                        intent2.putExtra("pointName", "论文辅导-论文查重");
                    }
                    mContext.nextActivity(intent2, false);
                    break;
                case 3://SCI润色
                    Intent intent3 = new Intent(mContext, WebActivity.class);
                    intent3.putExtra("title", "SCI润色");
                    intent3.putExtra("url", "file:///android_asset/icon_thesis_sci.png");
                    if ("5".equals(point_id) && "lwfd".equals(point_type) && "new_xxy_lwfd".equals(point_type_detail)) {
                        intent3.putExtra("point_id", "27");
                        intent3.putExtra("point_type", "lwfd");
                        intent3.putExtra("point_type_detail", "new_xxy_lwfd_sci");
                        intent3.putExtra("sourceType", "index");
                        intent3.putExtra("pointName", "论文辅导-SCI润色");
                    } else {
                        intent3.putExtra("point_id", "56");
                        intent3.putExtra("point_type", "kslx:byfw:lwfd");
                        intent3.putExtra("point_type_detail", "kslx:byfw:lwfd:sci");
                        intent3.putExtra("sourceType", "kslx");
                        intent3.putExtra("pointName", "论文辅导-SCI润色");
                    }
                    mContext.nextActivity(intent3, false);
                    break;
                case 4://专利申请
                    Intent intent4 = new Intent(mContext, WebActivity.class);
                    intent4.putExtra("title", "专利申请");
                    intent4.putExtra("url", "file:///android_asset/icon_thesis_patent.png");
                    if ("5".equals(point_id) && "lwfd".equals(point_type) && "new_xxy_lwfd".equals(point_type_detail)) {
                        intent4.putExtra("point_id", "28");
                        intent4.putExtra("point_type", "lwfd");
                        intent4.putExtra("point_type_detail", "new_xxy_lwfd_zlsq");
                        intent4.putExtra("sourceType", "index");
                        intent4.putExtra("pointName", "论文辅导-专利申请");
                    } else {
                        intent4.putExtra("point_id", "57");
                        intent4.putExtra("point_type", "kslx:byfw:lwfd");
                        intent4.putExtra("point_type_detail", "kslx:byfw:lwfd:zlsq");
                        intent4.putExtra("sourceType", "kslx");
                        intent4.putExtra("pointName", "论文辅导-专利申请");
                    }
                    mContext.nextActivity(intent4, false);
                    break;
                default:
                    break;
            }
        });
        bannerAdapter.setItemClickListener(position -> {
            // Reads the shared data list, which is the list the banner adapter shows, so the
            // clicked position selects the matching banner.
            BannerBean bannerBean = data.get(position);
            String name = bannerBean.getName();
            String tz_url = bannerBean.getTz_url();
            // Banners whose tz_url fails NetUtils.isUrl open nothing and only show a centered
            // toast.
            if (NetUtils.isUrl(tz_url)) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("url", tz_url);
                if ("5".equals(point_id) && "lwfd".equals(point_type) && "new_xxy_lwfd".equals(point_type_detail)) {
                    // The banner's own id becomes point_id in both branches, turned into a String
                    // by appending ""; only the point type, detail and sourceType differ.
                    intent.putExtra("point_id", bannerBean.getId() + "");
                    intent.putExtra("point_type", "lwfd");
                    intent.putExtra("point_type_detail", "new_xxy_lwfd_banner");
                    intent.putExtra("sourceType", "index");
                    intent.putExtra("pointName", bannerBean.getName() + "");
                } else {
                    intent.putExtra("point_id", bannerBean.getId() + "");
                    intent.putExtra("point_type", "kslx:byfw:lwfd");
                    intent.putExtra("point_type_detail", "kslx:byfw:lwfd:banner");
                    intent.putExtra("sourceType", "kslx");
                    intent.putExtra("pointName", bannerBean.getName() + "");
                }
                mContext.nextActivity(intent, false);
            } else {
                ToastUtil.toastCenter(mContext, "暂无链接内容！");
            }
        });
        infoTitleAdapter.setItemClickListener(position -> {
            // Marks the tapped title as selected before requesting its list; fast repeated taps
            // each start a request, and currentInfoType lets only the last one fill the list.
            infoTitleAdapter.update(mModel.getDataTitleList(), position);
            getInfoList(mModel.getDataTitleList().get(position).getId());
        });
        infoListAdapter.setItemClickListener(position -> {
            // The model's info list is the list last passed to infoListAdapter.setNewData, so the
            // position indexes the row that was tapped.
            InfoListBean bean = mModel.getDataInfoList().get(position);
            Intent intent = new Intent(mContext, WebActivity.class);
            // Entries without a URL that passes NetUtils.isUrl only show a toast; the Intent
            // created above is then left unused.
            if (NetUtils.isUrl(bean.getUrl())) {
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("url", bean.getUrl());
                mContext.nextActivity(intent, false);
            } else {
                ToastUtil.toastCenter(mContext, "暂无相关详情内容");
            }
        });
    }

    /**
     * Loads the banner slides; the "isPaper" flag of "1" is also sent by getTitleList.
     */
    public void getBanner() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("isPaper", "1");
        // The loading dialog appears before the request starts, and each branch of onSuccess and
        // onFailure dismisses it on its own.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class).getLwCoverLimit5(map)
                .compose(UserReq.getInstance().<CheckVerifyCodeBean>applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            dialog.dismiss();
                            List<BannerBean> dataList = new ArrayList<>();
                            dataList.clear();
                            // The response data is serialised back to JSON with Utils.ObjectToJSON
                            // and reparsed as a JSON array, so each element can be mapped to
                            // BannerBean with the configured Gson.
                            String s = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray jsonArray = parser.parse(s).getAsJsonArray();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    BannerBean bannerBean = gson.fromJson(jsonArray.get(i), BannerBean.class);
                                    dataList.add(bannerBean);
                                }
                            }
                            // Refilling the shared list in place keeps the click handler and
                            // adapter reading the same data.
                            data.clear();
                            data.addAll(dataList);
                            bannerAdapter.setNewData(data);

                        } else if (bean.getStatus().equals("403")) {
                            dialog.dismiss();
                            // A 403 status clears the stored "userInfo" preferences and shows a
                            // one-button dialog that leads to login.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> {
                                        // NEW_TASK with CLEAR_TASK starts LoginActivity in a fresh
                                        // task, removing this screen and the rest of the back
                                        // stack.
                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                        } else {
                            Logcat.e(TAG, bean.getData() + "");
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, e.getMessage() + "");
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * Loads the category titles and, when there are any, selects the first and loads its info
     * list.
     */
    public void getTitleList() {
        Map<String, Object> map = new HashMap<>();
        map.put("sid", loginBean.getSid());
        map.put("userID", loginBean.getUserID());
        map.put("isPaper", "1");
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .selectInformationTypeLw(map)
                .compose(UserReq.getInstance().<CheckVerifyCodeBean>applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String s = Utils.ObjectToJSON(bean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            List<InfoTitleBean> dataList = new ArrayList<>();

                            dataList.clear();
                            JsonArray jsonArray = parser.parse(s).getAsJsonArray();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    InfoTitleBean infoTitleBean = gson.fromJson(jsonArray.get(i), InfoTitleBean.class);
                                    dataList.add(infoTitleBean);
                                }
                            }
                            // The model is updated before the adapter is refreshed, because the
                            // adapter is given mModel.getDataTitleList() rather than dataList.
                            mModel.setDataTitleList(dataList);
                            // An empty title list leaves the title row without a selection and
                            // sends no info request, so the info list keeps whatever it held
                            // before.
                            if (dataList.size() > 0) {
                                infoTitleAdapter.update(mModel.getDataTitleList(), 0);
                                InfoTitleBean firstDom = dataList.get(0);
                                // Chains straight into getInfoList with the first title's id; e.g.
                                // titles with ids 4 and 9 select index 0 and request type 4.
                                getInfoList(firstDom.getId());
                            }
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> {
                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                        } else {
                            Logcat.e(TAG, "status = " + bean.getStatus());
                        }
                        // Dismissed once here for every status; it closes before the chained
                        // getInfoList response, which shows no dialog of its own.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * Loads the info list for one title id; overlapping calls may answer out of order, so each
     * response is checked against the latest requested type.
     */
    public void getInfoList(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("sid", loginBean.getSid());
        map.put("userID", loginBean.getUserID());
        map.put("type", type + "");
        // Recorded before the request is sent so a newer call replaces it before any older
        // response can arrive.
        currentInfoType = type;

        UserReq.getInstance().getService(UserService.class)
                .selectInformationNew(map)
                .compose(UserReq.getInstance().<CheckVerifyCodeBean>applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String s = Utils.ObjectToJSON(bean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            List<InfoListBean> dataList = new ArrayList<>();
                            dataList.clear();
                            JsonArray jsonArray = parser.parse(s).getAsJsonArray();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    InfoListBean infoTitleBean = gson.fromJson(jsonArray.get(i), InfoListBean.class);
                                    // JSON null elements come back from Gson as null and are
                                    // skipped, so the list holds only real entries.
                                    if (infoTitleBean != null) {
                                        dataList.add(infoTitleBean);
                                    }
                                }
                            }
                            // Drops stale responses; e.g. getInfoList(3) then getInfoList(7) sets
                            // currentInfoType to 7, so if the answer for 3 arrives later, 3 != 7
                            // and it returns before touching the model.
                            if (type != currentInfoType) {
                                return;
                            }
                            // Both the model and the adapter receive the model's list, keeping the
                            // click handler's positions aligned with what is shown.
                            mModel.setDataInfoList(dataList);
                            infoListAdapter.setNewData(mModel.getDataInfoList());
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> {
                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                        } else {
                            Logcat.e(TAG, "status = " + bean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failures are only logged; no dialog was shown, and the info list keeps
                        // its previous contents.
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));

    }

    /**
     * Fetches the entry for the given kcCode and keeps the first element of the response array as
     * lwfdbBean for the first service entry.
     */
    public void kcsySkillLWFD(String kcCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("sid", loginBean.getSid());
        map.put("userID", loginBean.getUserID());
        map.put("kcCode", kcCode);
        UserReq.getInstance().getService(UserService.class)
                .kcsySkillLWFD(map)
                .compose(UserReq.getInstance().<CheckVerifyCodeBean>applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if ("200".equals(bean.getStatus())) {
                            String s = Utils.ObjectToJSON(bean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = parser.parse(s).getAsJsonArray();
                            // Only the first element is read; an empty array leaves lwfdbBean
                            // unchanged, so an earlier value is kept.
                            if (jsonArray != null && jsonArray.size() > 0) {
                                KCSYJNBean bean1 = gson.fromJson(jsonArray.get(0), KCSYJNBean.class);
                                lwfdbBean = bean1;
                                if (lwfdbBean != null) {
                                    // The kc_shop_num value is converted with Integer.valueOf and
                                    // shown by the service adapter; a value that is not a number
                                    // throws NumberFormatException here.
                                    thesisGuidAdapter.setNum(Integer.valueOf(lwfdbBean.getKc_shop_num()));
                                }
                            }
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    view -> {
                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                        } else {
                            Logcat.e(TAG, "status = " + bean.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failures are only logged, so lwfdbBean keeps its earlier value and the
                        // first entry falls back to the static page when none was loaded.
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }
}
