/*
 * Drives the promotion screen: it stacks four sections in one RecyclerView (a banner, a fixed
 * four-entry menu, a horizontal title strip, and the list for the selected title), wires their
 * clicks and fills them from three network calls. The activity must call setPointEvent, setAdapter
 * and setOnListener, and only then getBanner and getTitleList, since the listeners and the
 * responses use the adapters that setAdapter creates. getBanner refills the shared banner list.
 * getTitleList stores the titles in the model, selects the first one and calls getInfoList, which
 * stores that title's items; a title click repeats this last step.
 */
package com.peltavio.xxy.main.learn.eightmodule.promotion;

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
import com.peltavio.xxy.main.learn.eightmodule.guid.ThesisGuidModel;
import com.peltavio.xxy.main.learn.eightmodule.promotion.adapter.PromotionForeAdapter;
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

public class PromotionForePresenter extends BasePresenter {
    /**
     * Typed reference to the activity; the presenter reads its package-visible bound views, such
     * as rv_home and iv_back, directly.
     */
    private PromotionForeActivity mContext;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Holds the section adapters in screen order; the DelegateAdapter stacks them vertically in
     * this order.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    /**
     * Holds the title list and the info list. Adapters are built on these lists and click handlers
     * index into them, so the model's lists must match what the adapters show.
     */
    ThesisGuidModel mModel;

    private BannerAdapter bannerAdapter;
    private PromotionForeAdapter promotionForeAdapter;
    private HorizontalTitleRecyclerAdapter infoTitleAdapter;
    private TitleInfoListAdapter infoListAdapter;

    /**
     * Banner entries, passed to BannerAdapter when it is constructed and refilled in place by
     * getBanner; banner clicks index into this list.
     */
    List<BannerBean> data = new ArrayList<>();

    public PromotionForePresenter(Activity mContext) {
        super(mContext);
        // The cast throws ClassCastException for any other activity, so only PromotionForeActivity
        // can create this presenter.
        this.mContext = (PromotionForeActivity) mContext;
        // The model is created here, before setAdapter reads its lists.
        mModel = new ThesisGuidModel();
    }

    /**
     * Tracking triple from the caller. It stays empty until setPointEvent runs, and while it is
     * empty every click sends the second set of extras.
     */
    protected String point_id = "";
    protected String point_type = "";
    protected String point_type_detail = "";

    public void setPointEvent(String point_id, String point_type, String point_type_detail) {
        this.point_id = point_id;
        this.point_type = point_type;
        this.point_type_detail = point_type_detail;
    }

    @Override
    public void setAdapter() {
        // Each call makes a new layout manager and a new DelegateAdapter. Clearing adapters first
        // keeps earlier section adapters out of the new DelegateAdapter.
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);

        adapters.clear();

        /*Banner*/
        bannerAdapter = new BannerAdapter(new LinearLayoutHelper(), 1, data);

        /*
         *出国提升模块
         * */
        promotionForeAdapter = new PromotionForeAdapter(new LinearLayoutHelper());
        /*横向infoTitle*/
        infoTitleAdapter = new HorizontalTitleRecyclerAdapter(new LinearLayoutHelper(), 1, mModel.getDataTitleList(), 0);
        // The item count comes from the model's info list as it stands when setAdapter runs; later
        // content arrives through setNewData.
        infoListAdapter = new TitleInfoListAdapter(new LinearLayoutHelper(), mModel.getDataInfoList().size(), mModel.getDataInfoList());

        // Insertion order is the vertical order on screen: banner, menu, title strip, info list.
        adapters.add(bannerAdapter);
        adapters.add(promotionForeAdapter);
        adapters.add(infoTitleAdapter);
        adapters.add(infoListAdapter);

        delegateAdapter.addAdapters(adapters);
        mContext.rv_home.setLayoutManager(layoutManager);

