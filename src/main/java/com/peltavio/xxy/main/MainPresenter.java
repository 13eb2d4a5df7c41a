/*
 * Runs the main screen: it sets up three bottom-navigation tabs, then sends requests whose
 * callbacks either store lists in MainModel and ask the home or my fragment to redraw, or open
 * another activity. Most requests build a parameter map, mostly with loginBean's user ID and sid,
 * and send it through a request singleton with its schedulers applied. Where a "403" status is
 * checked, it clears the saved "userInfo" and restarts at login. Several calls chain: the discount
 * activity falls back to the popup ad, titles load their articles, a scan checks access before the
 * exam or practice search, and closing reminders re-reads their count. setAdapter must run before
 * setOnListener.
 */
package com.peltavio.xxy.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.adv_tm.AdvBean;
import com.peltavio.xxy.answercard.AnswerCardActivity;
import com.peltavio.xxy.base.BaseJava;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.download.permission.KbPermissionListener;
import com.peltavio.xxy.download.permission.KbPermissionUtils;
import com.peltavio.xxy.help.NavHelper;
import com.peltavio.xxy.ksbd_discount.bean.KsbdDiscountBean;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.HomeFragment;
import com.peltavio.xxy.main.home.bean.BannerBean;
import com.peltavio.xxy.main.home.bean.FreeBean;
import com.peltavio.xxy.main.home.bean.InfoListBean;
import com.peltavio.xxy.main.home.bean.InfoTitleBean;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.capture.CaptureActivity;
import com.peltavio.xxy.main.home.kcsyjn.detail.KCSYJNDetailActivity;
import com.peltavio.xxy.main.home.kcsyjn.exam_3g.Exam3GActivity;
import com.peltavio.xxy.main.home.kcsyjn.general_type.GeneralTypeActivity;
import com.peltavio.xxy.main.home.kcsyjn.xjk.XJKActivity;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.ImageMasterActivity;
import com.peltavio.xxy.main.home.training.TrainingActivity;
import com.peltavio.xxy.main.home.training.bean.TrainBean;
import com.peltavio.xxy.main.learn.LearnFragment;
import com.peltavio.xxy.main.learn.eightmodule.bean.MedicalBookBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.bean.KCDetailBean;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailActivity;
import com.peltavio.xxy.main.learn.eightmodule.medical_book.detail.MedicalBookDetailModel;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamBean;
import com.peltavio.xxy.main.learn.exam.bean.ExamListBean;
import com.peltavio.xxy.main.learn.exam.examdetail.ExamDetailActivity;
import com.peltavio.xxy.main.learn.practice.bean.PracticeBean;
import com.peltavio.xxy.main.my.MyFragment;
import com.peltavio.xxy.main.my.hos.HosActivity;
import com.peltavio.xxy.main.my.hos.RevokeHosActivity;
import com.peltavio.xxy.main.my.sub_exam.SubscribeExamActivity;
import com.peltavio.xxy.main.my.sub_exam.bean.ExamRemindBean;
import com.peltavio.xxy.main.my.sub_exam.bean.SubscribeExamBean;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.api.JavaService;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.net.req.JavaReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.play_rtmp.PlayEXOActivity;
import com.peltavio.xxy.play_rtmp.bean.IndexLiveRoomBean;
import com.peltavio.xxy.utils.ImageUtils;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.web.WebActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most requests read loginBean, inherited from BasePresenter, without a null check, so they expect
 * a logged-in user. Only getPopupList guards against a missing loginBean.
 */
public class MainPresenter extends BasePresenter implements MainContract.Presenter {
    /**
     * Cache shared by the request callbacks and the fragments. Each success callback replaces one
     * list here before calling a fragment update method. Most of those methods take no arguments,
     * so the new data must already be stored here when they run.
     */
    public MainModel mModel;
    /**
     * Cast from the constructor's activity. It serves as the Context for dialogs and intents and
     * as the navigator through nextActivity and startActivityForResult.
     */
    MainActivity mContext;

    /**
     * Assigned from MainActivity's btnNav in initFragment, so it stays null until setAdapter has
     * run.
     */
    private BottomNavigationView nav;
    /**
     * Maps menu item IDs to fragment tabs shown inside R.id.fl_container, using the activity's
     * support FragmentManager.
     */
    NavHelper<Integer> mNavHelper;

    /**
     * Request code given to KbPermission for the camera check. onRequestPermissionsResult forwards
     * results carrying this code back to KbPermission.
     */
    public static int REQUEST_CAMERA = 10001;
    /**
     * Read by getTitleList and getInfoList as the index of the selected info column. This class
     * never assigns it, so it starts at Java's default of 0 unless other code writes the static.
     */
    public static int ZXIndex;

    /**
     * Any activity other than MainActivity fails the cast with ClassCastException. The presenter
     * needs that type for btnNav and nextActivity.
     */
    public MainPresenter(Activity activity) {
        super(activity);
        this.mContext = (MainActivity) activity;
        mModel = new MainModel();
        mNavHelper = new NavHelper<>(mContext, R.id.fl_container, mContext.getSupportFragmentManager());
    }

    @Override
    public void setAdapter() {
        initFragment();
    }

    private void initFragment() {

        // nav is captured here, so setOnListener depends on this method having run first.
        nav = mContext.btnNav;

        // Passing null removes the tint, so the menu icons show in their own drawable colors
        // instead of a single tint colour.
        nav.setItemIconTintList(null);

        // Each Tab pairs a fragment class with its title string. It is keyed by the menu item ID
        // that later selects it through performClickMenu.
        mNavHelper.add(R.id.menu_home1, new NavHelper.Tab<>(HomeFragment.class, R.string.home))
                .add(R.id.menu_learn, new NavHelper.Tab<>(LearnFragment.class, R.string.learn))
                .add(R.id.menu_my, new NavHelper.Tab<>(MyFragment.class, R.string.my));

        mNavHelper.add(R.id.menu_learn, new NavHelper.Tab<>(LearnFragment.class, R.string.learn))
                .add(R.id.menu_my, new NavHelper.Tab<>(MyFragment.class, R.string.my));

        nav.getMenu().performIdentifierAction(R.id.menu_home1, 0);
        nav.setSelectedItemId(nav.getId());
        // performClickMenu shows the home tab at start. That makes getCurrentTab below return the
        // home tab.
        mNavHelper.performClickMenu(R.id.menu_home1);

        // The typed reference lets network callbacks call home-screen update methods. If the
        // current fragment is not a HomeFragment, the field stays null, and callbacks that check
        // for null skip their update.
        Fragment fragment = mNavHelper.getCurrentTab().getFragment();
        if (fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
        }
    }

    @Override
    public void setOnListener() {

        // Uses nav, which setAdapter assigns. If this method runs first, nav is null and this line
        // throws NullPointerException.
        nav.setOnNavigationItemSelectedListener(item -> {
            mNavHelper.performClickMenu(item.getItemId());
            Fragment fragment = mNavHelper.getCurrentTab().getFragment();
            // myFragment is assigned only here. Photo and crop results in onActivityResult
            // therefore reach it only after the user has opened that tab.
            if (fragment instanceof MyFragment) {
                myFragment = (MyFragment) fragment;
            }
            // Returning true tells the BottomNavigationView to mark the tapped item as selected.
            return true;
        });
    }

