/*
 * Drives a live-room screen: it takes the room passed in the launching intent, fetches that room's
 * detail from the server, and uses the detail's live state to show a countdown, play the RTMP
 * stream, or show an ended banner with an optional replay. It reaches the activity's views
 * directly through the cast activity. setAdapter builds the player and three tab fragments, and
 * setOnListener wires the back button, the subscribe button and the error view. getLiveRoomDetail
 * is the hub: each successful response stores detailBean, re-runs initLive and refreshes the
 * fragments. The countdown's finish, token generation, error retries and the replay button all
 * lead back into it, while isUse and isRePlaying keep repeated responses from refetching endlessly
 * or from replacing a running replay.
 */
package com.peltavio.xxy.play_rtmp;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.adapters.MyFragmentPagerAdapter;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.PayService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.PayReq;
import com.peltavio.xxy.play_rtmp.bean.IndexLiveRoomBean;
import com.peltavio.xxy.play_rtmp.bean.LiveRoomDetailBean;
import com.peltavio.xxy.play_rtmp.fragment.LiveAttentionFragment;
import com.peltavio.xxy.play_rtmp.fragment.LiveDetailFragment;
import com.peltavio.xxy.play_rtmp.fragment.LiveInteractFragment;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.video.PlayerLifecycleObserver;
import com.peltavio.xxy.video.VideoController;
import com.peltavio.xxy.video.control_component.MyCompleteView;
import com.peltavio.xxy.video.control_component.MyErrorView;
import com.peltavio.xxy.views.SlipDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayEXOPresenter extends BasePresenter {

    /**
     * The Activity handed to the constructor is cast to PlayEXOActivity, so this presenter only
     * works with that activity and reads its view fields directly.
     */
    PlayEXOActivity mContext;
    private VideoController controller;
    private MyCompleteView myCompleteView;
    private MyErrorView myErrorView;
    private TitleView titleView;
    private IndexLiveRoomBean currBean;
    private LiveRoomDetailBean detailBean;
    private LiveInteractFragment liveInteractFragment;
    private LiveDetailFragment liveDetailFragment;
    private LiveAttentionFragment liveAttentionFragment;
    private MyFragmentPagerAdapter myPagerAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds at most one running countdown; downTime cancels the previous one before replacing it.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Starts empty and is only replaced when generateLiveRtmToken succeeds; getLiveRoomDetail
     * passes whatever value it holds to the interact fragment.
     */
    private String rtm_token = "";
    /**
     * Set once a replay URL starts playing, so later detail responses skip initLive and don't
     * overwrite the replay's UI or stream. The error view clears it again.
     */
    private boolean isRePlaying = false;
    /**
     * Set the first time initLive finds that the start time has passed while the state is still
     * "0". This allows only one extra detail fetch, because that fetch's success re-enters
     * initLive and could otherwise loop.
     */
    private boolean isUse = false;

    public PlayEXOPresenter(Activity context) {
        super(context);
        mContext = (PlayEXOActivity) context;
        // The room must arrive as the serializable extra "data"; its app name and stream name are
        // used for every detail request.
        currBean = (IndexLiveRoomBean) context.getIntent().getSerializableExtra("data");
        if (currBean == null) {
            ToastUtil.toastCenter(context, "没有获取到数据请稍后再试！");
            // finish only asks the activity to close; construction still completes, so the caller
            // receives a presenter whose currBean is null.
            context.finish();
        }
    }

    @Override
    public void setAdapter() {
        //设置播放
        initPlayer();
        //初始化互动信息
        initLive(detailBean);
        // Clearing first keeps a second call from appending a second set of three fragments.
        fragmentList.clear();
        // Fragments are paired with titles by index, so their order here must match the order in
        // getTitle.
        liveInteractFragment = new LiveInteractFragment(getTitle().get(0));
        fragmentList.add(liveInteractFragment);
        liveDetailFragment = new LiveDetailFragment(getTitle().get(1));
        fragmentList.add(liveDetailFragment);
        liveAttentionFragment = new LiveAttentionFragment(getTitle().get(2));
        fragmentList.add(liveAttentionFragment);

        mContext.tab_title.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The analytics event is recorded only after the detail has loaded, because it
                // needs the room id.
                if ("详情".equals(getTitle().get(position)) && detailBean != null) {
                    PointEventUtils.pointEvent(loginBean,
                            "" + detailBean.getId(), "live",
                            "new_live_xq", Utils.getSystem(), Utils.getSystem(),
                            "index", "详情");
                } else if ("扫码进群".equals(getTitle().get(position))) {
                    // Passes the current detailBean, which may still be null if the detail request
                    // hasn't returned.
                    liveAttentionFragment.setNewData(detailBean);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
        // resumed state; the others stay started.
        myPagerAdapter = new MyFragmentPagerAdapter(mContext.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList, getTitle());
        mContext.viewPager.setAdapter(myPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which come from the
        // same getTitle list the listener compares against.
        mContext.tab_title.setupWithViewPager(mContext.viewPager);
    }

    /**
     * 初始化直播间互动信息
     *
     * @param data
     */
    public void initLive(LiveRoomDetailBean data) {
        if (data == null) return;
        // While a replay is playing, incoming detail must not restart the live stream or show the
        // state banner again.
        if (isRePlaying) return;
        if (mContext.tv_title == null) return;
        mContext.tv_title.setText("" + data.getLive_title());
        if (TextUtils.equals(data.getLive_state(), "0")) {
            mContext.c_layout_start_end.setVisibility(View.VISIBLE);
            mContext.ll_time.setVisibility(View.VISIBLE);
            mContext.tv_live_title.setText(mContext.getResources().getString(R.string.tv_live_start));
            // The begin time is converted by Utils.UTCTimeToBeijing and then parsed in the same
            // pattern as Utils.getSystem, so both values are compared on one clock.
            long beginTimeL = Utils.StringToLong(Utils.UTCTimeToBeijing(data.getBegin_time()), "yyyy-MM-dd HH:mm:ss");
            long currTimeL = Utils.StringToLong(Utils.getSystem(), "yyyy-MM-dd HH:mm:ss");
            Logcat.e("test", "开始时间：" + beginTimeL);
            Logcat.e("test", "当前时间：" + currTimeL);
            // Example: if the room begins 90061000 ms from now, the countdown starts and shows
            // 01天01时01分01秒. Otherwise the start time has passed but the server still reports "0",
            // so the detail is fetched once more.
            if (currTimeL < beginTimeL) {
                downTime((beginTimeL - currTimeL));
            } else {
                if (currBean != null && !isUse) {
                    isUse = true;
                    getLiveRoomDetail(currBean.getApp_name(), currBean.getStream_name());
                }
            }
        } else if (TextUtils.equals(data.getLive_state(), "1")) {
            mContext.c_layout_start_end.setVisibility(View.GONE);
            // Entering state "1" on any detail response releases and restarts the player on the
            // returned RTMP URL.
            String rtmp = data.getLiveRTMP();
            startPlayer(rtmp);
        } else if (TextUtils.equals(data.getLive_state(), "2")) {
            mContext.c_layout_start_end.setVisibility(View.VISIBLE);
            mContext.ll_time.setVisibility(View.INVISIBLE);
            mContext.tv_live_title.setText(mContext.getResources().getString(R.string.tv_live_end));
        }
        // Values other than "1" and "2" leave the button's current look unchanged.
        if (TextUtils.equals(data.getIsSubScript(), "1")) {
            mContext.tv_subscribe_live.setText("已订阅");
            mContext.tv_subscribe_live.setTextColor(mContext.getResources().getColor(R.color.color_333));
            mContext.tv_subscribe_live.setBackground(mContext.getResources().getDrawable(R.drawable.shape_colorf5f_radius10));
        } else if (TextUtils.equals(data.getIsSubScript(), "2")) {
            mContext.tv_subscribe_live.setText("订阅直播");
            mContext.tv_subscribe_live.setTextColor(mContext.getResources().getColor(R.color.color_white));
            mContext.tv_subscribe_live.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color189_radius10));
        }
        // This check runs after the subscription branch, so for an ended room with a history URL
        // the label becomes 回看 and keeps the colours set above.
        if (!TextUtils.isEmpty(data.getHistory_live_url()) && TextUtils.equals(data.getLive_state(), "2")) {
            mContext.tv_subscribe_live.setText("回看");
        }
    }


    /**
     * Returns a new list on each call, always with the same three titles in the same order;
     * callers index it by tab position.
     */
    public List<String> getTitle() {
        List<String> title = new ArrayList<>();
        title.clear();
        title.add("互动");
        title.add("详情");
        title.add("扫码进群");
        return title;
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(v -> {
            // The result code 1122 is what the launching screen receives; onCancel then stops the
            // timer and leaves the room.
            mContext.setResult(1122);
            mContext.finish();
            onCancel();
        });
        mContext.tv_subscribe_live.setOnClickListener(v -> {
            if (detailBean == null) return;
            // Replay branch: the replay URL and a fresh detail are requested together. If the
            // detail returns after the replay has started, isRePlaying makes initLive skip, and
            // the fragments still get the new bean.
            if (!TextUtils.isEmpty(detailBean.getHistory_live_url()) && TextUtils.equals(detailBean.getLive_state(), "2")) {
                getKCsyUrl(detailBean.getHistory_live_url());
                getLiveRoomDetail(currBean.getApp_name(), currBean.getStream_name());
            } else {
                // The new value is sent with the request. The bean and the button only change
                // when the server accepts it.
                if (TextUtils.equals(detailBean.getIsSubScript(), "1")) {
                    updateLiveSubScript("2", detailBean.getId());
                } else if (TextUtils.equals(detailBean.getIsSubScript(), "2")) {
                    updateLiveSubScript("1", detailBean.getId());
                }
                // The subscribe event is recorded on every click in this branch, whether or not
                // the request later succeeds.
                PointEventUtils.pointEvent(loginBean,
                        "" + detailBean.getId(), "live",
                        "new_live_dy", Utils.getSystem(), Utils.getSystem(),
                        "index", "订阅");
            }
        });
        // myErrorView is only created in initPlayer, so setOnListener depends on setAdapter having
        // run first.
        myErrorView.getPlayStateChanged(i -> {
            // On the error view's codes -1 and 5, replay mode is dropped and the room detail is
            // fetched again, so initLive decides afresh what to show or play.
            if (i == -1 || i == 5) {
                isRePlaying = false;
                getLiveRoomDetail(currBean.getApp_name(), currBean.getStream_name());
            }
        });
    }


    public void initPlayer() {
        controller = new VideoController(mContext);
        titleView = new TitleView(mContext);
        // Cache is enabled and scale type 0 is set on the shared playView before the controller is
        // attached, so every later setUrl uses these settings.
        mContext.playView.setCacheEnabled(true);
        mContext.playView.setScreenScaleType(0);
        controller.setEnableOrientation(false);
        // Components are added in this order to a single controller; the complete and error views
        // are kept in fields so their callbacks can be reached later.
        controller.addControlComponent(new PrepareView(mContext));
        myCompleteView =new MyCompleteView(mContext);
        controller.addControlComponent(myCompleteView);
        myErrorView=new MyErrorView(mContext);
        controller.addControlComponent(myErrorView);
        controller.addControlComponent(titleView);
        controller.addControlComponent(new VodControlView(mContext));
        controller.addControlComponent(new GestureView(mContext));

        mContext.playView.setVideoController(controller);
        //增加播放器生命周期监听控制
        mContext.getLifecycle().addObserver(new PlayerLifecycleObserver(mContext.playView));
    }

    public void startPlayer(String vodPath) {
        // Releasing first stops whatever stream was playing, because both the live RTMP path and
        // the replay path go through this method.
        mContext.playView.release();
        mContext.playView.setUrl(vodPath);
        mContext.playView.start();
    }

    public void getLiveRoomDetail(String app, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("appName", app);
        map.put("streamName", name);
        // A loading dialog is shown per request and dismissed in both the success and failure
        // callbacks.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).getLiveRoomDetail(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        dialog.dismiss();
                        if ("200".equals(response.getStatus())) {
                            // The data field is serialized back to JSON and parsed again so that
                            // Utils.initGson's configured Gson can map it onto LiveRoomDetailBean.
                            String json = Utils.ObjectToJSON(response.getData());
                            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                            Gson gson = Utils.initGson();
                            if (jsonObject != null) {
                                LiveRoomDetailBean data = gson.fromJson(jsonObject, LiveRoomDetailBean.class);
                                detailBean = data;
                                initLive(detailBean);
                                // The fragments exist only after setAdapter, so responses that
                                // arrive earlier update the view but not the tabs. The interact
                                // fragment also receives rtm_token, which is empty until a token
                                // has been generated.
                                if (liveInteractFragment != null) {
                                    liveInteractFragment.setNewData(detailBean, rtm_token);
                                    liveDetailFragment.setNewData(detailBean);
                                }
                            }
                        } else {
                            // For a non-200 status the server's data field is shown as the
                            // message, and detailBean keeps its previous value.
                            ToastUtil.toastCenter(mContext, "" + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e("test", "" + e.getMessage());
                    }
                }));
    }

    /**
     * type is the new subscription state to store: "1" to subscribe, "2" to unsubscribe, matching
     * the values initLive reads from getIsSubScript.
     */
    public void updateLiveSubScript(String type, int liveId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("systemSource", "xxy");
        map.put("actionSource", "android");
        map.put("liveId", liveId);
        map.put("isSubscript", type);
        BookReq.getInstance().getService(BookService.class).updateLiveSubScript(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {

                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        Logcat.e("test", "" + response.getData());
                        if ("200".equals(response.getStatus())) {
                            if (detailBean != null) {
                                detailBean.setIsSubScript(type);
                            }
                            if (TextUtils.equals(type, "1")) {
                                ToastUtil.toastCenter(mContext, "成功订阅直播");
                                mContext.tv_subscribe_live.setText("已订阅");
                                mContext.tv_subscribe_live.setTextColor(mContext.getResources().getColor(R.color.color_333));
                                mContext.tv_subscribe_live.setBackground(mContext.getResources().getDrawable(R.drawable.shape_colorf5f_radius10));
                            } else if (TextUtils.equals(type, "2")) {
                                ToastUtil.toastCenter(mContext, "成功取消订阅");
                                mContext.tv_subscribe_live.setText("订阅直播");
                                mContext.tv_subscribe_live.setTextColor(mContext.getResources().getColor(R.color.color_white));
                                mContext.tv_subscribe_live.setBackground(mContext.getResources().getDrawable(R.drawable.shape_color189_radius10));
                            }
                        } else {
                            ToastUtil.toastCenter(mContext, "" + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On a transport failure only a log line is written, so the button keeps
                        // showing the old state.
                        Logcat.e("test", "" + e.getMessage());
                    }
                }));
    }

    /**
     * 生成token
     */
    public void generateLiveRtmToken() {
        // Without a logged-in user there is no userID to send, so no request is made.
        if (loginBean == null) {
            Logcat.e(TAG, "loginBean == null");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        BookReq.getInstance().getService(BookService.class).generateLiveRtmToken(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {

                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        Logcat.e("test", "" + response.getData());
                        if ("200".equals(response.getStatus())) {
                            String token = response.getData().toString();
                            // The token is stored before the detail is refetched, so the
                            // setNewData call in that response hands the new token to the interact
                            // fragment.
                            rtm_token = token;
                            getLiveRoomDetail(currBean.getApp_name(), currBean.getStream_name());
                        } else {
                            ToastUtil.toastCenter(mContext, "" + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e("test", "" + e.getMessage());
                    }
                }));
    }

    /**
     * synchronized with the cancel below, so only one countdown writes to the four time views at a
     * time.
     */
    protected synchronized void downTime(long times) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        TextView timeDay = mContext.tv_live_day;
        TextView timeHour = mContext.tv_live_hour;
        TextView timeMin = mContext.tv_live_min;
        TextView timeSecond = mContext.tv_live_second;
        // The timer ticks every 1000 ms; each tick splits the remaining milliseconds into days,
        // hours, minutes and seconds using division and modulo.
        countDownTimer = new CountDownTimer(times, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example for 90061000 ms: second = 90061 % 60 = 1, minute = 1501 % 60 = 1, hour =
                // 25 % 24 = 1, day = 1.
                long second = millisUntilFinished / 1000 % 60;
                long minute = (millisUntilFinished / (1000 * 60)) % 60;
                long hour = (millisUntilFinished / (1000 * 60 * 60)) % 24;
                long day = (millisUntilFinished / (1000 * 60 * 60 * 24));
                String hourStr = "";
                String dayStr = "";
                String minStr = "";
                String secondStr = "";
                if (day >= 0 && day < 100) {
                    // The pattern "#00" pads to at least two digits, so 5 becomes "05" and 123
                    // stays "123".
                    DecimalFormat decimalFormat = new DecimalFormat("#00");
                    String hours = decimalFormat.format(day);//format 返回的是字符串
                    dayStr = hours + "天";
                } else {
                    dayStr = day + "天";
                }
                if (true) {
                    DecimalFormat decimalFormat = new DecimalFormat("#00");
                    String hours = decimalFormat.format(hour);//format 返回的是字符串
                    hourStr = hours + "时";
                }
                if (true) {
                    DecimalFormat decimalFormat = new DecimalFormat("#00");
                    String hours = decimalFormat.format(minute);//format 返回的是字符串
                    minStr = hours + "分";
                }
                if (true) {
                    DecimalFormat decimalFormat = new DecimalFormat("#00");
                    String hours = decimalFormat.format(second);//format 返回的是字符串
                    secondStr = hours + "秒";
                }
                timeDay.setText(dayStr);
                timeHour.setText(hourStr);
                timeMin.setText(minStr);
                timeSecond.setText(secondStr);
            }

            @Override
            public void onFinish() {
                // When the countdown ends the detail is fetched again, and initLive then switches
                // to whatever state the server now reports.
                if (currBean != null) {
                    getLiveRoomDetail(currBean.getApp_name(), currBean.getStream_name());
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Called from the back button; it stops the countdown so onFinish won't fire a request after
     * the screen is gone.
     */
    public void onCancel() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (liveInteractFragment != null) {
            //离开房间
            liveInteractFragment.onLeave();
            //rtm退出
            liveInteractFragment.onLogout();
        }
    }

    /**
     * 回看
     */
    public void getKCsyUrl(String path) {
        Map<String, Object> map = new HashMap<>();
        // The request sends the stored history URL plus the user's id and sid, and the server
        // returns the URL that is actually played.
        map.put("fileUrl", path);
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        PayReq.getInstance().getService(PayService.class).kcsyUrl(map)
                .compose(PayReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean response) {
                        dialog.dismiss();
                        if (response.getStatus().equals("200")) {
                            String url = "" + response.getData();
                            // The flag is set before the banner is hidden and playback starts, so
                            // a detail response arriving afterwards can't undo the replay.
                            isRePlaying = true;
                            mContext.c_layout_start_end.setVisibility(View.GONE);
                            startPlayer(url);
                        } else if (response.getStatus().equals("403")) {
                            // A 403 clears the stored "userInfo" data and shows a dialog with a
                            // single button.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(
                                    mContext, mContext.getResources().getString(R.string.login_403),
                                    v -> {
                                        // NEW_TASK together with CLEAR_TASK removes every existing
                                        // activity, so the login screen becomes the only one in
                                        // the task.
                                        mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    });
                        } else {
                            ToastUtil.toastCenter(mContext, "" + response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e("test", "" + e.getMessage());
                        // Unlike the other requests here, a failure is also shown to the user,
                        // since a replay click would otherwise seem to do nothing.
                        ToastUtil.toastCenter(mContext, "" + e.getMessage());
                    }
                }));
    }
}