        mContext.rv_home.setAdapter(delegateAdapter);
    }

    @Override
    public void setOnListener() {
        // The back arrow only closes the activity.
        mContext.iv_back.setOnClickListener(v -> mContext.finish());
        bannerAdapter.setItemClickListener(position -> {
            // position indexes data as getBanner last refilled it.
            BannerBean bean = data.get(position);
            String title = bean.getName();
            String url = bean.getTz_url();
            // Entries whose tz_url fails NetUtils.isUrl open nothing and show a centered toast
            // instead.
            if (NetUtils.isUrl(url)) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                // When the caller passed exactly 6, cgts and new_xxy_cgts, the tracking extras use
                // the index source and the cgts types. Any other triple, including the empty
                // default, gets the kslx types. In both cases the banner's own id is sent as
                // point_id.
                if ("6".equals(point_id) && "cgts".equals(point_type) && "new_xxy_cgts".equals(point_type_detail)) {
                    intent.putExtra("point_id", bean.getId() + "");
                    intent.putExtra("point_type", "cgts");
                    intent.putExtra("point_type_detail", "new_xxy_cgts_banner");
                    intent.putExtra("sourceType", "index");
                    intent.putExtra("pointName", bean.getName() + "");
                } else {
                    intent.putExtra("point_id", bean.getId() + "");
                    intent.putExtra("point_type", "kslx:byfw:cgts");
                    intent.putExtra("point_type_detail", "kslx:byfw:cgts:banner");
                    intent.putExtra("sourceType", "kslx");
                    intent.putExtra("pointName", bean.getName() + "");
                }
                mContext.nextActivity(intent, false);
            } else {
                ToastUtil.toastCenter(mContext, "暂无链接内容！");
            }
        });
        // Menu positions 1 to 4 each open a bundled asset image in WebActivity; the switch ignores
        // any other position, including 0.
        promotionForeAdapter.setItemClickListener(position -> {
            switch (position) {
                case 1:/*在线课程*/
                    Intent intent1 = new Intent(mContext, WebActivity.class);
                    intent1.putExtra("title", "在线课程");
                    intent1.putExtra("url", "file:///android_asset/icon_fore_course_line.png");
                    // Uses the same triple test as banners. Each entry sends a fixed point_id per
                    // branch: case 1 sends 30 under the index source and 59 otherwise, and both
                    // ids rise by one per case, up to 33 and 62 in case 4.
                    if ("6".equals(point_id) && "cgts".equals(point_type) && "new_xxy_cgts".equals(point_type_detail)) {
                        intent1.putExtra("point_id", "30");
                        intent1.putExtra("point_type", "cgts");
                        intent1.putExtra("point_type_detail", "new_xxy_cgts_zxkc");
                        intent1.putExtra("sourceType", "index");
                        intent1.putExtra("pointName", "出国提升-在线课程");
                    } else {
                        intent1.putExtra("point_id", "59");
                        intent1.putExtra("point_type", "kslx:byfw:cgts");
                        intent1.putExtra("point_type_detail", "kslx:byfw:cgts:zxkc");
                        intent1.putExtra("sourceType", "kslx");
                        intent1.putExtra("pointName", "出国提升-在线课程");
                    }
                    mContext.nextActivity(intent1, false);
                    break;
                case 2:/*访问学者*/
                    Intent intent2 = new Intent(mContext, WebActivity.class);
                    intent2.putExtra("title", "访问学者");
                    intent2.putExtra("url", "file:///android_asset/icon_fore_visitor.png");
                    if ("6".equals(point_id) && "cgts".equals(point_type) && "new_xxy_cgts".equals(point_type_detail)) {
                        intent2.putExtra("point_id", "31");
                        intent2.putExtra("point_type", "cgts");
                        intent2.putExtra("point_type_detail", "new_xxy_cgts_fwxz");
                        intent2.putExtra("sourceType", "index");
                        intent2.putExtra("pointName", "出国提升-访问学者");
                    } else {
                        intent2.putExtra("point_id", "60");
                        intent2.putExtra("point_type", "kslx:byfw:cgts");
                        intent2.putExtra("point_type_detail", "kslx:byfw:cgts:fwxz");
                        intent2.putExtra("sourceType", "kslx");
                        intent2.putExtra("pointName", "出国提升-访问学者");
                    }
                    mContext.nextActivity(intent2, false);
                    break;
                case 3:/*国际游学*/
                    Intent intent3 = new Intent(mContext, WebActivity.class);
                    intent3.putExtra("title", "国际游学");
                    intent3.putExtra("url", "file:///android_asset/icon_fore_learn.png");
                    if ("6".equals(point_id) && "cgts".equals(point_type) && "new_xxy_cgts".equals(point_type_detail)) {
                        intent3.putExtra("point_id", "32");
                        intent3.putExtra("point_type", "cgts");
                        intent3.putExtra("point_type_detail", "new_xxy_cgts_gjyx");
                        intent3.putExtra("sourceType", "index");
                        intent3.putExtra("pointName", "出国提升-国际游学");
                    } else {
                        intent3.putExtra("point_id", "61");
                        intent3.putExtra("point_type", "kslx:byfw:cgts");
                        intent3.putExtra("point_type_detail", "kslx:byfw:cgts:gjyx");
                        intent3.putExtra("sourceType", "kslx");
                        intent3.putExtra("pointName", "出国提升-国际游学");
                    }
                    mContext.nextActivity(intent3, false);
                    break;
                case 4:/*学历提升*/
                    Intent intent4 = new Intent(mContext, WebActivity.class);
                    intent4.putExtra("title", "学历提升");
                    intent4.putExtra("url", "file:///android_asset/icon_fore_education.png");
                    if ("6".equals(point_id) && "cgts".equals(point_type) && "new_xxy_cgts".equals(point_type_detail)) {
                        intent4.putExtra("point_id", "33");
                        intent4.putExtra("point_type", "cgts");
                        intent4.putExtra("point_type_detail", "new_xxy_cgts_xlts");
                        intent4.putExtra("sourceType", "index");
                        intent4.putExtra("pointName", "出国提升-学历提升");
                    } else {
                        intent4.putExtra("point_id", "62");
                        intent4.putExtra("point_type", "kslx:byfw:cgts");
                        intent4.putExtra("point_type_detail", "kslx:byfw:cgts:xlts");
                        intent4.putExtra("sourceType", "kslx");
                        intent4.putExtra("pointName", "出国提升-学历提升");
                    }
                    mContext.nextActivity(intent4, false);
                    break;
            }
        });
        // Passes the tapped position and the current titles to the title adapter, then loads the
        // info list for that title's id. The list below changes only when that request answers.
        infoTitleAdapter.setItemClickListener(position -> {
            infoTitleAdapter.update(mModel.getDataTitleList(), position);
            int id = mModel.getDataTitleList().get(position).getId();
            getInfoList(id);
        });
        infoListAdapter.setItemClickListener(position -> {
            // position indexes the model's info list, which is the list last passed to
            // infoListAdapter.setNewData.
            InfoListBean bean = mModel.getDataInfoList().get(position);
            // Items open without tracking extras. For an item without a valid URL a toast is shown
            // and the intent is never started.
            Intent intent = new Intent(mContext, WebActivity.class);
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
     * Loads banners for the current login, with isPaper set to 2, behind a loading dialog. Each
     * outcome in the observer (200, 403, any other status, failure) dismisses the dialog.
     */
    public void getBanner() {
        Map<String, Object> params = new HashMap<>();
        // loginBean is inherited from BasePresenter and supplies the session's userID and sid.
        params.put("userID", loginBean.getUserID());
        params.put("sid", loginBean.getSid());
        params.put("isPaper", "2");
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .getLwCoverLimit5(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        Logcat.e("TAG", Utils.getSystem());
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            dialog.dismiss();
                            List<BannerBean> list = new ArrayList<>();
                            list.clear();
                            // The payload is serialized to JSON and read back as an array, one
                            // BannerBean per element. getAsJsonArray throws if the payload is not
                            // a JSON array.
                            String json = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray Jarray = parser.parse(json).getAsJsonArray();
                            if (Jarray != null) {
                                for (int i = 0; i < Jarray.size(); i++) {
                                    BannerBean bean = gson.fromJson(Jarray.get(i), BannerBean.class);
                                    list.add(bean);
                                }
                            }
                            // Refills data in place, so data.get(position) in the click handler
                            // matches the new entries.
                            data.clear();
                            data.addAll(list);
                            bannerAdapter.setNewData(data);
                        } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                            dialog.dismiss();
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            // Any other status only logs the payload, and the banners stay as they
                            // were.
                            Logcat.e(TAG, "" + checkVerifyCodeBean.getData());
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

    /**
     * Loads the title strip with the same params and dialog as getBanner, then chains into
     * getInfoList for the first title. The dialog is dismissed once, after whichever status branch
     * runs.
     */
    public void getTitleList() {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", loginBean.getSid());
        params.put("userID", loginBean.getUserID());
        params.put("isPaper", "2");
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        UserReq.getInstance().getService(UserService.class)
                .selectInformationTypeLw(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            List<InfoTitleBean> beanList = new ArrayList<>();
                            beanList.clear();
                            JsonArray Jarray = parser.parse(json).getAsJsonArray();
                            if (Jarray != null) {
                                for (int i = 0; i < Jarray.size(); i++) {
                                    InfoTitleBean bean = gson.fromJson(Jarray.get(i), InfoTitleBean.class);
                                    beanList.add(bean);
                                }
                            }
                            // Titles are stored in the model even when the list is empty, because
                            // later title clicks index this list.
                            mModel.setDataTitleList(beanList);
                            // With at least one title, position 0 is selected and its list is
                            // loaded. For example, titles with ids 7 and 9 select 7 and call
                            // getInfoList(7). With no titles the info list is not requested.
                            if (beanList.size() > 0) {
                                infoTitleAdapter.update(mModel.getDataTitleList(), 0);
                                getInfoList(beanList.get(0).getId());
                            }
                        } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.e(TAG, "status = " + checkVerifyCodeBean.getStatus());
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                        dialog.dismiss();
                    }
                }));
    }

    /** Incremented for each getInfoList call; only the latest call's response is applied. */
    private int infoListRequestId;

    /**
     * Loads the info items for one title id, without a loading dialog, and shows them in the info
     * list. getTitleList calls it for the first title, and each title click calls it again.
     */
    public void getInfoList(int id) {
        // Taken before the request starts. Each later call bumps the counter, so this value tells
        // the callback whether its request is still the newest.
        final int requestId = ++infoListRequestId;
        Map<String, Object> params = new HashMap<>();
        params.put("sid", loginBean.getSid());
        params.put("userID", loginBean.getUserID());
        // The title id is sent as a string under type.
        params.put("type", id + "");
        UserReq.getInstance().getService(UserService.class)
                .selectInformationNew(params)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean checkVerifyCodeBean) {
                        // Drops stale answers. Tapping title A (request 1) and then title B
                        // (request 2) sets the counter to 2, so if A's reply arrives last it is
                        // ignored and B's list stays.
                        if (requestId != infoListRequestId) return;

                        if (checkVerifyCodeBean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(checkVerifyCodeBean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            List<InfoListBean> beanList = new ArrayList<>();
                            beanList.clear();
                            JsonArray Jarray = parser.parse(json).getAsJsonArray();
                            if (Jarray != null) {
                                for (int j = 0; j < Jarray.size(); j++) {
                                    InfoListBean bean = gson.fromJson(Jarray.get(j), InfoListBean.class);
                                    // Null elements, which Gson returns for JSON null entries, are
                                    // skipped, so the list holds only real items.
                                    if (bean != null) beanList.add(bean);
                                }
                            }
                            // Stored in the model first, so item clicks index the same entries the
                            // adapter has just been given.
                            mModel.setDataInfoList(beanList);
                            infoListAdapter.setNewData(mModel.getDataInfoList());
                        } else if (checkVerifyCodeBean.getStatus().equals("403")) {
                            // Handles 403 the same way as the other loads.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            Logcat.e(TAG, "status = " + checkVerifyCodeBean.getStatus());
                        }
                    }

                    // Failures are not checked against requestId; they only log, and the displayed
                    // list is left as it was.
                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e("test", e.getMessage() + "");
                    }
                }));
    }
}