    public void updateVersion() {
        // The installed version code is handed to UpdateObserver, which receives the reply.
        // Comparing it with the server's version therefore happens there, not in this method.
        int versionCode = Utils.getAppVersionCode(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("phoneType", "Android");
        UserReq.getInstance().getService(UserService.class)
                .getVersionDetail(map)
                .compose(UserReq.getInstance().applySchedulers(new UpdateObserver(this, versionCode)));
    }



    HomeFragment homeFragment;
    MyFragment myFragment;

    /**
     * Gates the popup-ad fallback in getActivity_KSBD. It is true by default and nothing in this
     * class changes it.
     */
    boolean isShowAdv = true;

    /**
     * Entry point for startup promotions. It asks for the discount activity first, and
     * getPopupList runs only when that request finds nothing or fails.
     */
    public void showAdv() {
        getActivity_KSBD();
    }

    public void getPopupList() {
        Map<String, Object> map = new HashMap<>();
        // Credentials are added only when loginBean exists, so this request can still go out
        // without a logged-in user. isPopup "2" is sent in every case.
        if (null != loginBean) {
            map.put("userID", loginBean.getUserID());
            map.put("sid", loginBean.getSid());
        }
        map.put("isPopup", "2");
        UserReq.getInstance().getService(UserService.class).getPopupList(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if ("200".equals(response.getStatus())) {
                            List<AdvBean> datas = new ArrayList<>();
                            datas.clear();
                            // The data is re-serialized to JSON and parsed as an array so that
                            // each element becomes an AdvBean through the shared Gson. If the body
                            // is not a JSON array, getAsJsonArray throws IllegalStateException.
                            String json = Utils.ObjectToJSON(response.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                            if (null != jsonArray) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    datas.add(gson.fromJson(jsonArray.get(i), AdvBean.class));
                                }
                            }
                            // Only the first ad is shown, even when the server returns several.
                            if ((datas.size() > 0)) {
                                AdvBean bean = datas.get(0);
                                SlipDialog.getInstance().showAdvDialog(mContext, bean, v -> {
                                    // The click routes by popup code. ZRDJK opens the first cached
                                    // live room, or fetches the rooms when none are cached. KSBD
                                    // opens the exam portal through getGpLogin when show_buy is
                                    // empty, otherwise a web page. Codes containing KCSYJN- open a
                                    // course. Anything else opens a web page.
                                    if (TextUtils.equals(bean.getPopup_code(), "ZRDJK")) {
                                        if (mModel.getIndexLiveRoomBeanList().size() > 0) {
                                            Intent intent = new Intent(mContext, PlayEXOActivity.class);
                                            intent.putExtra("data", (Serializable) mModel.getIndexLiveRoomBeanList().get(0));
                                            intent.putExtra("point_id", "" + mModel.getIndexLiveRoomBeanList().get(0).getId());
                                            intent.putExtra("point_type", "indextk");
                                            intent.putExtra("point_type_detail", "new_indextk");
                                            intent.putExtra("sourceType", "index");
                                            intent.putExtra("pointName", "" + mModel.getIndexLiveRoomBeanList().get(0).getLive_title());
                                            mContext.nextActivity(intent, false);
                                        } else {
                                            // getIndexLiveRoom both caches the rooms and opens the
                                            // first one, so the click still lands in the player
                                            // after the fetch finishes.
                                            getIndexLiveRoom();
                                        }
                                    } else if (TextUtils.equals(bean.getPopup_code(), "KSBD")) {
                                        if (TextUtils.isEmpty(bean.getShow_buy())) {
                                            getGpLogin(bean.getPopup_name(), bean.getPopup_id());
                                        } else {
                                            Intent intent = new Intent(mContext, WebActivity.class);
                                            intent.putExtra("title", bean.getPopup_name());
                                            intent.putExtra("is_banner", false);
                                            // The URL is chosen by click_type: 0 or 1 uses url, 3
                                            // uses photo, and any other value uses android_url.
                                            // For example, click_type 2 opens android_url.
                                            if (bean.getClick_type() == 0 || bean.getClick_type() == 1) {
                                                intent.putExtra("url", bean.getUrl());
                                            } else if (bean.getClick_type() == 3) {
                                                intent.putExtra("url", bean.getPhoto());
                                            } else {
                                                intent.putExtra("url", bean.getAndroid_url());
                                            }
                                            intent.putExtra("title_hide", false);
                                            // Only show_buy "1" adds the bottom purchase bar. Any
                                            // other non-empty value opens the page without it.
                                            if (TextUtils.equals(bean.getShow_buy(), "1")) {
                                                intent.putExtra("bottom_show_type", WebActivity.SHOW_BOTTOM_CODE);
                                            }
                                            // cover_code passes the popup code on to WebActivity,
                                            // where the bottom bar's behaviour can depend on it.
                                            intent.putExtra("cover_code", bean.getPopup_code());

                                            intent.putExtra("point_id", ""+bean.getPopup_id());
                                            intent.putExtra("point_type", "indextk");
                                            intent.putExtra("point_type_detail", "new_indextk");
                                            intent.putExtra("sourceType", "index");
                                            intent.putExtra("pointName", ""+bean.getPopup_name());
                                            mContext.nextActivity(intent, false);
                                        }
                                    } else {
                                        if (null != bean
                                                && !TextUtils.isEmpty(bean.getPopup_code())
                                                && bean.getPopup_code().contains("KCSYJN-")) {
                                                    // The course id is whatever follows the dash.
                                                    // "KCSYJN-5" splits into two parts and calls
                                                    // getKCSYSkillDetail("5"). A code with a second dash
                                                    // splits into three parts, and the click then does
                                                    // nothing.
                                                    String[] pre = bean.getPopup_code().split("-");
                                            if (pre.length==2){
                                                String kcid=pre[1];
                                                getKCSYSkillDetail(kcid);
                                            }
                                        } else {
                                            Intent intent = new Intent(mContext, WebActivity.class);
                                            intent.putExtra("title", bean.getPopup_name());
                                            // For NDZJ, the user ID and hospital ID are appended
                                            // to url as query parameters, whatever the click_type.
                                            if (TextUtils.equals(bean.getPopup_code(), "NDZJ")) {
                                                intent.putExtra("url", bean.getUrl() + "?userId=" + loginBean.getUserID() + "&hospitalId=" + loginBean.getHospitalID());
                                            } else if (bean.getClick_type() == 0 || bean.getClick_type() == 1) {
                                                intent.putExtra("url", bean.getUrl());
                                            } else if (bean.getClick_type() == 3) {
                                                intent.putExtra("url", bean.getPhoto());
                                            } else {
                                                intent.putExtra("url", bean.getAndroid_url());
                                            }
                                            intent.putExtra("title_hide", false);
                                            // The popup id becomes point_id as a string. The other
                                            // point_* and sourceType extras repeat the fixed index
                                            // values used by the other popup branches.
                                            intent.putExtra("point_id", ""+bean.getPopup_id());
                                            intent.putExtra("point_type", "indextk");
                                            intent.putExtra("point_type_detail", "new_indextk");
                                            intent.putExtra("sourceType", "index");
                                            intent.putExtra("pointName", ""+bean.getPopup_name());
                                            mContext.nextActivity(intent, false);
                                        }
                                    }
                                });
                            }
                        } else {
                            Logcat.e(TAG, "" + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    public void userClickSum(String userId) {
        // Reports one click for the given user with a fixed source and type "1". The reply is only
        // logged, so a failure has no visible effect.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", userId);
        map.put("ationSource", "new_xxy_android_phone");
        map.put("type", "1");
        UserReq.getInstance().getService(UserService.class).userClickSum(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        Logcat.e(TAG, "" + response.getData());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    // 首页轮播图
    @Override
    public void getBanner(boolean switchRefresh) {
        // switchRefresh marks a refresh the user asked for, and it only adds the success toast.
        // The loading dialog created below is dismissed separately in each status branch and in
        // onFailure.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // The dialog is shown before the request starts, so the user sees it for the whole round
        // trip.
        AlertDialog loadingDialog = SlipDialog.getInstance().loadingDialog(mContext);

        UserReq.getInstance().getService(UserService.class)
                .getCoverLimit5(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (response.getStatus().equals("200")) {

                            if (switchRefresh) {
                                ToastUtil.toastCenter(mContext, "刷新成功");
                            }

                            List<BannerBean> datas = new ArrayList<>();
                            datas.clear();
                            String json = Utils.ObjectToJSON(response.getData());

                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                            if (null != jsonArray) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    datas.add(gson.fromJson(jsonArray.get(i), BannerBean.class));
                                }
                            }
                            loadingDialog.dismiss();
                            // The list is stored before the fragment is told to redraw, because
                            // updateBannerAdapter takes no data.
                            mModel.setBanner(datas);
                            homeFragment.updateBannerAdapter();

                        } else if (response.getStatus().equals("403")) {
                            loadingDialog.dismiss();
                            // The 403 handling repeated in every request: clear the saved
                            // "userInfo" preferences, then show the login-expired message. On OK
                            // it starts LoginActivity with NEW_TASK and CLEAR_TASK, which drops
                            // the whole back stack so Back cannot return here.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "" + response.getData());
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        loadingDialog.dismiss();
                    }
                }));
    }

    public void getExamList(boolean isScan, String examID, String paperID) {
        // Requests the first page of up to 100 exams of type 5 for this device. isScan changes the
        // purpose: instead of refreshing the home list, the call searches for the exam whose IDs
        // match the scanned ones.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "5");
        hashMap.put("pageIndex", "0");
        hashMap.put("pageShow", "100");
        hashMap.put("loginDevice", "xxyphone");
        hashMap.put("userID", loginBean.getUserID());
        hashMap.put("sid", loginBean.getSid());

        ExamReq.getInstance().getService(ExamService.class)
                .getExamList(hashMap)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<ExamListBean>>() {
                    @Override
                    public void onSuccess(ExamBaseBean<ExamListBean> response) {
                        if (response.getStatus().equals("200")) {
                            ExamListBean data = response.getData();
                            if (data != null) {
                                if (isScan) {
                                    for (ExamBean exam : data.getData()) {
                                        // The ints are turned into strings by prefixing "", so
                                        // examID "12" matches getExamID() 12. Both examID and
                                        // paperID must match.
                                        if (TextUtils.equals(examID, "" + exam.getExamID()) && TextUtils.equals(paperID, "" + exam.getPaperID())) {
                                            Intent intent = new Intent(mContext, ExamDetailActivity.class);
                                            intent.putExtra("examBean", exam);
                                            intent.putExtra("isScan", true);
                                            intent.putExtra("card_type", "5");
                                            mContext.nextActivity(intent, false);
                                            break;
                                        }
                                    }
                                    // The method returns whether or not a match was found, so a
                                    // scan never replaces the cached exam list. With no match, the
                                    // scan ends without any message.
                                    return;
                                }
                                // When the list is empty, updateExamAdapter gets true and the
                                // model is left unchanged, so it still holds the previous exams.
                                if (data.getData().size() > 0) {
                                    mModel.setExamBeanList(data.getData());
                                    if (null != homeFragment) {
                                        homeFragment.updateExamAdapter(false);
                                    }
                                } else {
                                    if (null != homeFragment) {
                                        homeFragment.updateExamAdapter(true);
                                    }
                                }
                            }
                        } else if (response.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());

                    }
                }));
    }

