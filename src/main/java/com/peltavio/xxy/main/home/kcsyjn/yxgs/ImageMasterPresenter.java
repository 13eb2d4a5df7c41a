/*
 * Drives a course detail screen for an ImageMasterActivity: it reads the course passed in the
 * launching intent, fills the header, builds three pager tabs, wires clicks and runs the video
 * player. The constructor sends an access request whose response fills dataBean and curBean, sets
 * the due-time text and hands the list to the second tab's fragment; setAdapter must already have
 * filled fragmentList for that hand-off to happen. Buying goes through a slip dialog whose
 * selection sets payIndex, then a pay activity. An isAdv flag, set by downTime and cleared when
 * its countdown finishes or the skip button is tapped, keeps startPlayer from playing; favourite
 * state is synced with the user service.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.ProgressManager;
import xyz.doikki.videoplayer.player.VideoView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.alipay.bean.PayBean;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.ClickListener;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.MainPresenter;
import com.peltavio.xxy.main.home.adapters.MyFragmentPagerAdapter;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.bean.PhoneMessageBean;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.YXGSBean;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.YXGSBeanOne;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.fragment.GoodsDiscussFragment;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.fragment.ImageMasterFragment;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.pay.KsbdPayActivity;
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
import com.peltavio.xxy.video.ExoVideoView;
import com.peltavio.xxy.video.PlayerLifecycleObserver;
import com.peltavio.xxy.video.VideoController;
import com.peltavio.xxy.video.control_component.MyCompleteView;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageMasterPresenter extends BasePresenter {
    ImageMasterActivity activity;
    ImageMasterFragment imageMasterFragment1;
    ImageMasterFragment imageMasterFragment2;
    GoodsDiscussFragment goodsDiscussFragment;
    MyFragmentPagerAdapter myPagerAdapter;
    /**
     * Course passed under the "data" extra; the requests, tracking calls and pay intents all read
     * its code, id, image path or prices from it.
     */
    KCSYJNBean imageMasterData;
    private MyCompleteView myCompleteView;
    private VideoController controller;
    private TitleView titleView;
    /**
     * Countdown started by downTime; kept so a new countdown, the skip button and onDestroy can
     * cancel the running one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the three tab fragments in tab order; index 1 is cast to ImageMasterFragment by
     * getVideoAce, the skip button and the countdown finish, so that slot must stay the second
     * ImageMasterFragment.
     */
    private  List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Starts empty and is filled only by a successful getkcsyCommonInfo; the phone button reads it
     * at click time.
     */
    private String phoneNumber = "";
    /**
     * Set by the constructor to an empty bean and then filled field by field in getVideoAce, so
     * the same object is kept rather than replaced.
     */
    YXGSBean dataBean=null;
    /**
     * Entry of the course list that the play-state check and its purchase dialog act on; set from
     * the access response and from the buy dialog's selection callback, and null until one of them
     * runs.
     */
    YXGSBeanOne curBean = null;
    /**
     * Finishes the activity and returns early when no course was passed, so the player is not
     * built and no request is sent; otherwise initPlayer attaches the controller to the player
     * view before the access request is even sent, and dataBean exists before any response can
     * arrive.
     */
    public ImageMasterPresenter(Activity mContext) {
        super(mContext);
        activity = (ImageMasterActivity) mContext;
        imageMasterData = (KCSYJNBean) mContext.getIntent().getSerializableExtra("data");
        if (imageMasterData == null) {
            mContext.finish();
            ToastUtil.toastCenter(mContext, "暂时没有获取到数据");
            return;
        }
        dataBean=new YXGSBean();
        initPlayer();
        getVideoAce(imageMasterData.getKc_code());
        // The listener field is initialised before this constructor body runs, so it is already
        // set here; onDestroy makes the matching call with false.
        addUnreadCountChangeListener(true);
        // Records a browse entry under the "kcjn" code with the course id as a string.
        History.getInstance().addBrowseRecord(loginBean,"kcjn",imageMasterData.getId()+"");
    }

    /**
     * Passes the same listener instance each time, so the call with false in onDestroy refers to
     * the object registered in the constructor.
     */
    private void addUnreadCountChangeListener(boolean flag) {
        Unicorn.addUnreadCountChangeListener(listener, flag);
    }

    private UnreadCountChangeListener listener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            // Shows the unread count as a badge on the customer-service button, skipped while that
            // view is not bound.
            if (activity.tv_kf != null)
                BadgeViewUtils.getInstance(activity).setNumber(activity.tv_kf, count);
        }
    };
    /**
     * Fills the header from the course bean and builds the pager; the fragments are created here,
     * so getVideoAce reaches fragmentList index 1 only when its response arrives after this has
     * run.
     */
    @Override
    public void setAdapter() {

        String kc_title = imageMasterData.getKc_title();
        if (!TextUtils.isEmpty(kc_title)) {
            activity.tv_title.setText(kc_title);
        } else {
            activity.tv_title.setText("");
        }
        // The same course price is shown in two places, each with a yuan sign prefix.
        activity.tv_price.setText("￥" + imageMasterData.getKc_price());
        activity.tv_kc_price.setText("￥" + imageMasterData.getKc_price());
        // When the bean has no purchase count, a fixed fallback count is shown instead.
        String kc_shop_num = imageMasterData.getKc_shop_num();
        if (!TextUtils.isEmpty(kc_shop_num)) {
            activity.tv_look_count.setText(kc_shop_num + "人购买");
        } else {
            activity.tv_look_count.setText("1314" + "人购买");
        }

        //添加viewpager切换事件
        activity.tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab title is looked up by position in a fresh getTitle list, so the tracking
                // call follows the text rather than the index; selecting the comment tab sends
                // nothing.
                int position = tab.getPosition();
                if ("课程详情".equals(getTitle().get(position))) {
                    pointEventXq();
                }else if ("课程目录".equals(getTitle().get(position))) {
                    pointEventMl();
                }else if ("评论".equals(getTitle().get(position))) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Clearing first keeps the list at exactly three fragments if this runs again, so index 1
        // stays the second ImageMasterFragment.
        fragmentList.clear();
        // Both course fragments receive the list dataBean holds at this moment, which may still be
        // the constructor's empty bean's list; later data reaches only the second fragment through
        // setNewData.
        imageMasterFragment1 = new ImageMasterFragment(getTitle().get(0),imageMasterData,dataBean.getOneList(),this);
        imageMasterFragment2 = new ImageMasterFragment(getTitle().get(1),imageMasterData,dataBean.getOneList(),this);
        goodsDiscussFragment = new GoodsDiscussFragment(imageMasterData);
        fragmentList.add(imageMasterFragment1);
        fragmentList.add(imageMasterFragment2);
        fragmentList.add(goodsDiscussFragment);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab's fragment is moved to
        // the resumed state; titles come from getTitle in the same order as fragmentList.
        myPagerAdapter = new MyFragmentPagerAdapter(activity.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList, getTitle());
        activity.vp_home.setAdapter(myPagerAdapter);
        // Done after setAdapter so the tabs take their labels from the adapter.
        activity.tab_layout.setupWithViewPager(activity.vp_home);

    }
    /**
     * With an end time it converts that UTC value to a Beijing year-month-day string, parses it
     * with "yyyy-MM-dd" and formats the millis with Utils.getDataLaterYear; with no end time it
     * starts from the current system time, parsed with the full date-time pattern.
     */
    public void setDueTime(String endTime){
        if (!TextUtils.isEmpty(endTime)){
            String ymdTime = Utils.UTCTimeToBeijingYMD(endTime);
            activity.tv_due_time.setText("购买后到期时间："+Utils.getDataLaterYear(Utils.StringToLong(ymdTime,"yyyy-MM-dd")));
        }else{
            activity.tv_due_time.setText("购买后到期时间："+Utils.getDataLaterYear(Utils.StringToLong(Utils.getSystem(),"yyyy-MM-dd HH:mm:ss")));
        }
    }
    /**
     * Builds a new list on each call; the order must match fragmentList, and the tab listener
     * compares these exact strings.
     */
    public List<String> getTitle() {
        List<String> titleList = new ArrayList<>();
        titleList.add("课程详情");
        titleList.add("课程目录");
        titleList.add("评论");
        return titleList;
    }

    /**
     * Re-sends the access request for the same course code, which refills dataBean, curBean and
     * the due time and pushes the new list to the second fragment.
     */
    public void updatePay() {
        getVideoAce(imageMasterData.getKc_code());
    }

    /**
     * Starts true, so startPlayer plays nothing until the countdown's finish or the skip button
     * clears it; downTime sets it again for each new countdown.
     */
    private  boolean isAdv=true;
    /**
     * Index into dataBean's list of the entry chosen in the buy dialog.
     */
    private int payIndex = 0;
    @Override
    public void setOnListener() {
        activity.iv_back.setOnClickListener(v -> activity.finish());
        //联系客服
        activity.tv_kf.setOnClickListener(v -> {
           // Opens customer service, then sends the tracking event for the current course code.
           Utils.ConnectKF(activity,loginBean);
           pointEvent();
        });
        //电话
        activity.tv_phone.setOnClickListener(v -> {
            // Dials whatever phoneNumber holds at click time, which is empty until
            // getkcsyCommonInfo succeeds.
            Utils.callPhoneNumber(activity,phoneNumber);
            pointEventPhone();
        });
        //立即购买
        activity.tv_buy.setOnClickListener(v -> {
           pointEventPay();
         payIndex = 0; // the dialog opens on the first entry
         // Shows the buy dialog over the course list; the first callback is the confirm button,
         // the second reports the tapped index and also moves curBean to that entry.
         SlipDialog.getInstance().buyDialog(activity,dataBean.getOneList(),phoneNumber,loginBean, view1 -> {

                 // Reads the entry at payIndex, which is 0 unless the selection callback reported
                 // another tap since the dialog opened.
                 YXGSBeanOne yxgsBeanOne = dataBean.getOneList().get(payIndex);
                 Intent kcPayIntent = new Intent(activity, KsbdPayActivity.class);
                 PayBean payBean = new PayBean();
                 payBean.setTitle(yxgsBeanOne.getKc_title());
                 payBean.setFm_url("https://xxy.example/"+imageMasterData.getKc_image_url());
                 payBean.setPrice(yxgsBeanOne.getKc_price());
                 payBean.setsPrice(yxgsBeanOne.getKc_price());
                 payBean.setDisCountPrice(yxgsBeanOne.getKc_price());//折扣价看情况
                 payBean.setKcId(yxgsBeanOne.getId()+"");
                 // The due date follows the same rule as setDueTime: from the entry's end time
                 // when present, otherwise from the current system time.
                 if (TextUtils.isEmpty(yxgsBeanOne.getEnd_time())){
                     payBean.setEnd_time(Utils.getDataLaterYear(Utils.StringToLong(Utils.getSystem(),"yyyy-MM-dd HH:mm:ss")));
                 }else{
                     payBean.setEnd_time(Utils.getDataLaterYear(Utils.StringToLong(Utils.UTCTimeToBeijingYMD(yxgsBeanOne.getEnd_time()),"yyyy-MM-dd")));
                 }
                 kcPayIntent.putExtra("is_eight", "0");
                 kcPayIntent.putExtra("data", payBean);
                 // Only the two known course codes launch KsbdPayActivity for a result; each sets
                 // its own pay type and fixed tracking id and detail key, and any other code
                 // builds the intent but starts nothing.
                 if ("yxgs".equals(imageMasterData.getKc_code())){
                     kcPayIntent.putExtra("pay_type", "yxgs");
                     //埋点固定是id和type
                     kcPayIntent.putExtra("point_id","91");
                     kcPayIntent.putExtra("point_type","kcsyjn");
                     kcPayIntent.putExtra("point_type_detail","new_kcsyjn_xxgs_ljgm_wgm");
                     kcPayIntent.putExtra("sourceType", "index");
                     activity.nextActivity(kcPayIntent,KsbdPayActivity.Pay_request);
                 }else if ("yxggs".equals(imageMasterData.getKc_code())){
                     kcPayIntent.putExtra("pay_type", "yxggs");
                     //埋点固定是id和type
                     kcPayIntent.putExtra("point_id","104");
                     kcPayIntent.putExtra("point_type","kcsyjn");
                     kcPayIntent.putExtra("point_type_detail","new_kcsyjn_xxggs_ljgm_wgm");
                     kcPayIntent.putExtra("sourceType", "index");
                     activity.nextActivity(kcPayIntent,KsbdPayActivity.Pay_request);
                 }
                 // Reset so a later confirm without a new selection uses the first entry again.
                 payIndex=0;
         }, index -> {
                 payIndex=index;
                 curBean = dataBean.getOneList().get(index);
         });
        });
        // Watches playback; when the reported play state equals 5 outside full screen and the
        // current entry's isVip is 0, offers a purchase of that entry.
        activity.playView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                if (playState==5){
                    if (!activity.playView.isFullScreen()&&curBean!=null&&curBean.getIsVip()==0){
                        SlipDialog.getInstance().customerToastDialogBuy(activity, "您当前未购买视频\n该视频需要购买方可观看", new ClickListener() {
                            @Override
                            public void clickListener(View v) {
                                // Checked again because curBean can change between showing the
                                // dialog and the click.
                                if (curBean!=null) {
                                    // This path opens AliPayActivity without a request code, and
                                    // its original price comes from the course bean rather than
                                    // from the entry.
                                    Intent kcPayIntent = new Intent(activity, AliPayActivity.class);
                                    PayBean payBean = new PayBean();
                                    payBean.setTitle(curBean.getKc_title());
                                    payBean.setFm_url("https://xxy.example/" + imageMasterData.getKc_image_url());
                                    payBean.setPrice(curBean.getKc_price());
                                    payBean.setsPrice(imageMasterData.getKc_sprice());
                                    payBean.setDisCountPrice(curBean.getKc_price());//折扣价看情况
                                    payBean.setKcId(curBean.getId() + "");
                                    kcPayIntent.putExtra("is_eight", "0");
                                    kcPayIntent.putExtra("data", payBean);
                                    if ("yxgs".equals(imageMasterData.getKc_code())) {
                                        kcPayIntent.putExtra("pay_type", "yxgs");
                                        activity.nextActivity(kcPayIntent, false);
                                    } else if ("yxggs".equals(imageMasterData.getKc_code())) {
                                        kcPayIntent.putExtra("pay_type", "yxggs");
                                        activity.nextActivity(kcPayIntent, false);
                                    }
                                }
                            }
                        });
                    }

                }
            }
        });
        // Skipping cancels the countdown and does the same as its finish: clears isAdv and asks
        // the second tab's fragment to play its current item.
        activity.tv_skip.setOnClickListener(v -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            isAdv=false;
            ImageMasterFragment fragment = (ImageMasterFragment) fragmentList.get(1);
            fragment.playCurrent();
        });
        //收藏
        activity.tv_fav.setOnClickListener(v->{
            // Sends the opposite of the current state, 0 to remove a favourite and 1 to add one;
            // isFav itself changes only after setGoodsFav gets a 200 answer.
            if (isFav){//收藏
                setGoodsFav(imageMasterData.getId()+"",0);
            }else {//未收藏
                setGoodsFav(imageMasterData.getId()+"",1);
            }
        });
    }
    //课程详情
    public void pointEventXq(){
        // Sends the course-detail tracking event; the first id and detail key belong to the "yxgs"
        // code and every other code gets the second pair.
        if ("yxgs".equals(imageMasterData.getKc_code())){
            PointEventUtils.pointEvent(loginBean,"85","kcsyjn","new_kcsyjn_xxgs_kcxq",Utils.getSystem(),Utils.getSystem(),"index","影像高手-课程详情");
        }else {
            PointEventUtils.pointEvent(loginBean,"98","kcsyjn","new_kcsyjn_xxggs_kcxq",Utils.getSystem(),Utils.getSystem(),"index","影像高高手-课程详情");
        }
    }
    //目录
    public void pointEventMl(){
        // Same code split for the catalogue-tab event.
        if ("yxgs".equals(imageMasterData.getKc_code())){
            PointEventUtils.pointEvent(loginBean,"86","kcsyjn","new_kcsyjn_xxgs_kcml",Utils.getSystem(),Utils.getSystem(),"index","影像高手-课程目录");
        }else {
            PointEventUtils.pointEvent(loginBean,"99","kcsyjn","new_kcsyjn_xxggs_kcml",Utils.getSystem(),Utils.getSystem(),"index","影像高高手-课程目录");
        }
    }
    //客服
    public void pointEvent(){
        // Same code split for the customer-service event, sent after the service screen is opened.
        if ("yxgs".equals(imageMasterData.getKc_code())){
        PointEventUtils.pointEvent(loginBean,"87","kcsyjn","new_kcsyjn_xxgs_kf",Utils.getSystem(),Utils.getSystem(),"index","影像高手-客服");
        }else {
            PointEventUtils.pointEvent(loginBean,"100","kcsyjn","new_kcsyjn_xxggs_kf",Utils.getSystem(),Utils.getSystem(),"index","影像高高手-客服");
        }
    }
    //电话
    public void pointEventPhone(){
        // Same code split for the phone event, sent after the dial call.
        if ("yxgs".equals(imageMasterData.getKc_code())){
        PointEventUtils.pointEvent(loginBean,"88","kcsyjn","new_kcsyjn_xxgs_dh",Utils.getSystem(),Utils.getSystem(),"index","影像高手-电话");
        }else {
            PointEventUtils.pointEvent(loginBean,"101","kcsyjn","new_kcsyjn_xxggs_dh",Utils.getSystem(),Utils.getSystem(),"index","影像高高手-电话");
        }
    }
    //购买
    public void pointEventPay(){
        // Same code split for the buy event, sent before the dialog opens.
        if ("yxgs".equals(imageMasterData.getKc_code())){
            PointEventUtils.pointEvent(loginBean,"89","kcsyjn","new_kcsyjn_xxgs_ljgm",Utils.getSystem(),Utils.getSystem(),"index","影像高手-立即购买");
        }else {
            PointEventUtils.pointEvent(loginBean,"102","kcsyjn","new_kcsyjn_xxggs_ljgm",Utils.getSystem(),Utils.getSystem(),"index","影像高高手-立即购买");
        }
    }
    /**
     * Returns the activity's own player view, so callers act on the player that initPlayer
     * configured.
     */
    public ExoVideoView getPlayVIew(){
        return activity.playView;
    }
    public String getStartTime(){
        return activity.getStartTime();
    }
    /**
     * Fetches the phone number for the "kcsyjn" model; a loading dialog covers the request and
     * both callbacks dismiss it.
     */
    public void getkcsyCommonInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("infoCode", "telephone");
        params.put("modelCode", "kcsyjn");
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(activity);
        BookReq.getInstance().getService(BookService.class)
                .kcsyCommonInfo(params)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        dialog.dismiss();
                        // On 200 the data is serialized back to JSON and read as an array; only
                        // its first element is used, and an empty array leaves phoneNumber
                        // unchanged.
                        if ("200".equals(bean.getStatus())){
                            String s = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = parser.parse(s).getAsJsonArray();
                            Gson gson = Utils.initGson();
                            if (jsonArray != null&&jsonArray.size()>0) {
                                PhoneMessageBean bean1 = gson.fromJson(jsonArray.get(0),PhoneMessageBean.class);
                                if (bean1 != null) {
                                    phoneNumber=bean1.getTelephone();
                                }
                            }
                        }else {
                            // Any other status shows the data as a toast.
                            ToastUtil.toastCenter(activity,""+bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Failures are only logged; phoneNumber keeps its previous value.
                        dialog.dismiss();
                        Logcat.e(TAG,e.getMessage()+"");
                    }
                }));
    }
    /**
     * Attaches a controller with prepare, completion, error, title, on-demand controls and gesture
     * components to the activity's player, with caching on and orientation switching off, and
     * registers a PlayerLifecycleObserver for that view on the activity's lifecycle.
     */
    public void initPlayer() {
        controller = new VideoController(activity);
        titleView = new TitleView(activity);
        activity.playView.setCacheEnabled(true);
        activity.playView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        controller.setEnableOrientation(false);
        controller.addControlComponent(new PrepareView(activity));
        myCompleteView = new MyCompleteView(activity);
        controller.addControlComponent(myCompleteView);
        controller.addControlComponent(new ErrorView(activity));
        controller.addControlComponent(titleView);
        controller.addControlComponent(new VodControlView(activity));
        controller.addControlComponent(new GestureView(activity));
        activity.playView.setVideoController(controller);
        activity.getLifecycle().addObserver(new PlayerLifecycleObserver(activity.playView));
    }

    /**
     * An empty url shows the player area, hides the ad layout and only toasts; with a url it plays
     * only when isAdv is false, otherwise the call does nothing.
     */
    public void startPlayer(String url,long start) {
        if (TextUtils.isEmpty(url)){
            activity.playView.setVisibility(View.VISIBLE);
            activity.c_layout_adv.setVisibility(View.GONE);
            ToastUtil.toastCenter(activity,"视频url 为空");
            return;
        }
        if (!isAdv){
            activity.playView.setVisibility(View.VISIBLE);
            activity.c_layout_adv.setVisibility(View.GONE);
            activity.playView.release();
            // This progress manager reports start as the saved position for any url, so playback
            // begins there, and it keeps nothing when the player saves progress.
            activity.playView.setProgressManager(new ProgressManager() {
                @Override
                public long getSavedProgress(String url) {
                    return start;
                }
                @Override
                public void saveProgress(String url, long progress) {
                }
            });
            // Released before the new url is set so start begins from a fresh state with the new
            // progress manager.
            activity.playView.release();
            activity.playView.setUrl(url);
            activity.playView.start();
        }
    }

    /**
     * Requests access data for a course code with the login user id and session id, copies it into
     * dataBean, picks the current entry and hands the list to the second tab's fragment.
     */
    public void getVideoAce(String kcCode){
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kcCode",kcCode);
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(activity);
        BookReq.getInstance().getService(BookService.class)
                .getVideoAce(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        dialog.dismiss();
                        if (bean.getStatus().equals("200")) {
                            String s = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(s).getAsJsonObject();
                            Gson gson = Utils.initGson();
                            // Copied field by field into the existing dataBean rather than
                            // replacing it, so any holder of dataBean sees the update.
                            YXGSBean tmpBean = gson.fromJson(jsonObject, YXGSBean.class);
                            dataBean.setOneID(tmpBean.getOneID());
                            dataBean.setUrl(tmpBean.getUrl());
                            dataBean.setVideoID(tmpBean.getVideoID());
                            dataBean.setVideoTime(tmpBean.getVideoTime());
                            dataBean.setWatchTime(tmpBean.getWatchTime());
                            dataBean.setOneList(tmpBean.getOneList());
                            // -1 means no entry was chosen and is passed on unchanged when the
                            // list is empty.
                            int index=-1;
                            // An id of "0" for either the chosen entry or the video means nothing
                            // is chosen yet, so the first entry is used.
                            if (TextUtils.equals(dataBean.getOneID(),"0")||TextUtils.equals(dataBean.getVideoID(),"0")) {
                                if (dataBean.getOneList().size() > 0) {
                                    index = 0;
                                    curBean = dataBean.getOneList().get(index);
                                    setDueTime(dataBean.getOneList().get(index).getEnd_time());
                                }
                            } else {
                                // Finds the entry whose id, as a string, equals oneID; for oneID
                                // "12" and ids 5, 12, 7 the loop stops with index 1.
                                for (int i=0;i<dataBean.getOneList().size();i++){
                                    if (TextUtils.equals(dataBean.getOneID(), dataBean.getOneList().get(i).getId()+"")) {
                                         index=i;
                                         break;
                                    }else{
                                        index=-1;
                                    }
                                }
                                // When no id matched, index is -1 and a non-empty list falls back
                                // to its first entry; an empty list leaves curBean and the due
                                // time untouched.
                                if (dataBean.getOneList().size() > index&&index!=-1) {
                                    curBean = dataBean.getOneList().get(index);
                                    setDueTime(dataBean.getOneList().get(index).getEnd_time());
                                }else if (dataBean.getOneList().size() >0){
                                    index=0;
                                    curBean = dataBean.getOneList().get(index);
                                    setDueTime(dataBean.getOneList().get(index).getEnd_time());
                                }
                            }
                            // The fragments exist only after setAdapter; before that the hand-off
                            // is skipped and only dataBean is updated.
                            if (fragmentList.size()>1) {
                                ImageMasterFragment fragment = (ImageMasterFragment) fragmentList.get(1);
                                fragment.setNewData(dataBean,index);
                            }
                        } else if (bean.getStatus().equals("403")) {
                            // On 403 the stored "userInfo" data is cleared and, once the user
                            // confirms, login opens in a new task with the old task cleared.
                            SPUtils.getInstance().clearData(activity, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(activity, activity.getResources().getString(R.string.login_403), new ClickListener() {
                                @Override
                                public void clickListener(View view) {
                                    activity.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                }
                            });
                        }
                    }


                    @Override
                    public void onFailure(Throwable e) {
                        // Failures only dismiss the dialog and log; dataBean keeps its previous
                        // content.
                        dialog.dismiss();
                        Logcat.e(TAG,e.getMessage()+"");
                    }
                }));
    }
    /**
     *  定时器
     */
    public void downTime(long time,TextView time_show,String hint) {
        // Starts a countdown of time milliseconds that writes hint and the remaining seconds into
        // time_show every second; setting isAdv first blocks startPlayer until it ends, and any
        // earlier countdown is cancelled so only one can finish.
        isAdv=true;
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        // 总时长,每隔1000ms执行一次onTick()
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 4300 ms left shows hint(4).
                String str=hint+"("+millisUntilFinished/1000+")";
                time_show.setText(str);
            }
            @Override
            public void onFinish() {
                // At the end the flag is cleared and the second tab's fragment plays its current
                // item, the same as the skip button.
                isAdv=false;
                ImageMasterFragment fragment = (ImageMasterFragment) fragmentList.get(1);
                fragment.playCurrent();
            }
        }.start();
    }
    /**
     * Cancels any running countdown so its finish cannot reach the fragments after the screen is
     * gone, and unregisters the unread listener added in the constructor.
     */
    public void onDestroy() {
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
        addUnreadCountChangeListener(false);
    }

    /**
     * Only the camera request code is passed on to KbPermission; other codes are ignored here.
     */
    public void onRequestPermissionsResult(int registeredRequestCode, String[] permissions, int[] grantResults) {
        if (registeredRequestCode == MainPresenter.REQUEST_CAMERA) {
            KbPermission.onRequestPermissionResult(registeredRequestCode, permissions, grantResults);
        }
    }
    /**
     * Set by isGoodsFav from the server and by setGoodsFav after a successful change; the
     * favourite button reads it to decide which state to send.
     */
    private boolean isFav=false;
    /**
     * Only swaps the top drawable of the favourite button between the selected and normal icons;
     * it does not change isFav.
     */
    public void updateFav(boolean fav){
        if (fav){
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_train_fav_sel,null);
            activity.tv_fav.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }else{
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_train_fav_nor,null);
            activity.tv_fav.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }
    /**
     * Asks whether the goods id is a favourite of the user under the "kcjn" code and favSite "0",
     * then sets isFav and the icon from the "isFav" field, where 1 means favourite and any other
     * value means not.
     */
    public void isGoodsFav(String goodsID){
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", goodsID);//商品id
        map.put("code", "kcjn");//科目编号
        map.put("favSite", "0");
        UserReq.getInstance().getService(UserService.class)
                .isGoodsFav(map).compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean bean) {
                if (TextUtils.equals("200", bean.getStatus())){
                    String s = Utils.ObjectToJSON(bean.getData());
                    JsonParser parser = new JsonParser();
                    Gson gson = Utils.initGson();
                    JsonObject jsonObject = parser.parse(s).getAsJsonObject();
                    if (jsonObject!=null){
                        int isFav = jsonObject.get("isFav").getAsInt();
                        ImageMasterPresenter.this.isFav=(isFav==1);
                        updateFav(ImageMasterPresenter.this.isFav);
                    }
                }else if (TextUtils.equals("403", bean.getStatus())){
                    SPUtils.getInstance().clearData(activity, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(activity, activity.getResources().getString(R.string.login_403), new ClickListener() {
                        @Override
                        public void clickListener(View view) {
                            activity.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                    });
                } else {
                    // Other statuses show the data as a toast; failures are ignored and leave
                    // isFav as it was.
                    ToastUtil.toastCenter(activity,""+bean.getData());
                }
            }
            @Override
            public void onFailure(Throwable e) {
            }
        }));
    }
    /**
     * Sends the requested state, 1 to add and 0 to remove, with the same user, code and site
     * values as isGoodsFav; on 200 isFav becomes that state, a toast confirms it and the icon is
     * updated.
     */
    public void setGoodsFav(String goodsID,int isFavStatus){
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID",goodsID);//商品id
        map.put("code", "kcjn");//科目编号
        map.put("favSite", "0");
        map.put("isFav", isFavStatus);//收藏
        UserReq.getInstance().getService(UserService.class)
                .setGoodsFav(map).compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
            @Override
            public void onSuccess(CheckVerifyCodeBean bean) {
                if (TextUtils.equals("200", bean.getStatus())){
                    ImageMasterPresenter.this.isFav=(isFavStatus==1);
                    if (ImageMasterPresenter.this.isFav){
                        ToastUtil.toastCenter(activity,"已收藏");
                    }else{
                        ToastUtil.toastCenter(activity,"取消收藏");
                    }
                    updateFav(ImageMasterPresenter.this.isFav);
                }else if (TextUtils.equals("403", bean.getStatus())){
                    // Both favourite calls handle 403 like the access request: stored user data is
                    // cleared and login opens in a fresh task.
                    SPUtils.getInstance().clearData(activity, "userInfo");
                    SlipDialog.getInstance().exitOnlyOk(activity, activity.getResources().getString(R.string.login_403), new ClickListener() {
                        @Override
                        public void clickListener(View view) {
                            activity.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                    });
                } else {
                    ToastUtil.toastCenter(activity,""+bean.getData());
                }
            }
            // A failed request leaves isFav and the icon unchanged.
            @Override
            public void onFailure(Throwable e) {
            }
        }));
    }
}
