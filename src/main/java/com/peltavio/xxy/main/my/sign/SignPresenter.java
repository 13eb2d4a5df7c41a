/*
 * Drives a daily sign-in screen: it shows the streak and points from a SignBean passed in the
 * launching intent, sends a sign-in request with the next streak value, and fills a seven-column
 * grid with the current week's sign-in state. The flow starts with setAdapter, which builds the
 * grid and calls initView; the button then triggers autoSign, which picks the streak value and
 * calls clickSignIn. A successful sign-in refreshes the summary through selectSignInDays and loads
 * the calendar through two chained signInList calls, previous month first and then the current
 * month. The presenter fields bean and data hold the state these callbacks share; data is the same
 * list the grid adapter renders.
 */
package com.peltavio.xxy.main.my.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.my.sign.adapter.SignAdapter;
import com.peltavio.xxy.main.my.sign.bean.SignBean;
import com.peltavio.xxy.main.my.sign.bean.SignListBean;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class SignPresenter extends BasePresenter {

    SignActivity mContext;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Cleared in setAdapter before the sign adapter is added, so calling setAdapter again does not
     * stack duplicate adapters on the new DelegateAdapter.
     */
    private LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Current summary: set from the intent at construction and replaced by the first record that
     * selectSignInDays returns; every reader checks it for null.
     */
    SignBean bean;

    private SignAdapter signAdapter;
    /**
     * Handed to SignAdapter by reference and later passed back through setNewData, so signInList
     * rewrites this list in place instead of replacing it.
     */
    List<SignListBean> data = new ArrayList<>();

    public SignPresenter(Activity context) {
        super(context);
        mContext = (SignActivity) context;
        // A missing extra finishes the activity and shows a toast, but construction still
        // completes; later methods guard on bean != null rather than assuming the screen is gone.
        bean = (SignBean) context.getIntent().getSerializableExtra("data");
        if (bean == null) {
            context.finish();
            ToastUtil.toastCenter(context, "没有获取到签到信息，请稍后再试！");
        }
    }

    @Override
    public void setAdapter() { //设置适配器
        layoutManager = new VirtualLayoutManager(mContext);
        delegateAdapter = new DelegateAdapter(layoutManager);
        adapters.clear();

        // Seven columns, so each row of the grid matches one week of day cells.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(7);
        signAdapter = new SignAdapter(gridLayoutHelper, data);
        adapters.add(signAdapter);

        delegateAdapter.addAdapters(adapters);
        mContext.rv_home.setLayoutManager(layoutManager);
        mContext.rv_home.setAdapter(delegateAdapter);
        initView();
    }

    /**
     * Draws the summary from bean: streak text with the number highlighted, points, the sign
     * button's signed or unsigned style, and the avatar. It runs again after selectSignInDays
     * replaces bean.
     */
    public void initView() {
        if (bean != null) {
            String dayCount = bean.getSignCount() + "";
            SpannableString spannableString = new SpannableString("已连续签到 " + dayCount + " 天");
            // The prefix "已连续签到 " is five characters plus a space, so the count starts at index 6;
            // for a count of 12 the span covers indexes 6 to 8.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1890FF")), 6, 6 + dayCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mContext.tv_sign_day.setText(spannableString);
            // An empty points string shows "0" instead of a blank view.
            if (TextUtils.isEmpty(bean.getIntegral())) {
                mContext.tv_sign_num.setText("0");
            } else {
                mContext.tv_sign_num.setText(bean.getIntegral() + "");
            }
            if (!TextUtils.isEmpty(bean.getLastSignTime())) { //最近签到时间
                String lastTime = Utils.UTCTimeToBeijing(bean.getLastSignTime()); //UTC转换北京时间
                String currentTime = Utils.getSystem(); //当前本地时间

                // Both dates are parsed with a day-only pattern, so equal values mean the last
                // sign-in, converted from UTC to Beijing time, falls on today's local date,
                // regardless of the time of day.
                long lastMillis = Utils.StringToLong(lastTime, "yyyy-MM-dd"); //最近签到时间
                long currentMillis = Utils.StringToLong(currentTime, "yyyy-MM-dd");

                // Same day shows the already-signed text and colors; any other day, or no sign-in
                // time at all, shows the normal sign button.
                if (lastMillis == currentMillis) {
                    mContext.tv_sign_click.setText(mContext.getResources().getString(R.string.tv_sign_selected));
                    mContext.tv_sign_click.setTextColor(mContext.getResources().getColor(R.color.color_FFFDFD));
                    mContext.tv_sign_click.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color3a6b9f_radius10));
                } else {
                    mContext.tv_sign_click.setText(mContext.getResources().getString(R.string.tv_sign_nor));
                    mContext.tv_sign_click.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    mContext.tv_sign_click.setBackground(mContext.getResources().getDrawable(R.drawable.login_radius10));
                }
            } else {
                mContext.tv_sign_click.setText(mContext.getResources().getString(R.string.tv_sign_nor));
                mContext.tv_sign_click.setTextColor(mContext.getResources().getColor(R.color.color_white));
                mContext.tv_sign_click.setBackground(mContext.getResources().getDrawable(R.drawable.login_radius10));
            }
        }

        // Falls back to the bundled user icon when there is no login data or the photo URL is
        // empty.
        if (loginBean != null && !TextUtils.isEmpty(loginBean.getHeadPhoto())) { //用户头像
            Glide.with(mContext).load(loginBean.getHeadPhoto()).into(mContext.niv_head);
        } else {
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.icon_user)).into(mContext.niv_head);
        }
    }

    @Override
    public void setOnListener() { //设置监听
        mContext.iv_back.setOnClickListener(v -> mContext.finish());
        // true marks the request as a user tap, which makes clickSignIn toast the server message
        // on status 201 instead of reloading the calendar.
        mContext.tv_sign_click.setOnClickListener(v -> autoSign(true));
    }

    /**
     * 自动签到
     */
    public void autoSign(boolean isClick) {
        // Chooses the streak value to send: it continues the streak when the last sign-in is on or
        // after yesterday, and restarts at 1 otherwise. For example, if the last sign-in was
        // yesterday and signCount is 4, the request sends 5.
        if (bean != null) {
            PointEventUtils.pointEvent(loginBean, "160", "wode:qiand", "wode:qiand:qd"
                    , Utils.getSystem(), Utils.getSystem(), "wode", "签到-已签到");
            // Only a null time is treated as never signed here; the comparison below compares
            // day-level millisecond values from the same "yyyy-MM-dd" pattern.
            if (bean.getLastSignTime() != null) { //签到信息不为空
                String lastTime = Utils.UTCTimeToBeijing(bean.getLastSignTime()); //UTC转换北京时间
                long lastMillis = Utils.StringToLong(lastTime, "yyyy-MM-dd"); //最近签到时间

                String lastDate = Utils.getLastDate(1); //获取昨天
                long lastDayMillis = Utils.StringToLong(lastDate, "yyyy-MM-dd");
                Logcat.e("test", "昨天的时间：" + lastDayMillis + "," + lastDate);
                Logcat.e("test", "最后一次签到的时间：" + lastMillis + "," + lastTime);
                // A sign-in dated today also passes this check, so it sends signCount + 1 as well;
                // the server's reply, such as 201, decides what happens next.
                if (lastMillis >= lastDayMillis) { //最近签到时间大于等于昨天时间
                    clickSignIn(bean.getSignCount() + 1, isClick);
                } else { //重新赋值，第一天
                    clickSignIn(1, isClick);
                }
            } else { //重新赋值，第一天
                clickSignIn(1, isClick);
            }
        }
    }

    /**
     * 签到
     */
    public void clickSignIn(int count, boolean isClick) {
        // Sends the chosen streak value under the "integral" key together with the session
        // identifiers from loginBean.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("integral", count);

        UserReq.getInstance().getService(UserService.class)
                .clickSignIn(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean data) {
                        // On success it refreshes the summary and shows a dialog with the count,
                        // then loads the calendar starting with the previous month.
                        if (data.getStatus().equals("200")) { //成功
                            selectSignInDays();
                            SlipDialog.getInstance().signedDialog(mContext, count);
                            Calendar ca = Calendar.getInstance();
                            ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                            String year = String.valueOf(ca.get(Calendar.YEAR));
                            // Calendar.MONTH is zero-based, so its raw value is already the
                            // previous month's 1-based number: in March it returns 2. January is
                            // the exception, so the request uses December of the prior year.
                            int month = ca.get(Calendar.MONTH) + 1;
                            if (TextUtils.equals(String.valueOf(month), "1")) { //判断是否是1月
                                int lastYear = ca.get(Calendar.YEAR) - 1;
                                String lastYears = String.valueOf(lastYear);
                                signInList(lastYears, "12", true);
                            } else {
                                String months = String.valueOf(ca.get(Calendar.MONTH));
                                signInList(year, months, true);
                            }
                        } else if (data.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else if (data.getStatus().equals("201")) {
                            if (isClick) {
                                ToastUtil.toastCenter(mContext, data.getData() + "");
                            } else {
                                Calendar ca = Calendar.getInstance();
                                ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                                String year = String.valueOf(ca.get(Calendar.YEAR));
                                int month = ca.get(Calendar.MONTH) + 1;
                                if (TextUtils.equals(String.valueOf(month), "1")) { //判断是否是1月
                                    int lastYear = ca.get(Calendar.YEAR) - 1;
                                    String lastYears = String.valueOf(lastYear);
                                    signInList(lastYears, "12", true);
                                } else {
                                    String months = String.valueOf(ca.get(Calendar.MONTH));
                                    signInList(year, months, true);
                                }
                            }
                        } else {
                            Logcat.e(TAG, "status = " + data.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    /**
     * 查询签到详情
     */
    public void selectSignInDays() {
        // Fetches the latest sign-in summary and replaces bean with the first record of the
        // returned array, then redraws it with initView; an empty array leaves bean and the view
        // unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());

        UserReq.getInstance().getService(UserService.class)
                .selectSignInDays(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean data) {
                        if (data.getStatus().equals("200")) { //成功
                            // The response payload is serialized back to JSON and parsed as an
                            // array, so each element can be read as a typed SignBean with the
                            // app's Gson settings.
                            String value = Utils.ObjectToJSON(data.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray elements = parser.parse(value).getAsJsonArray();
                            if (elements != null) {
                                List<SignBean> list = new ArrayList<>();
                                list.clear();
                                for (int i = 0; i < elements.size(); i++) {
                                    SignBean innerObject = gson.fromJson(elements.get(i), SignBean.class);
                                    list.add(innerObject);
                                }
                                if (list.size() > 0) {
                                    Logcat.e("test", list.get(0).toString() + "");
                                    bean = list.get(0);
                                    initView();
                                }
                            }
                        } else if (data.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "status = " + data.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }

    /**
     * 签到列表
     */
    public void signInList(String year, String month, boolean isLastMonth) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("year", year);
        map.put("month", month);

        UserReq.getInstance().getService(UserService.class)
                .signInList(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean data) {
                        if (data.getStatus().equals("200")) { //成功
                            String value = Utils.ObjectToJSON(data.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray elements = parser.parse(value).getAsJsonArray();
                            if (elements != null) {
                                List<SignListBean> list = new ArrayList<>();
                                list.clear();
                                for (int i = 0; i < elements.size(); i++) {
                                    SignListBean innerObject = gson.fromJson(elements.get(i), SignListBean.class);
                                    // Records without a date get no week value; they are still
                                    // added to the list.
                                    if (!TextUtils.isEmpty(innerObject.getSignDate())) {
                                        innerObject.setWeek(Utils.getWeek(innerObject.getSignDate()));
                                    }
                                    list.add(innerObject);
                                }

                                // The current month is computed again with the same GMT+8
                                // calendar, with 1 added to the zero-based MONTH. In the first
                                // phase, data is emptied and filled with the previous month only,
                                // and the second phase appends to it.
                                if (isLastMonth) { //上个月的签到数据
                                    Calendar ca = Calendar.getInstance();
                                    ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                                    String year = String.valueOf(ca.get(Calendar.YEAR));
                                    int month = ca.get(Calendar.MONTH) + 1;
                                    signInList(year, String.valueOf(month), false);
                                    SignPresenter.this.data.clear();
                                    SignPresenter.this.data.addAll(list);
                                } else { //本月的签到数据
                                    // data now holds both months; signBeans is a copy used for
                                    // matching, because data is cleared and refilled with the week
                                    // rows inside the loop below.
                                    SignPresenter.this.data.addAll(list);
                                    List<SignListBean> signBeans = new ArrayList<>();
                                    signBeans.clear();
                                    signBeans.addAll(SignPresenter.this.data);
                                    List<SignListBean> weekDay = Utils.getWeekDay();
                                    // lastDay holds the most recent known points value. integral
                                    // is the step added for each future day and is reset to 1 by
                                    // every matched or current day.
                                    int lastDay = 0;
                                    int integral = 0;
                                    for (int i = 0; i < weekDay.size(); i++) {
                                        for (int j = 0; j < signBeans.size(); j++) {
                                            // A sign-in record with the same date string marks the
                                            // day as signed (type 1) and copies its points, which
                                            // becomes the base for the days after it.
                                            if (TextUtils.equals(weekDay.get(i).getSignDate(), signBeans.get(j).getSignDate())) {
                                                weekDay.get(i).setSignedType(1);
                                                weekDay.get(i).setIntegral(signBeans.get(j).getIntegral());
                                                lastDay = weekDay.get(i).getIntegral(); //最后一次签到的积分
                                                integral = 1;
                                            }
                                        }
                                        long signMillis = Utils.StringToLong(weekDay.get(i).getSignDate(), "yyyy-MM-dd");
                                        long currentMillis = Utils.StringToLong(Utils.getSystem(), "yyyy-MM-dd");
                                        // Today is highlighted and becomes the base for the
                                        // forecast whether or not it was signed; its points come
                                        // from a matched record or from the value Utils.getWeekDay
                                        // supplied.
                                        if (signMillis == currentMillis) { //当天
                                            lastDay = weekDay.get(i).getIntegral();
                                            weekDay.get(i).setToday(true); //当前签到高亮状态
                                            integral = 1;
                                        } else if (signMillis > currentMillis) { //未签到，还没到时间
                                            weekDay.get(i).setSignedType(2);
                                            if (lastDay + integral > 7) {
                                                weekDay.get(i).setIntegral(7);
                                            } else {
                                                weekDay.get(i).setIntegral(lastDay + integral);
                                            }
                                            integral++;
                                        }
                                        // The week rows replace the shared list on each pass, so
                                        // the adapter ends up showing the grid as it stands after
                                        // the last day is processed.
                                        SignPresenter.this.data.clear();
                                        SignPresenter.this.data.addAll(weekDay);
                                        signAdapter.setNewData(SignPresenter.this.data);
                                    }
                                }
                            }
                        } else if (data.getStatus().equals("403")) {
                            // Same 403 handling as the other requests: the stored user info is
                            // cleared and the login screen opens in a fresh task.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "status = " + data.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "e = " + e.getMessage());
                    }
                }));
    }


}