    //练习
    public void getPracticeList(String examID, String paperID) {
        // Fetches up to 1000 online tests with statuCode 2 and blank name and time filters. It
        // then looks for the test matching both scanned IDs.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("pageIndex", 0);
        map.put("pageShow", 1000);

        map.put("statuCode", 2);
        map.put("examName", "");
        map.put("examBeginTime", "");
        map.put("examEndTime", "");
        ExamReq.getInstance().getService(ExamService.class)
                .getOnlineTest(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean<PracticeBean>>() {
                    @Override
                    public void onSuccess(ExamBaseBean<PracticeBean> response) {
                        if (response.getStatus().equals("200")) {
                            PracticeBean bean = new PracticeBean();
                            bean.setTotalCount(response.getData().getTotalCount());
                            bean.setTotalPage(response.getData().getTotalPage());
                            bean.setData(response.getData().getData());
                            for (int i = 0; i < bean.getData().size(); i++) {
                                ExamBean exam = bean.getData().get(i);
                                // IDs are compared as strings, as in getExamList. The loop stops
                                // at the first match, so a later duplicate is never offered.
                                if (TextUtils.equals(examID, "" + exam.getExamID()) && TextUtils.equals(paperID, "" + exam.getPaperID())) {
                                    //去答题
                                    SlipDialog.getInstance().exitOk(mContext, "是否开始练习\n“" + exam.getExamName() + "”？", v -> {
                                        Intent intent = new Intent(mContext, AnswerCardActivity.class);
                                        intent.putExtra("exam", exam);
                                        intent.putExtra("card_type", "7");
                                        mContext.nextActivity(intent, false);
                                    });
                                    break;
                                }
                            }


                        } else if ("403".equals(response.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "" + response.getStatus());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());

                    }
                }));
    }

    //获取新闻分类栏目
    public void getTitleList() {
        // Loads the info column titles and stores them. It then chains to getInfoList for the
        // column at ZXIndex, so the articles shown match the highlighted title.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("sid", loginBean.getSid());
        hashMap.put("userID", loginBean.getUserID());
        AlertDialog loadingDialog = SlipDialog.getInstance().loadingDialog(mContext);

        UserReq.getInstance().getService(UserService.class).selectInformation(hashMap)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (response.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(response.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            List<InfoTitleBean> datas = new ArrayList<>();
                            datas.clear();

                            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                            if (null != jsonArray) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    InfoTitleBean bean = gson.fromJson(jsonArray.get(i), InfoTitleBean.class);

                                    datas.add(bean);
                                }

                            }
                            mModel.setTitles(datas);
                            if (null != homeFragment) {
                                // The bounds check keeps get(ZXIndex) in range. For example, with
                                // three titles and ZXIndex 3, neither the title adapter nor the
                                // article list is refreshed.
                                if (mModel.getTitles().size() > ZXIndex) {
                                    homeFragment.updateTitleAdapter(mModel.getTitles(), ZXIndex);
                                    //刷新资讯栏目更新该栏目的文章列表

                                    getInfoList(mModel.getTitles().get(ZXIndex).getId());
                                }
                            }

                        } else if (response.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "status = " + response.getStatus());
                        }
                        // The dismiss comes after all three status branches, so the spinner closes
                        // whichever status arrives.
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                        loadingDialog.dismiss();

                    }
                }));
    }

    /** Incremented for each getInfoList call; only the latest call's response is applied. */
    private int infoListRequestId;

    //选择新闻分类栏目获取文章列表
    public void getInfoList(int type) {
        // type is a column id taken from InfoTitleBean.getId() and sent as a string.
        final int requestId = ++infoListRequestId;
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("sid", loginBean.getSid());
        hashMap.put("userID", loginBean.getUserID());
        hashMap.put("type", type + "");
        UserReq.getInstance().getService(UserService.class).selectInformationNew(hashMap)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        // Suppose the user taps column A, then column B. If A's reply arrives
                        // last, its requestId no longer equals the counter, so it is dropped
                        // instead of overwriting B's articles. onFailure needs no such check
                        // because it only logs.
                        if (requestId != infoListRequestId) return;

                        if (response.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(response.getData());

                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            List<InfoListBean> datas = new ArrayList<>();
                            datas.clear();

                            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                            if (null != jsonArray) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    InfoListBean bean = gson.fromJson(jsonArray.get(i), InfoListBean.class);
                                    // Null elements, such as a JSON null inside the array, are
                                    // skipped because Gson returns null for them.
                                    if (bean != null) {
                                        datas.add(bean);
                                    }
                                }

                            }
                            mModel.setInfoListData(datas);
                            if (null != homeFragment) {
                                homeFragment.updateInfoListAdapter();
                                // The title adapter is redrawn with ZXIndex too, which keeps the
                                // highlighted column in step with the articles just shown.
                                homeFragment.updateTitleAdapter(mModel.getTitles(), ZXIndex);
                            }

                        } else if (response.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "status = " + response.getStatus());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    //获取免费专区列表
    @Override
    public void getMedicalList() {

        // Builds the free-area grid. The same gpLogin call that getGpLogin makes fetches a token
        // first. The grid is built after every reply whatever its status, and the token only
        // decides whether the portal entry is included.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        if (!TextUtils.isEmpty(loginBean.getTelephone()))
            map.put("phone", loginBean.getTelephone());
        // clientType is sent as a fixed value, the same one getGpLogin uses.
        map.put("clientType", "AndroidYuanSheng");
        ExamReq.getInstance().getService(ExamService.class).gpLogin(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean response) {

                        // The token starts empty, so a non-200 reply, a 403, or a missing
                        // guipeiGuid all leave it empty. A parse exception is caught and ignored,
                        // which has the same result.
                        String token = "";
                        if (response.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(response.getData());
                            JsonParser parser = new JsonParser();

                            try {
                                JsonObject object = parser.parse(json).getAsJsonObject();
                                token = object.get("guipeiGuid").getAsString();
                            } catch (Exception e) {

                            }

                        } else if (response.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }

                        List<FreeBean.FreeItem> items = new ArrayList<>();
                        items.clear();

                        // Each FreeItem takes a title, an icon, a URL (empty for entries without a
                        // web page), an id string, and tracking fields. Uri.encode escapes
                        // characters such as & and = in the password, so they cannot split the
                        // query string.
                        FreeBean.FreeItem ksbd = new FreeBean.FreeItem(mContext.getString(R.string.name_ksbd), R.mipmap.icon_medical_ksbd,
                                "https://exam-portal.example/way?ip=" + loginBean.getLastLoginIP() + "&clientType=android&androidVersion=v0.00&ac=500003&token=" + token + "&formurl=document.location.origin/home.html", "7", "yhzs", "new_yhzs_ksbd", "index");
                        FreeBean.FreeItem yxsj = new FreeBean.FreeItem(mContext.getString(R.string.name_yxsj), R.mipmap.icon_medical_yxsj,
                                "https://medical-data.example/#/jump?usr=" + loginBean.getUserName() + "&pwd=" + Uri.encode(loginBean.getPassword()) + "&source=app-android-xxy", "8", "yhzs", "new_yhzs_yxsj", "index");
                        FreeBean.FreeItem lczs = new FreeBean.FreeItem(mContext.getString(R.string.name_lczs), R.mipmap.icon_opened7,
                                "", "10", "yhzs", "new_yhzs_lczs", "index");
                        FreeBean.FreeItem yxsp = new FreeBean.FreeItem(mContext.getString(R.string.name_yxsp), R.mipmap.icon_home_yxsp,
                                "", "126", "yhzs", "new_yhzs_yxsp", "index");
                        FreeBean.FreeItem yxzy = new FreeBean.FreeItem(mContext.getString(R.string.name_yxzy), R.mipmap.icon_home_yxzy,
                                "", "34", "yhzs", "new_yhzs_yxzy", "index");
                        FreeBean.FreeItem ylzp = new FreeBean.FreeItem(mContext.getString(R.string.name_ylzp), R.mipmap.icon_home_ylzp,
                                "", "36", "yhzs", "new_yhzs_ylzp", "index");
                        FreeBean.FreeItem hlx = new FreeBean.FreeItem(mContext.getString(R.string.name_hl55), R.mipmap.icon_free_hl55,
                                "http://nursing-practice.example/card/html/index.html?type=jnpx&isJump=1&userid=" + loginBean.getUserID(), "13", "yhzs", "new_mfzq_hl55x", "index");
                        FreeBean.FreeItem jncz = new FreeBean.FreeItem(mContext.getString(R.string.name_hljncz), R.mipmap.icon_home_hljncz,
                                "", "127", "yhzs", "new_yhzs_hljncz", "index");
                        FreeBean.FreeItem blbd = new FreeBean.FreeItem(mContext.getString(R.string.name_blbd), R.mipmap.icon_medical_blbd,
                                "https://case-library.example/#/jump?usr=" + loginBean.getUserName() + "&pwd=" + Uri.encode(loginBean.getPassword()) + "&source=app-android-xxy", "9", "yhzs", "new_yhzs_blbd", "index");
                        FreeBean.FreeItem yxxl = new FreeBean.FreeItem(mContext.getString(R.string.name_yxxl), R.mipmap.icon_home_ysxl,
                                "", "35", "yhzs", "new_yhzs_yxxl", "index");
                        FreeBean.FreeItem yysb = new FreeBean.FreeItem(mContext.getString(R.string.name_yysb), R.mipmap.icon_home_yysb,
                                "", "37", "yhzs", "new_yhzs_yysb", "index");
                        FreeBean.FreeItem kdjj = new FreeBean.FreeItem(mContext.getString(R.string.name_kdjj), R.mipmap.icon_home_kdjj,
                                "", "128", "yhzs", "new_yhzs_kdjj", "index");
                        FreeBean.FreeItem jxsc = new FreeBean.FreeItem(mContext.getString(R.string.name_jxsc), R.mipmap.icon_home_jxsc,
                                "", "129", "yhzs", "new_yhzs_jxsc", "index");

                        // The portal entry needs the token in its URL, so it is added only when a
                        // token was found. The other twelve entries are always added, in this
                        // order.
                        if (!TextUtils.isEmpty(token)) {
                            items.add(ksbd);
                        }
                        items.add(yxsj);
                        items.add(lczs);
                        items.add(yxsp);
                        items.add(yxzy);
                        items.add(ylzp);
                        items.add(hlx);
                        items.add(jncz);
                        items.add(blbd);
                        items.add(yxxl);
                        items.add(yysb);
                        items.add(kdjj);
                        items.add(jxsc);

                        // 每页最多 8 个入口
                        List<FreeBean> datas = new ArrayList<>();
                        datas.clear();
                        List<FreeBean.FreeItem> item = new ArrayList<>();
                        item.clear();
                        // Splits items into pages of at most eight. When the page is full, it is
                        // saved and cleared, and i-- makes the loop revisit the current index so
                        // no item is skipped. With 13 items, i 0–7 fill page one, i 8 flushes it,
                        // and items 8–12 form a second page of five. With 12 items, the pages hold
                        // 8 and 4.
                        for (int i = 0; i < items.size(); i++) {
                            if (item.size() == 8) {
                                FreeBean bean = new FreeBean();
                                //用该方法避免对象引用的问题
                                List<FreeBean.FreeItem> newItem = new ArrayList<>();
                                newItem.clear();
                                // A copy is needed because item is cleared and refilled
                                // afterwards. Storing item itself would make every saved page
                                // share, and end up showing, whatever the last page holds.
                                newItem.addAll(item);
                                bean.setItemList(newItem);
                                datas.add(bean);
                                item.clear();
                                i--;
                            } else {
                                item.add(items.get(i));
                            }
                        }
                        // Leftover entries form the last page, and item is stored directly because
                        // nothing reuses it afterwards. Exactly eight items never trigger the
                        // flush branch, so they land here as one page; zero items produce an empty
                        // list.
                        if (item.size() != 0) {
                            FreeBean bean = new FreeBean();
                            bean.setItemList(item);

                            datas.add(bean);
                        }
                        mModel.setMedicalList(datas);
                        if (null != homeFragment) {
                            homeFragment.upDateMedicalPointAdapter();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        // Unlike most failures in this class, this one is shown to the user as a
                        // toast as well as logged.
                        ToastUtil.toastCenter(mContext, "onFailure e = " + e.getMessage());
                    }
                }));

    }

    //登录网站获取token,并跳转网页
    public void getGpLogin(String title, int pop_id) {
        // Gets a token from gpLogin and opens the exam portal in WebActivity with the title bar
        // hidden and a green status bar. title and pop_id come from the popup and become the page
        // title and point_id.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        if (!TextUtils.isEmpty(loginBean.getTelephone()))
            map.put("phone", loginBean.getTelephone());
        map.put("clientType", "AndroidYuanSheng");
        ExamReq.getInstance().getService(ExamService.class).gpLogin(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean response) {
                        if (response.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(response.getData());
                            JsonParser parser = new JsonParser();
                            // Inside the try, a missing guipeiGuid makes get return null, and
                            // getAsString then throws NullPointerException. That exception is
                            // caught and shown as a toast, so the page never opens without a
                            // token.
                            String token = null;
                            try {
                                JsonObject object = parser.parse(json).getAsJsonObject();
                                token = object.get("guipeiGuid").getAsString();
                                String urlStr = "https://exam-portal.example/way?ip=" + loginBean.getLastLoginIP() + "&clientType=android&androidVersion=v0.00&ac=500003&token=" +
                                        token + "&formurl=document.location.origin/home.html";
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("url", urlStr);
                                intent.putExtra("title_hide", true);
                                intent.putExtra("color_status_bg", R.color.color_59C994);
                                intent.putExtra("color_status_black", false);
                                intent.putExtra("point_id", "" + pop_id);
                                intent.putExtra("point_type", "indextk");
                                intent.putExtra("point_type_detail", "new_indextk");
                                intent.putExtra("sourceType", "index");
                                mContext.nextActivity(intent, false);


                            } catch (Exception e) {
                                Logcat.e(TAG, "" + e.getMessage());
                                ToastUtil.toastCenter(mContext, "" + e.getMessage());
                            }

                        } else if (response.getStatus().equals("403")) {
                            // Any status other than 200 and 403 is ignored without a message.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        ToastUtil.toastCenter(mContext, "onFailure e = " + e.getMessage());
                    }
                }));
    }


    public void getKCSYJNList() {
        // kcShow 1 is sent with the request. The reply is filtered down to seven kc_code values,
        // and every other course is dropped before the list reaches the model.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kcShow", 1);
        BookReq.getInstance().getService(BookService.class)
                .kcsySkillList(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (TextUtils.equals(response.getStatus(), "200")) {
                            String json = Utils.ObjectToJSON(response.getData());

                            List<KCSYJNBean> datas = new ArrayList<>();
                            datas.clear();
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                            if (null != jsonArray) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    KCSYJNBean bean = gson.fromJson(jsonArray.get(i), KCSYJNBean.class);
                                    if (null != bean) {
                                        // For example, a course with kc_code "xjk" is kept. A
                                        // course with an unlisted code, or with a null code, is
                                        // dropped, because TextUtils.equals returns false for null
                                        // against a non-null string.
                                        if (TextUtils.equals("kcsyjn", bean.getKc_code())
                                                || TextUtils.equals("xjk", bean.getKc_code())
                                                || TextUtils.equals("kcjn", bean.getKc_code())
                                                || TextUtils.equals("yxgs", bean.getKc_code())
                                                || TextUtils.equals("yxggs", bean.getKc_code())
                                                || TextUtils.equals("paper", bean.getKc_code())
                                                || TextUtils.equals("lwfdb", bean.getKc_code())
                                        ) {
                                            datas.add(bean);
                                        }
                                    }
                                }
                            }

                            // The filtered list replaces the stored one even when it is empty, so
                            // the home section is cleared when nothing matches.
                            mModel.setkCSYJNBeanList(datas);
                            if (null != homeFragment) {
                                homeFragment.updateKCSYJNAdapter();
                            }
                        } else if (TextUtils.equals(response.getStatus(), "403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    // Failures are swallowed: the previous list stays and nothing is logged.
                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    /**
     * Opens a course picked from a home list entry. kcId comes from the bean's id, and the final
     * route uses the bean's kc_code, unlike the String overload, which reads kc_code from the
     * reply.
     */
    public void getKCSYSkillDetail(KCSYJNBean bean) {
        String kcId = bean.getId() + "";
        String kc_code = bean.getKc_code();
        Map<String, Object> map = new HashMap<>();
        map.put("kcId", kcId);
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("hid", loginBean.getHospitalID());
        AlertDialog loadingDialog = SlipDialog.getInstance().loadingDialog(mContext);

        BookReq.getInstance().getService(BookService.class)
                .kcsySkillDetail(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        // Dismissed first, so the spinner closes on every reply before any status
                        // check or parsing.
                        loadingDialog.dismiss();

                        if (response.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(response.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                            if (null != jsonObject) {
                                MedicalBookDetailModel model = new MedicalBookDetailModel();
                                // The reply must contain isVip and kcxq. kcxq is parsed into
                                // KCDetailBean and set on the model only when it is not null.
                                model.setIsVip(jsonObject.get("isVip").getAsString());
                                KCDetailBean data = gson.fromJson(jsonObject.get("kcxq").getAsJsonObject(), KCDetailBean.class);
                                if (data != null) {
                                    model.setData(data);
                                }
                                // Routing: id "4" opens XJKActivity; ids "1", "2" and "3" open
                                // KCSYJNDetailActivity with per-id tracking extras; kc_code
                                // "paper" opens Exam3GActivity. Any other course opens no screen.
                                if (kcId.equals("4")) {
                                    Intent intent = new Intent(mContext, XJKActivity.class);
                                    intent.putExtra("data", model);

                                    intent.putExtra("point_id", "53");
                                    intent.putExtra("point_type", "kcsyjn");
                                    intent.putExtra("point_type_detail", "new_kcsyjn_xjk_kcxq");
                                    intent.putExtra("sourceType", "index");
                                    intent.putExtra("pointName", "护理小讲课-初级指导班");

                                    mContext.nextActivity(intent, false);
                                } else if (kcId.equals("1") || kcId.equals("2") || kcId.equals("3")) {
                                    Intent intent = new Intent(mContext, KCSYJNDetailActivity.class);
                                    intent.putExtra("data", model);
                                    intent.putExtra("point_type", "kcsyjn");
                                    intent.putExtra("sourceType", "index");
                                    // For example, kcId "2" sends point_id "43" together with its
                                    // matching detail code and name.
                                    if (kcId.equals("1")) {
                                        intent.putExtra("point_id", "38");
                                        intent.putExtra("point_type_detail", "new_kcsyjn_sjnr_kcxq");
                                        intent.putExtra("pointName", "三基内容讲解及题库训练-课程详情");
                                    } else if (kcId.equals("2")) {
                                        intent.putExtra("point_id", "43");
                                        intent.putExtra("point_type_detail", "new_kcsyjn_jkxj_kcxq");
                                        intent.putExtra("pointName", "健康宣教与护理方案指南-课程详情");
                                    } else if (kcId.equals("3")) {
                                        intent.putExtra("point_id", "48");
                                        intent.putExtra("point_type_detail", "new_kcsyjn_syjn_kcxq");
                                        intent.putExtra("pointName", "实用技术操作指南-课程详情");
                                    }
                                    mContext.nextActivity(intent, false);
                                } else if ("paper".equals(kc_code)) {
                                    Intent intent = new Intent(mContext, Exam3GActivity.class);
                                    intent.putExtra("data", model);

                                    intent.putExtra("point_id", "112");
                                    intent.putExtra("point_type", "kcsyjn");
                                    intent.putExtra("point_type_detail", "new_kcsyjn_sjsjssl");
                                    intent.putExtra("sourceType", "index");
                                    intent.putExtra("pointName", "三基试卷随时练");

                                    mContext.nextActivity(intent, false);
                                }

                            }
                        } else if (response.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, "" + response.getData());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        loadingDialog.dismiss();

                    }
                }));
    }

    /**
     * Used from popup codes, where only the id is known. The kc_code used for routing is read from
     * the reply's kcxq, and no tracking extras are added.
     */
    public void getKCSYSkillDetail(String kcId) {
        Map<String, Object> map = new HashMap<>();
        map.put("kcId", kcId);
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("hid", loginBean.getHospitalID());
        AlertDialog loadingDialog = SlipDialog.getInstance().loadingDialog(mContext);

        BookReq.getInstance().getService(BookService.class)
                .kcsySkillDetail(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        loadingDialog.dismiss();
                        if (response.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(response.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                            if (null != jsonObject) {
                                MedicalBookDetailModel model = new MedicalBookDetailModel();
                                model.setIsVip(jsonObject.get("isVip").getAsString());
                                KCDetailBean data = gson.fromJson(jsonObject.get("kcxq").getAsJsonObject(), KCDetailBean.class);
                                if (data != null) {
                                    model.setData(data);
                                }
                                // Ids "1" to "4" are checked before kc_code, so a course with id
                                // "4" goes to XJKActivity whatever its code. The kc_code branches
                                // need data to be non-null; otherwise no screen opens.
                                if (kcId.equals("4")) {
                                    Intent intent = new Intent(mContext, XJKActivity.class);
                                    intent.putExtra("data", model);
                                    mContext.nextActivity(intent, false);
                                } else if (kcId.equals("1") || kcId.equals("2") || kcId.equals("3")) {
                                    Intent intent = new Intent(mContext, KCSYJNDetailActivity.class);
                                    intent.putExtra("data", model);
                                    mContext.nextActivity(intent, false);
                                } else if (data != null && "paper".equals(data.getKc_code())) {
                                    Intent intent = new Intent(mContext, Exam3GActivity.class);
                                    intent.putExtra("data", model);
                                    mContext.nextActivity(intent, false);
                                } else if (data != null && "kcsyjn".equals(data.getKc_code())) {

                                    // kcsyjn and image courses are rebuilt as a KCSYJNBean, the
                                    // type these two screens receive. Only the fields set here are
                                    // copied; the rest keep their defaults.
                                    KCSYJNBean bean = new KCSYJNBean();
                                    bean.setId(data.getId());
                                    bean.setKcFileType(data.getKc_file_type());
                                    bean.setKc_bill_url(data.getKc_bill_url());
                                    bean.setKc_code(data.getKc_code());
                                    bean.setKc_price(data.getKc_price());
                                    bean.setKc_sprice(data.getKc_sprice());
                                    bean.setKc_shop_num(data.getKc_shop_num());
                                    bean.setKc_title(data.getKc_title());
                                    Intent intent = new Intent(mContext, GeneralTypeActivity.class);
                                    intent.putExtra("data", bean);

                                    intent.putExtra("static_type", GeneralTypeActivity.STATIC_HOME);
                                    mContext.nextActivity(intent, false);
                                } else if (data != null && ("yxgs".equals(data.getKc_code()) || "yxggs".equals(data.getKc_code()))) {
                                    // Image courses copy fewer fields: no file type, bill URL or
                                    // shop count.
                                    KCSYJNBean bean = new KCSYJNBean();
                                    bean.setId(data.getId());
                                    bean.setKc_code(data.getKc_code());
                                    bean.setKc_price(data.getKc_price());
                                    bean.setKc_sprice(data.getKc_sprice());
                                    bean.setKc_title(data.getKc_title());
                                    Intent intent = new Intent(mContext, ImageMasterActivity.class);
                                    intent.putExtra("data", bean);

                                    mContext.nextActivity(intent, false);
                                }
                            }
                        } else if (response.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, "" + response.getData());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        loadingDialog.dismiss();

                    }
                }));
    }

    public void getShowBookList() {

        // Loads the book shelf for the home screen. Null elements are skipped, and the model
        // changes only when the reply parses as a JSON array.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        BookReq.getInstance().getService(BookService.class)
                .getShowBookList(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (response.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(response.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                            if (null != jsonArray) {
                                List<MedicalBookBean> datas = new ArrayList<>();
                                datas.clear();

                                for (int i = 0; i < jsonArray.size(); i++) {
                                    MedicalBookBean bookBean = gson.fromJson(jsonArray.get(i), MedicalBookBean.class);
                                    if (bookBean != null) {
                                        datas.add(bookBean);
                                    }
                                }
                                // The list is stored before updateBookList, which takes no data.
                                mModel.setMedBookList(datas);
                                homeFragment.updateBookList();
                            }
                        } else if (response.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, "" + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    /**
     * Opens a book's detail page. The course is fetched like in the other overloads, but the
     * screen opens only when type is null or empty; with any other type, the request runs and
     * nothing opens.
     */
    public void getKCSYSkillDetail(String kcId, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("kcId", kcId);
        map.put("userID", loginBean.getUserID());
        map.put("hid", loginBean.getHospitalID());
        map.put("sid", loginBean.getSid());
        AlertDialog loadingDialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class)
                .kcsySkillDetail(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        // Dismissed first, as in the other detail overloads, so every reply closes
                        // the spinner.
                        loadingDialog.dismiss();

                        if (response.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(response.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                            if (null != jsonObject) {
                                MedicalBookDetailModel model = new MedicalBookDetailModel();
                                model.setIsVip(jsonObject.get("isVip").getAsString());
                                KCDetailBean data = gson.fromJson(jsonObject.get("kcxq").getAsJsonObject(), KCDetailBean.class);
                                // Unlike the other overloads, data is set here even when it is
                                // null.
                                model.setData(data);
                                if (TextUtils.isEmpty(type)) {
                                    Intent intent = new Intent(mContext, MedicalBookDetailActivity.class);
                                    intent.putExtra("data", model);
                                    intent.putExtra("kcId", kcId);
                                    // isEight "0" is sent along with the course id and the model.
                                    intent.putExtra("isEight", "0");

                                    intent.putExtra("point_id", kcId);
                                    intent.putExtra("point_type", "book");
                                    intent.putExtra("point_type_detail", "new_book");
                                    intent.putExtra("sourceType", "index");
                                    // The course title is prefixed with "", so a null title
                                    // becomes the text "null" rather than a null extra.
                                    intent.putExtra("pointName", "" + model.getData().getKc_title());

                                    mContext.nextActivity(intent, false);
                                }

                            }
                        } else if (response.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, "" + response.getData());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        loadingDialog.dismiss();

                    }
                }));
    }

    //扫码进入考试或练习
    public void scanExam(String examID, String paperID, boolean isExam) {
        // Checks a scanned code with the server before entering. Status 200 continues to the exam
        // search when isExam is true, otherwise to the practice search. 201 shows the server's
        // message. 202 asks OK or cancel and may call insertCode. 403 forces login. Any other
        // status, and any failure, does nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("hospitalID", loginBean.getHospitalID());
        map.put("sid", loginBean.getSid());
        map.put("examID", examID);
        ExamReq.getInstance().getService(ExamService.class)
                .scanExam(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean response) {
                        if ("200".equals(response.getStatus())) {
                            if (isExam)
                                getExamList(true, examID, paperID);
                            else
                                getPracticeList(examID, paperID);
                        } else if ("201".equals(response.getStatus())) {
                            if (isExam)
                                SlipDialog.getInstance().exitOnlyOk(mContext, "" + response.getData(), null);
                            else
                                SlipDialog.getInstance().exitOnlyOk(mContext, "" + response.getData().toString().replaceAll("考试", "练习"), null);
                        } else if ("202".equals(response.getStatus())) {
                            SlipDialog.getInstance().exitOKorCancel(mContext, "" + response.getData(), (v) -> {
                                // Only the button value 1 continues. insertCode then runs with an
                                // empty hospital ID and isCheck "1".
                                if (v == 1) {
                                    insertCode("", "1");
                                }
                            });
                        } else if ("403".equals(response.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    /**
     * Sends isCheck with the user's IDs. 200 opens HosActivity. 202 opens RevokeHosActivity,
     * passing the reply data as the hospital string. Any other status shows the data as a toast.
     */
    public void insertCode(String hospitalID, String isCheck) {
        Map<String, Object> map = new HashMap<>();
        map.put("sid", loginBean.getSid());
        map.put("userID", loginBean.getUserID());
        map.put("isCheck", isCheck);

        UserReq.getInstance().getService(UserService.class).insertCode(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (response.getStatus().equals("200")) {
                            Logcat.e(TAG, "" + response.getData());
                            mContext.nextActivity(HosActivity.class, false);
                        } else if (response.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else if (response.getStatus().equals("202")) {
                            // The data must be a String here; any other type makes this cast throw
                            // ClassCastException.
                            String hospital = (String) response.getData();
                            Intent intent = new Intent(mContext, RevokeHosActivity.class);
                            intent.putExtra("hospital", hospital);
                            mContext.nextActivity(intent, false);

                        } else {
                            ToastUtil.toastCenter(mContext, "" + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());

                    }
                }));
    }

    //开启相机
    public void requestCamera() {
        // When runtime permission is needed, the scanner opens only from onPermit after the CAMERA
        // grant, and cancelling sends the user to the app settings. Otherwise it opens at once.
        // Both branches start CaptureActivity for a result with request code 1.
        if (KbPermissionUtils.needRequestPermission()) {
            KbPermission.with(mContext)
                    .requestCode(REQUEST_CAMERA)
                    .permission("android.permission.CAMERA")
                    .callBack(new KbPermissionListener() {
                        @Override
                        public void onPermit(int requestCode, String... permission) {
                            Intent intent = new Intent(mContext, CaptureActivity.class);

                            intent.putExtra("point_id", "69");
                            intent.putExtra("point_type", "qrcode");
                            intent.putExtra("point_type_detail", "new_xxy_qrcode");
                            intent.putExtra("sourceType", "index");
                            intent.putExtra("pointName", "首页扫一扫");

                            // The scan result comes back through onActivityResult. Request code 1
                            // matches none of the three Utils codes checked there, so it ends up
                            // at homeFragment.
                            mContext.startActivityForResult(intent, 1);

                        }

                        @Override
                        public void onCancel(int requestCode, String... permission) {
                            KbPermissionUtils.goSetting(mContext);
                        }
                    }).send();
        } else {
            Intent intent = new Intent(mContext, CaptureActivity.class);

            intent.putExtra("point_id", "69");
            intent.putExtra("point_type", "qrcode");
            intent.putExtra("point_type_detail", "new_xxy_qrcode");
            intent.putExtra("sourceType", "index");
            intent.putExtra("pointName", "首页扫一扫");

            mContext.startActivityForResult(intent, 1);
        }
    }

    //授权回调
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera code of this class and MyFragment's camera and album codes are forwarded
        // to KbPermission. Results for any other code are ignored here.
        if (requestCode == REQUEST_CAMERA || requestCode == MyFragment.REQUEST_KEY_CAMERA
                || requestCode == MyFragment.REQUEST_KEY_ALBUM) {
            KbPermission.onRequestPermissionResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Dispatches by request code. Camera and album results go to ImageUtils.onPhoto with 100 by
     * 100. The TAILOR result's Bitmap goes to the my tab. Every other code goes to homeFragment,
     * including the scanner's code 1.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Utils.TAKE_PICTURE_REQUEST_CODE) {//相机回调
            if (null != myFragment) {
                // The camera result's image Uri comes from myFragment, not from data. If
                // myFragment is null, or its Uri is null, the photo is not processed.
                if (null != myFragment.getImgUri())
                    ImageUtils.onPhoto(mContext, myFragment.getImgUri(), 100, 100);
                else {
                    Logcat.e(TAG, "myFragment.getImgUri == null");
                }
            }

        } else if (requestCode == Utils.ALBUM_REQUEST_CODE) {//相册回调
            if (null != data) {
                // The album result carries the picked image's Uri in the intent's data.
                Uri uri = data.getData();

                ImageUtils.onPhoto(mContext, uri, 100, 100);
            }
        } else if (requestCode == Utils.TAILOR_REQUEST_CODE) {//裁剪回调
            if (null != data) {
                Bundle extras = data.getExtras();
                if (null != extras) {
                    // The cropped image arrives as a Bitmap in the "data" extra. A missing intent,
                    // extras or bitmap is each logged separately.
                    Bitmap bitmap = (Bitmap) extras.get("data");
                    if (null != bitmap) {
                        if (null != myFragment) {
                            myFragment.upDateUserImg(bitmap);
                        }
                    } else {
                        Logcat.e(TAG, "bitmap == null ps.从相册获取到的图片 经过裁剪为null");
                    }
                }else Logcat.e(TAG, "extras == null");
            }else Logcat.e(TAG, "data == null");
        } else {
            if (null != homeFragment) {
                homeFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Holds the last reply of examRemindCount. It stays null until that call succeeds, and
     * updateSubScribe and the reminder dialog read its ids.
     */
    ExamRemindBean examRemindBean;

    /**
     * Acts on the cached reminder state and does nothing before examRemindCount has succeeded.
     * With exactly one reminder, it fetches the list and shows that reminder's dialog. With any
     * other count, including 0, it opens the subscription screen and closes all cached reminder
     * ids.
     */
    public void updateSubScribe() {
        if (null != examRemindBean) {
            // With a count of 1 but an empty id list, nothing is shown and only a log line is
            // written.
            if (examRemindBean.getRemindCount() == 1) {
                if (examRemindBean.getIdArr().size() > 0)
                    examRemindNoList(examRemindBean.getIdArr().get(0));
                else Logcat.e(TAG, "iDarr [] == 0");
            } else {
                Intent intent = new Intent(mContext, SubscribeExamActivity.class);
                // index 1 is passed to SubscribeExamActivity as its "index" extra.
                intent.putExtra("index", 1);
                mContext.nextActivity(intent, false);
                // Closing runs right after the screen opens. Its success callback re-reads the
                // count, which refreshes the home marker.
                closeRemind(examRemindBean.getIdArr());
            }
        }
    }

    public void addAppstoreAuto() {
        // Records an automatic update event with a fixed client type and statistics type. Code 200
        // is only logged; any other code shows the message as a toast.
        Map<String, Object> map = new HashMap<>();
        map.put("clientType", "ANDROID");
        map.put("statisticsType", "updates");
        JavaReq.getInstance().getService(JavaService.class)
                .addAppstoreAuto(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseJava>() {
                    @Override
                    public void onSuccess(BaseJava response) {
                        if (response.getCode() == 200) {
                            Logcat.e(TAG, "code = " + response.getCode() + ",message =" + response.getMessage());

                        } else {
                            ToastUtil.toastCenter(mContext, "自动更新埋点(java) 返回异常：" + response.getMessage());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());

                    }
                }));
    }

    public void getIndexLiveRoom() {
        // Fetches the live rooms, replaces the cached list, then opens the first room in
        // PlayEXOActivity, or shows a toast when there are none. A reply that is not a JSON array
        // throws before the cache is touched.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());

        BookReq.getInstance().getService(BookService.class)
                .getIndexLiveRoom(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if ("200".equals(response.getStatus())) {
                            String json = Utils.ObjectToJSON(response.getData());
                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                            Gson gson = Utils.initGson();
                            List<IndexLiveRoomBean> datas = new ArrayList<>();
                            datas.clear();
                            if (jsonArray != null) {

                                for (int i = 0; i < jsonArray.size(); i++) {
                                    datas.add(gson.fromJson(jsonArray.get(i), IndexLiveRoomBean.class));
                                }

                                mModel.setIndexLiveRoomBeanList(datas);
                                if (mModel.getIndexLiveRoomBeanList().size() > 0) {
                                    Intent intent = new Intent(mContext, PlayEXOActivity.class);
                                    // The cast to Serializable selects the putExtra overload for
                                    // the bean. It throws ClassCastException if the room bean does
                                    // not implement Serializable.
                                    intent.putExtra("data", (Serializable) mModel.getIndexLiveRoomBeanList().get(0));

                                    intent.putExtra("point_id", "" + mModel.getIndexLiveRoomBeanList().get(0).getId());
                                    intent.putExtra("point_type", "indextk");
                                    intent.putExtra("point_type_detail", "new_indextk");
                                    intent.putExtra("sourceType", "index");
                                    intent.putExtra("pointName", "" + mModel.getIndexLiveRoomBeanList().get(0).getLive_title());

                                    mContext.nextActivity(intent, false);
                                } else {
                                    ToastUtil.toastCenter(mContext, "没有直播信息");

                                }

                            }
                        } else if ("403".equals(response.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }

    public void getActivity_KSBD() {
        // activityID "1" is fixed. A non-empty array shows the discount dialog for the first
        // activity and skips the popup ad. An empty array or a failure falls back to getPopupList
        // when isShowAdv is set. A 403 shows neither.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("activityID", "1");

        BookReq.getInstance().getService(BookService.class)
                .getActivity(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if ("200".equals(response.getStatus())) {
                            String json = Utils.ObjectToJSON(response.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                            if (jsonArray != null && jsonArray.size() > 0) {
                                KsbdDiscountBean bean = gson.fromJson(jsonArray.get(0), KsbdDiscountBean.class);
                                SlipDialog.getInstance().showKSBDDiscountDialog(mContext, bean,
                                        v -> {
                                            // Confirming opens the discount page with the bottom
                                            // bar and the current discount. point_id is "tk"
                                            // followed by the activity id, so activity 9 becomes
                                            // "tk9".
                                            Intent intent = new Intent(mContext, WebActivity.class);
                                            intent.putExtra("title", bean.getActivity_name());
                                            intent.putExtra("url", bean.getKsb_detail_url());
                                            intent.putExtra("bottom_show_type", WebActivity.SHOW_BOTTOM_CODE);
                                            intent.putExtra("cover_code", "KSBD_DISCOUNT");
                                            intent.putExtra("tv_show_discount", bean.getNowFinalDiscount());

                                            intent.putExtra("point_id", "tk" + bean.getActivity_id());
                                            intent.putExtra("point_type", "indextk");
                                            intent.putExtra("point_type_detail", "new_indextk");
                                            intent.putExtra("sourceType", "index");
                                            intent.putExtra("pointName", "" + bean.getActivity_name());
                                            mContext.nextActivity(intent, false);
                                        },
                                        v -> {
                                            // The second listener calls this method again. The
                                            // dialog therefore reappears while the server still
                                            // returns an activity, and getPopupList runs once it
                                            // returns none.
                                            getActivity_KSBD();
                                        });

                            } else {
                                if (isShowAdv)
                                    getPopupList();
                            }

                        } else if ("403".equals(response.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        if (isShowAdv)
                            getPopupList();
                    }
                }));
    }

    public void userSign(int trainingId, int hospitalId) {
        // Signs the user into a training. Success needs both code 200 and status "1"; anything
        // else shows the server's message in an OK dialog. The key here is userId, unlike the
        // userID used by the other services.
        Map<String, Object> map = new HashMap<>();
        map.put("trainingId", trainingId);
        map.put("hospitalId", hospitalId);
        map.put("userId", loginBean.getUserID());
        JavaReq.getInstance().getService(JavaService.class)
                .userSign(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseJava>() {
                    @Override
                    public void onSuccess(BaseJava response) {
                        if (response.getCode() == 200) {
                            if (TextUtils.equals("1", response.getStatus())) {
                                SlipDialog.getInstance().exitOnlyOk(mContext, "签到成功！", null);
                            } else {
                                SlipDialog.getInstance().exitOnlyOk(mContext, "" + response.getMessage(), null);
                            }
                        } else {
                            SlipDialog.getInstance().exitOnlyOk(mContext, "" + response.getMessage(), null);
                        }


                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());

                    }
                }));
    }

    public void getTrainingDetailById(int trainingId) {
        // Loads one training by id, passed directly rather than in a map. TrainingActivity opens
        // only when trainingDo exists and isActiveIsShow is true; otherwise a dialog explains why.
        // Non-200 codes show the message.
        JavaReq.getInstance().getService(JavaService.class)
                .getTrainingDetailById(trainingId)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<BaseJava>() {
                    @Override
                    public void onSuccess(BaseJava response) {
                        if (response.getCode() == 200) {
                            String json = Utils.ObjectToJSON(response.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                            if (null != jsonObject) {
                                TrainBean trainBean = gson.fromJson(jsonObject, TrainBean.class);
                                if (null != trainBean) {
                                    if (trainBean.getTrainingDo() != null) {
                                        if (trainBean.getTrainingDo().isActiveIsShow()) {
                                            Intent intent = new Intent(mContext, TrainingActivity.class);
                                            intent.putExtra("data", trainBean);
                                            mContext.nextActivity(intent, false);
                                        } else {
                                            SlipDialog.getInstance().exitOnlyOk(mContext, "活动已关闭不能扫码进入详情页！", null);
                                        }
                                    } else {
                                        SlipDialog.getInstance().exitOnlyOk(mContext, "暂无相关培训信息,请联系管理员处理！", null);
                                    }
                                }

                            }
                        } else {
                            SlipDialog.getInstance().exitOnlyOk(mContext, "" + response.getMessage(), null);

                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());

                    }
                }));
    }

    //考试提醒弹窗数量
    public void examRemindCount() {
        // Caches the reminder state and tells the home tab whether to show the reminder marker. A
        // count of 0 passes false, and any other count passes true along with the count. For
        // example, a count of 3 calls updateSubscribe(true, 3).
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        UserReq.getInstance().getService(UserService.class)
                .examRemindCount(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (TextUtils.equals(response.getStatus(), "200")) {
                            String json = Utils.ObjectToJSON(response.getData());
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                            Gson gson = Utils.initGson();
                            ExamRemindBean bean = gson.fromJson(jsonObject, ExamRemindBean.class);
                            if (null != bean) {
                                // Assigned before the fragment check, so updateSubScribe works
                                // even when the home tab has not been captured.
                                examRemindBean = bean;

                                if (examRemindBean.getRemindCount() == 0) {
                                    if (null != homeFragment) {
                                        homeFragment.updateSubscribe(false, examRemindBean.getRemindCount());
                                    }
                                } else {
                                    if (null != homeFragment) {
                                        homeFragment.updateSubscribe(true, examRemindBean.getRemindCount());
                                    }
                                }
                            }


                        } else if (TextUtils.equals(response.getStatus(), "403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "examRemindNoList = " + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    //关闭提醒弹窗
    public void closeRemind(List<Integer> idArr) {
        // Sends the whole id list. On 200 it calls examRemindCount again, so the home marker
        // reflects the server's new count.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("idArr", idArr);
        UserReq.getInstance().getService(UserService.class)
                .closeRemind(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (TextUtils.equals(response.getStatus(), "200")) {
                            Logcat.i(TAG, "关闭弹窗调用成功");
                            examRemindCount();

                        } else if (TextUtils.equals(response.getStatus(), "403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "examRemindNoList = " + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    //考试提醒列表
    public void examRemindNoList(int iDarr) {
        // Fetches the reminder list without paging parameters and shows the dialog for the entry
        // whose remindOkId equals iDarr. Closing that dialog closes every cached reminder id, not
        // only this one. When no entry matches, nothing is shown.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        UserReq.getInstance().getService(UserService.class)
                .examRemindNoList(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        if (TextUtils.equals(response.getStatus(), "200")) {
                            String json = Utils.ObjectToJSON(response.getData());
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                            if (null != jsonObject) {
                                jsonObject.get("totalCount").getAsInt();
                                jsonObject.get("totalPage").getAsInt();
                                JsonArray jsonArray = jsonObject.getAsJsonArray("data");
                                Gson gson = Utils.initGson();
                                if (null != jsonArray) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        SubscribeExamBean bean = gson.fromJson(jsonArray.get(i), SubscribeExamBean.class);
                                        // The search stops at the first match, so only one dialog
                                        // opens per call.
                                        if (bean.getRemindOkId() == iDarr) {
                                            SlipDialog.getInstance().subscribeDialog(mContext, bean, v -> {
                                                closeRemind(examRemindBean.getIdArr());
                                            });
                                            break;
                                        }
                                    }
                                }
                            }


                        } else if (TextUtils.equals(response.getStatus(), "403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "examRemindNoList = " + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }
}
