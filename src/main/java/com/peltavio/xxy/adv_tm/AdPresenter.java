/*
 * Drives the splash ad screen. setAdapter starts a four-second countdown on the skip label,
 * setOnListener wires the skip and image taps, and getPopupList fetches the ad list and shows the
 * first entry's image. Moving on to the main or login screen goes through jumpPager: from a skip
 * tap, from the countdown ending when no tap happened, or from result 1122 on request 1111.
 * Tapping the image routes by popup code to a live room, an exam login or a web page, each opened
 * with request 1111. The callbacks share the tap flags, the current ad and a login snapshot taken
 * at construction.
 */
package com.peltavio.xxy.adv_tm;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.login.bean.LoginBean;
import com.peltavio.xxy.main.MainActivity;
import com.peltavio.xxy.main.learn.exam.bean.ExamBaseBean;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.ExamService;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.ExamReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.play_rtmp.PlayEXOActivity;
import com.peltavio.xxy.play_rtmp.bean.IndexLiveRoomBean;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;
import com.peltavio.xxy.web.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdPresenter extends BasePresenter {

    /**
     * Cast from the constructor argument, so passing any other Activity throws ClassCastException.
     */
    AdActivity mContext;
    /**
     * Kept so downTime can cancel a running countdown before starting another, and so onDestroy
     * can stop it. It is null until downTime first runs.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Set by a skip tap or an image tap on a loaded ad; once true, the countdown's finish no
     * longer navigates.
     */
    private boolean isClickSkipOrDetail = false;
    /**
     * Guards the skip button so only the first tap calls jumpPager.
     */
    private boolean isJumped = false;
    /**
     * Read once from the "userInfo" preference. Null means no user: jumpPager then opens login,
     * and the live-room and exam branches return early. A 403 response clears the stored value but
     * not this field.
     */
    LoginBean loginBean = null;
    /**
     * First entry of the latest popup list. It stays null on an empty list, a non-200 status or a
     * failed request, and image taps then do nothing.
     */
    AdvBean currentBean;//当前对象

    public AdPresenter(Activity activity) {
        super(activity);
        this.mContext = (AdActivity) activity;
        // Taken once, so later changes to the stored user are not seen by this presenter.
        loginBean = SPUtils.getInstance().getData(activity, "userInfo", LoginBean.class);
    }

    @Override
    public void setAdapter() {
        isJumped = false;
        // Four seconds with one-second ticks.
        downTime(4000);
    }

    @Override
    public void setOnListener() {
        mContext.skipView.setOnClickListener(v -> {
            isClickSkipOrDetail = true;
            // Later taps still set the flag but do not navigate again.
            if (!isJumped) {
                isJumped = true;
                jumpPager();
            }
        });
        mContext.iv_bg.setOnClickListener(v -> {
            if (currentBean != null) {
                // The countdown no longer navigates, even when a branch below opens nothing; skip
                // still moves on.
                isClickSkipOrDetail = true;
                //1、直播直接登录进去
                if (TextUtils.equals(currentBean.getPopup_code(), "ZRDJK")) {
                    // Needs a stored user; without one it only sets the click flag and returns.
                    getIndexLiveRoom();
                } else {
                    //2、跳转到web页面
                    if (TextUtils.equals(currentBean.getPopup_code(), "KSBD")) {//在线做题
                        // TextUtils.isEmpty treats both null and "" as empty; such ads go through
                        // the exam login request instead of opening a page directly.
                        if (TextUtils.isEmpty(currentBean.getShow_buy())) {
                            getGpLogin(currentBean.getPopup_name(), currentBean.getPopup_id());
                        } else {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("title", currentBean.getPopup_name());
                            intent.putExtra("is_banner", false);
                            // The URL is picked by click_type: 0 or 1 uses url, 3 uses photo, and
                            // any other value, such as 2, uses android_url.
                            if (currentBean.getClick_type() == 0 || currentBean.getClick_type()==1) {
                                intent.putExtra("url", currentBean.getUrl());
                            } else if (currentBean.getClick_type() == 3) {
                                intent.putExtra("url", currentBean.getPhoto());
                            } else {
                                intent.putExtra("url", currentBean.getAndroid_url());
                            }
                            intent.putExtra("title_hide", false);
                            // Only the exact string "1" adds the bottom bar; for example, "0"
                            // opens the same page without it.
                            if (TextUtils.equals(currentBean.getShow_buy(), "1")) {//请根据show_buy这个字段判断是否显示。1：显示；其他隐藏
                                intent.putExtra("bottom_show_type", WebActivity.SHOW_BOTTOM_CODE);
                            }
                            intent.putExtra("cover_code",currentBean.getPopup_code());
                            intent.putExtra("point_id", currentBean.getPopup_id() + "");
                            intent.putExtra("point_type", "indexkp");
                            intent.putExtra("point_type_detail", "new_indexkp");
                            intent.putExtra("sourceType","index");
                            intent.putExtra("pointName",currentBean.getPopup_name()+"");
                            // Request code 1111 lets onActivityResult recognise this screen's
                            // return.
                            mContext.nextActivity(intent, 1111);
                        }
                    } else {
                        // Any popup code other than the two above opens a plain web page, without
                        // the is_banner, bottom bar and cover_code extras of the KSBD branch.
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("title", currentBean.getPopup_name());
                        if (currentBean.getClick_type() == 0 || currentBean.getClick_type() == 1) {
                            intent.putExtra("url", currentBean.getUrl());
                        } else if (currentBean.getClick_type() == 3) {
                            intent.putExtra("url", currentBean.getPhoto());
                        } else {
                            intent.putExtra("url", currentBean.getAndroid_url());
                        }
                        intent.putExtra("title_hide", false);
                        intent.putExtra("point_id", currentBean.getPopup_id() + "");
                        intent.putExtra("point_type", "indexkp");
                        intent.putExtra("point_type_detail", "new_indexkp");
                        intent.putExtra("sourceType","index");
                        intent.putExtra("pointName",currentBean.getPopup_name()+"");
                        mContext.nextActivity(intent, 1111);
                    }
                }
            }
        });
    }

    /**
     * 广告列表
     */
    public void getPopupList() {
        // The session fields are sent only when a user is stored; isPopup is always "1".
        Map<String, Object> map = new HashMap<>();
        if (loginBean != null) {
            map.put("userID", loginBean.getUserID());
            map.put("sid", loginBean.getSid());
        }
        map.put("isPopup", "1");
        UserReq.getInstance().getService(UserService.class)
                .getPopupList(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // Only status "200" parses the data. "201" shows the bundled background,
                        // and any other status leaves the image as the layout set it.
                        if ("200".equals(bean.getStatus())) {
                            List<AdvBean> list = new ArrayList<>();
                            list.clear();
                            // The data is serialised to JSON again and read back as an array so
                            // each element can become an AdvBean; getAsJsonArray throws
                            // IllegalStateException if the data is not a JSON array.
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray array = parser.parse(json).getAsJsonArray();
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    list.add(gson.fromJson(array.get(i), AdvBean.class));
                                }
                            }
                            if (list.size() > 0) {
                                // Only the first ad is used, both for the image and for click
                                // routing.
                                currentBean = list.get(0);
                                // iv_bg is null once the view binding has been unbound, so the
                                // load is skipped then.
                                if (mContext != null && mContext.iv_bg != null) {
                                    Glide.with(mContext).load(currentBean.getPopup_img()).into(mContext.iv_bg);
                                }
                            } else {
                                // An empty list falls back to the bundled splash image and leaves
                                // currentBean null.
                                if (mContext != null && mContext.iv_bg != null) {
                                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_bg_spash)).into(mContext.iv_bg);
                                }
                            }
                        } else if ("201".equals(bean.getStatus())) {
                            if (mContext != null && mContext.iv_bg != null) {
                                Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.icon_bg_spash)).into(mContext.iv_bg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failures are only logged, and the countdown still moves on when it ends.
                        Logcat.e(TAG, "" + e.getMessage());
                    }
                }));
    }


    public void onActivityResult(int requestCode, int resultCode){
        // Both codes must match. Any other result leaves the user on this screen, because the tap
        // that opened the detail already stopped the countdown from navigating.
        if (requestCode == 1111 && resultCode == 1122) {
            jumpPager();
        }
    }

    protected void downTime(long duration) {
        final TextView skipView =mContext.skipView;
        // Cancelling first stops two timers from both reaching onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 3999 ms left shows 3.
                skipView.setText("跳过广告 " + millisUntilFinished / 1000);
            }
            @Override
            public void onFinish() {//倒计时完成跳转到主界面或登录界面
                // Navigates only when no tap set the flag and the skip button has not already
                // jumped.
                if (!isClickSkipOrDetail &&!isJumped) {
                    jumpPager();
                }
            }
        }.start();
    }

    public void jumpPager() {//已登录跳转到主界面，否则跳转到登录界面
        // Login state here is the snapshot taken in the constructor.
        if (loginBean != null) {
            mContext.nextActivity(MainActivity.class, true);
        } else {
            mContext.nextActivity(LoginActivity.class, true);
        }
    }

    public void onDestroy() {
        // Stops the timer so onFinish cannot call jumpPager after the activity is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    //播放直播
    public void getIndexLiveRoom() {//当前正在直播的课程
        // With no stored user nothing is requested or opened, and the flag keeps the countdown
        // from navigating.
        if (loginBean == null) {
            isClickSkipOrDetail = true;
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        BookReq.getInstance().getService(BookService.class).getIndexLiveRoom(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        Logcat.e("test", "" + bean.getData());
                        if ("200".equals(bean.getStatus())) {
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            JsonArray array = parser.parse(json).getAsJsonArray();
                            Gson gson = Utils.initGson();
                            List<IndexLiveRoomBean> list = new ArrayList<>();
                            list.clear();
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) {
                                    list.add(gson.fromJson(array.get(i), IndexLiveRoomBean.class));
                                }
                                // Only the first room is played, passed whole as the "data" extra;
                                // an empty array opens nothing.
                                if (list.size() > 0) {
                                    IndexLiveRoomBean bean1 = list.get(0);
                                    Intent intent = new Intent(mContext, PlayEXOActivity.class);
                                    intent.putExtra("data", bean1);
                                    intent.putExtra("point_id", bean1.getId()+"");
                                    intent.putExtra("point_type", "indexkp");
                                    intent.putExtra("point_type_detail", "new_indexkp");
                                    intent.putExtra("sourceType","index");
                                    intent.putExtra("pointName",bean1.getLive_title()+"");
                                    mContext.nextActivity(intent, 1111);
                                }
                            }
                        } else if ("403".equals(bean.getStatus())) {
                            // A 403 removes the stored user; the dialog's OK button then opens
                            // login in a new task and clears the old one.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e("test", "" + e.getMessage());
                    }
                }));
    }

    //在线做题
    public void getGpLogin(String title, int pop_id) {
        // Same early return as the live-room path: nothing opens and the countdown will not
        // navigate.
        if (loginBean == null) {
            Logcat.e("test", "没有登录 不允许跳转");
            isClickSkipOrDetail = true;
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // The phone number is sent only when it is non-empty.
        if (!TextUtils.isEmpty(loginBean.getTelephone())) {
            map.put("phone", loginBean.getTelephone());
        }
        map.put("clientType", "AndroidYuanSheng");
        ExamReq.getInstance().getService(ExamService.class).gpLogin(map)
                .compose(ExamReq.getInstance().applySchedulers(new BaseObserver<ExamBaseBean>() {
                    @Override
                    public void onSuccess(ExamBaseBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            try {
                                // If the data is not an object or has no guipeiGuid, the resulting
                                // exception is caught and nothing opens.
                                String guipeiGuid = parser.parse(json).getAsJsonObject().get("guipeiGuid").getAsString();
                                String ip = loginBean.getLastLoginIP();
                                // The exam page URL carries the stored user's last login IP and
                                // the guipeiGuid as its token.
                                String url = "https://exam.example/way?ip=" + ip + "&clientType=android&androidVersion=v0.00&ac=500003&token=" + guipeiGuid + "&formurl=document.location.origin/home.html";
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("url", url);
                                intent.putExtra("title_hide", true);
                                intent.putExtra("color_status_bg", R.color.color_59C994);
                                intent.putExtra("color_status_black", false);
                                intent.putExtra("point_id", pop_id+"");
                                intent.putExtra("point_type", "indexkp");
                                intent.putExtra("point_type_detail", "new_indexkp");
                                intent.putExtra("sourceType","index");
                                // Uses request 1111 like the other detail screens, so result 1122
                                // moves on.
                                mContext.nextActivity(intent, 1111);
                            } catch (Exception e) {
                            }
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "" + e.getMessage());
                        // Unlike the other requests, this failure is also shown to the user as a
                        // centred toast with the exception message.
                        ToastUtil.toastCenter(mContext, "onFailure e = " + e.getMessage());
                    }
                }));
    }


}
