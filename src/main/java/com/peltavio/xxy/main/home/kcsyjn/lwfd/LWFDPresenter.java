/*
 * Drives a course screen that plays lesson videos above a three-page tab pager for details,
 * catalog and comments. The constructor reads the course from the launching intent and records a
 * browse. setAdapter then builds the player, fills the title and price views, attaches the pager
 * and starts the catalog request. getSupervisionList fills the shared data2 list, then requests
 * the video at currPosition and the purchase state; that state refreshes the due-time labels and
 * hands the list to the second fragment. Favourite state, the contact phone number and the
 * purchase flow each use their own request, which writes fields that the click listeners read
 * later.
 */
package com.peltavio.xxy.main.home.kcsyjn.lwfd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.bean.PayBean;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.adapters.MyFragmentPagerAdapter;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.bean.PhoneMessageBean;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.bean.LWFDBean;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.bean.LWFDStateBean;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.fragment.LWFDFragment1;
import com.peltavio.xxy.main.home.kcsyjn.lwfd.fragment.LWFDFragment2;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.bean.YXGSVideo;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.fragment.GoodsDiscussFragment;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.pay.KsbdPayActivity;
import com.peltavio.xxy.main.my.history.bean.History;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.ToastUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.video.PlayerLifecycleObserver;
import com.peltavio.xxy.video.VideoController;
import com.peltavio.xxy.video.control_component.MyCompleteView;
import com.peltavio.xxy.views.SlipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the screen's state between asynchronous callbacks: network responses write these fields
 * and later clicks read them, so the order in which responses arrive decides what a click sees.
 */
public class LWFDPresenter extends BasePresenter {

    /**
     * Replaced only by getkcsyCommonInfo, and only when the server returns at least one entry;
     * until then the call and buy handlers receive this initial value.
     */
    private String phoneNumber = "";
    /**
     * Cast once in the constructor, so the presenter only works with an LWFDActivity host; every
     * view is reached through that activity's public fields.
     */
    private LWFDActivity mContext;
    /**
     * Course passed in the intent extra "data"; when it is null the constructor finishes the
     * activity, and setAdapter and PayUpdate skip their work.
     */
    KCSYJNBean dataBean;
    LWFDFragment1 fragment1;
    LWFDFragment2 fragment2;
    GoodsDiscussFragment goodsDiscussFragment;
    private List<Fragment> fragmentList = new ArrayList<>();
    MyFragmentPagerAdapter myPagerAdapter;
    /**
     * Catalog entries from the last successful getSupervisionList; cleared and refilled in place,
     * so fragment2 and upDateVideoPlayIndex always refer to the same list object.
     */
    List<LWFDBean> data2 = new ArrayList<>();
    private VideoController controller;
    private TitleView titleView;
    private MyCompleteView myCompleteView;
    /**
     * Index into data2 of the lesson being played; kept across catalog reloads, so a reload
     * resumes the same lesson while the index is still in range.
     */
    private int currPosition = 0;
    /**
     * Mirrors the server's favourite flag and changes only after a successful isGoodsFav or
     * setGoodsFav response, so the click listener always picks the opposite of the last confirmed
     * state.
     */
    private boolean isFav = false;
    private String videoCode = "lwfdb";
    /**
     * Entry with definition "LD" last chosen by getVideoById.
     */
    YXGSVideo currVideo;
    /**
     * Purchase state from getIsKcVip; null until that call succeeds, and while it is null the buy
     * handler counts the new expiry from the current time.
     */
    LWFDStateBean lwfdStateBean;

    public LWFDPresenter(Activity activity) {
        super(activity);
        mContext = (LWFDActivity) activity;
        // The caller must put a serializable KCSYJNBean under the key "data"; any other type makes
        // this cast throw.
        dataBean = (KCSYJNBean) activity.getIntent().getSerializableExtra("data");
        if (dataBean==null){
            ToastUtil.toastCenter(activity,"没有获取到数据！");
            // finish() does not stop this constructor from returning an object; the early return
            // only skips the browse record, and later code checks the null field itself.
            activity.finish();
            return;
        }
        // Records the view under category "kcjn" with the course id turned into a string;
        // loginBean comes from BasePresenter.
        History.getInstance().addBrowseRecord(loginBean,"kcjn",""+dataBean.getId());
    }

    @Override
    public void setAdapter() {
        // Runs before the null check, so the controller is attached to the player view even when
        // no course data arrived.
        initPlayer();
        if (dataBean!=null){
            //上部播放器和课程信息显示
            mContext.tv_title.setText(dataBean.getKc_title());
            // The price is prefixed with a full-width currency sign; the header and the bottom bar
            // show the same title and price.
            mContext.tv_kc_price.setText("￥"+dataBean.getKc_price());

            //底部课程信息显示
            mContext.tv_lwfd_title.setText(dataBean.getKc_title());
            mContext.tv_price.setText("￥"+dataBean.getKc_price());

            mContext.tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    // Maps the tab position back to a title through a fresh getTitle() list, which
                    // has the same order as the pager's titles.
                    if ("课程详情".equals(getTitle().get(position))){

                    }else if ("课程目录".equals(getTitle().get(position))){

                    }else if ("评论".equals(getTitle().get(position))){

                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Clearing first keeps the pager at exactly three pages if setAdapter runs more than
            // once.
            fragmentList.clear();
            // The first page shows a bundled asset image; the catalog page gets the course and
            // this presenter, and the comment page gets the course.
            fragment1 = new LWFDFragment1("file:///android_asset/icon_lwfdb_bg.png");
            fragment2 = new LWFDFragment2(dataBean, this);
            goodsDiscussFragment = new GoodsDiscussFragment(dataBean);
            fragmentList.add(fragment1);
            fragmentList.add(fragment2);
            fragmentList.add(goodsDiscussFragment);

            //绑定适配器
            myPagerAdapter = new MyFragmentPagerAdapter(mContext.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList, getTitle());
            mContext.vp_home.setAdapter(myPagerAdapter);
            // setupWithViewPager rebuilds the tabs from the adapter's page titles, so it must come
            // after setAdapter.
            mContext.tab_layout.setupWithViewPager(mContext.vp_home);

            // The course's book id is sent as the catalog type; a successful reply goes on to load
            // the video and the purchase state.
            getSupervisionList(dataBean.getKc_book_id());

            // Asks the server for the favourite flag so the icon matches the account before any
            // click.
            isGoodsFav(""+dataBean.getId());
        }
    }

    @Override
    public void setOnListener() {
        mContext.iv_back.setOnClickListener(view -> {
            mContext.finish();
        });
        // Opens customer service for the logged-in account.
        mContext.tv_kf.setOnClickListener(view -> {//客服
            Utils.ConnectKF(mContext,loginBean);
        });
        mContext.tv_phone.setOnClickListener(view -> {//拨打电话
            // Dials whatever phoneNumber holds at click time, which may still be the initial value
            // if getkcsyCommonInfo has not answered.
            Utils.callPhoneNumber(mContext,phoneNumber);
        });
        mContext.tv_fav.setOnClickListener(view -> {//收藏课程
            // Sends the opposite of the confirmed state, 0 to remove and 1 to add; the local flag
            // changes only when the server answers 200.
            if (isFav){//取消收藏
                setGoodsFav(""+dataBean.getId(),0);
            }else{//收藏
                setGoodsFav(""+dataBean.getId(),1);
            }
        });
        mContext.tv_buy.setOnClickListener(view -> {//购买课程
            // The dialog's confirm callback builds the payment data and opens the payment screen.
            SlipDialog.getInstance().buyLWFDBDialog(mContext, dataBean, phoneNumber, loginBean, buyView -> {
                PayBean payBean = new PayBean();
                payBean.setTitle(dataBean.getKc_title());
                // The course image path is appended to a fixed media host prefix to form the cover
                // URL.
                payBean.setFm_url("https://media.example/"+dataBean.getKc_image_url());
                payBean.setPrice(dataBean.getKc_price());
                payBean.setsPrice(dataBean.getKc_sprice());
                // The discount price gets the same value as the regular price.
                payBean.setDisCountPrice(dataBean.getKc_price());
                payBean.setKcId(""+dataBean.getId());
                // Renewals extend from the existing expiry: with no state or an empty end time the
                // new expiry is now plus one year; otherwise the stored end time is converted to a
                // yyyy-MM-dd date and one year is added, so an expiry already a year away becomes
                // two years away.
                if (lwfdStateBean == null || TextUtils.isEmpty(lwfdStateBean.getEnd_time())){
                    //当前系统时间 +  1年
                    payBean.setEnd_time(Utils.getDataLaterYear(Utils.StringToLong(Utils.getSystem(),"yyyy-MM-dd HH:mm:ss")));
                }else{
                    //购买后的到期时间 + 1年
                    payBean.setEnd_time(Utils.getDataLaterYear(Utils.StringToLong(Utils.UTCTimeToBeijingYMD(lwfdStateBean.getEnd_time()),"yyyy-MM-dd")));
                }
                Intent intent = new Intent(mContext, KsbdPayActivity.class);
                // pay_type carries the course code, so the payment screen knows which course is
                // being bought.
                intent.putExtra("pay_type", dataBean.getKc_code());
                intent.putExtra("is_eight", "0");
                intent.putExtra("data", payBean);
                // Starts the payment screen with the request code Pay_request, so the host
                // activity can receive its result.
                mContext.nextActivity(intent, KsbdPayActivity.Pay_request);
            });
        });
    }

    /**
     * Indices at or beyond the list size are ignored and leave currPosition unchanged; a valid
     * index is stored before the request, so a later catalog reload resumes that lesson.
     */
    public void upDateVideoPlayIndex(int index){
        if (index<data2.size()){
            currPosition = index;
            //请求视频地址播放
            getVideoById(data2.get(index).getId(), dataBean.getKc_book_id());
        }
    }

    /**
     * Lets callers such as the catalog page find which entry is playing.
     */
    public int getCurrPosition(){
        return currPosition;
    }

    /**
     * 设置到期时间和浏览次数
     * @param lwfdStateBean 购买状态
     */
    public void updateDueTimeAndNum(LWFDStateBean lwfdStateBean){
        // A null state is ignored and the labels keep their previous text.
        if (lwfdStateBean!=null){
            Logcat.e("test",lwfdStateBean.toString());
            //isVip为1：已经购买
            if (lwfdStateBean.getIsVip()==1){
                // The server's UTC end time is shown as a year-month-day date in Beijing time.
                mContext.tv_due_time.setText("到期时间:"+Utils.UTCTimeToBeijingYMD(lwfdStateBean.getEnd_time()));
            }else{
                // Users who have not bought the course see the expiry a purchase would give, which
                // is now plus one year, computed when the state arrives.
                mContext.tv_due_time.setText("购买后到期时间:"+Utils.getDataLaterYear(System.currentTimeMillis()));
            }
            // The browse count comes from kc_shop_num.
            mContext.tv_look_count.setText(lwfdStateBean.getKc_shop_num()+"次浏览");
        }
    }

    /**
     * Sends the same fields as setGoodsFav except the requested flag: credentials, goods id,
     * category code "kcjn" and favSite "0".
     */
    public void isGoodsFav(String goodsID){
        Map<String, Object> map = new HashMap();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", goodsID);
        map.put("code", "kcjn");
        map.put("favSite", "0");

        UserReq.getInstance().getService(UserService.class).isGoodsFav(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        // Status strings decide the path: "200" reads the flag, "403" ends the
                        // session, and any other status shows the data as a toast.
                        if (TextUtils.equals("200", bean.getStatus())) {
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Utils.initGson();
                            // The data object is serialized back to JSON and parsed as an object;
                            // an isFav of 1 means favourited and any other number means not.
                            JsonObject data = parser.parse(json).getAsJsonObject();
                            if (data!=null){
                                int isFav = data.get("isFav").getAsInt();
                                LWFDPresenter.this.isFav = isFav==1;
                                updateFav(LWFDPresenter.this.isFav);
                            }
                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            // On "403" the stored user info is cleared and the confirm button
                            // opens login in a new task that clears the back stack, so the user
                            // cannot go back to this screen.
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                    }

                    // A failed request leaves isFav and the icon unchanged.
                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    public void setGoodsFav(String goodsID,int isFav){
        Map<String, Object> map = new HashMap();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", goodsID);
        map.put("code", "kcjn");
        map.put("favSite", "0");
        // The requested state is sent as an int: 1 to add, 0 to remove.
        map.put("isFav", isFav);

        UserReq.getInstance().getService(UserService.class).setGoodsFav(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200", bean.getStatus())) {
                            // The flag is taken from the requested value, not from the response
                            // body; for example, isFav 0 sets false, shows the removal toast and
                            // switches to the unselected icon.
                            LWFDPresenter.this.isFav = isFav==1;
                            if (LWFDPresenter.this.isFav){
                                ToastUtil.toastCenter(mContext,"已收藏");
                            }else{
                                ToastUtil.toastCenter(mContext,"取消收藏");
                            }
                            updateFav(LWFDPresenter.this.isFav);
                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    /**
     * Swaps the drawable shown above the favourite text, sized to its intrinsic bounds.
     */
    public void updateFav(boolean isFav){
        if (isFav){
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_train_fav_sel,null);
            mContext.tv_fav.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
        }else{
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_train_fav_nor,null);
            mContext.tv_fav.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
        }
    }

    public void startPlayer(String url) {
        Logcat.i("test","video url = "+url);
        // A null or empty URL is ignored and the player keeps its current video.
        if (!TextUtils.isEmpty(url)) {
            mContext.playView.setVisibility(View.VISIBLE);
            // Releasing before setUrl stops the previous stream, so switching lessons does not
            // leave two players decoding.
            mContext.playView.release();
            mContext.playView.setUrl(url);
            mContext.playView.start();
        }
    }

    /**
     * Builds a new list on each call; its order must match fragmentList, because tab positions are
     * looked up in it.
     */
    public List<String> getTitle() {
        List<String> title = new ArrayList<>();
        title.add("课程详情");
        title.add("课程目录");
        title.add("评论");
        return title;
    }

    /**
     * Must run before any startPlayer call, because the controller and its components are attached
     * here.
     */
    public void initPlayer() {

        controller = new VideoController(mContext);
        titleView = new TitleView(mContext);
        // Enables caching, sets scale type 0 and turns off rotation by orientation.
        mContext.playView.setCacheEnabled(true);
        mContext.playView.setScreenScaleType(0);
        controller.setEnableOrientation(false);
        // Components are added in this order: prepare, complete, error, title, playback controls,
        // gestures.
        controller.addControlComponent(new PrepareView(mContext));
        myCompleteView = new MyCompleteView(mContext);
        controller.addControlComponent(myCompleteView);
        controller.addControlComponent(new ErrorView(mContext));
        controller.addControlComponent(titleView);
        controller.addControlComponent(new VodControlView(mContext));
        controller.addControlComponent(new GestureView(mContext));
        mContext.playView.setVideoController(controller);
        // Ties playback to the activity lifecycle; each call adds another observer, so it should
        // run once per screen.
        mContext.getLifecycle().addObserver(new PlayerLifecycleObserver(mContext.playView));
    }

    public void getkcsyCommonInfo() {
        Map<String, Object> map = new HashMap();
        // Asks for the "telephone" entry of module "kcsyjn".
        map.put("infoCode", "telephone");
        //课程速忆
        map.put("modelCode", "kcsyjn");
        // The loading dialog is shown before the request and dismissed on both success and
        // failure.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).kcsyCommonInfo(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        dialog.dismiss();
                        if ("200".equals(bean.getStatus())) {
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                            Gson gson = Utils.initGson();
                            // Only the first entry is used; an empty array leaves phoneNumber
                            // unchanged.
                            if (jsonArray != null && jsonArray.size() > 0) {
                                PhoneMessageBean kcsyBean = gson.fromJson(jsonArray.get(0), PhoneMessageBean.class);
                                if (kcsyBean!=null){
                                    phoneNumber = kcsyBean.getTelephone();
                                }
                            }
                        } else {
                            // Every status other than "200", including "403", only shows a toast
                            // here.
                            ToastUtil.toastCenter(mContext, bean.getData() + "");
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
     * Reloads the catalog, which requests the video at currPosition and the purchase state again,
     * so a finished purchase refreshes the labels and the catalog page.
     */
    public void PayUpdate() {
        if (dataBean != null) {
            getSupervisionList(dataBean.getKc_book_id());
        }
    }

    public void getSupervisionList(String bookType) {
        Map<String, Object> map = new HashMap();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        // The book id is sent as the request's "type".
        map.put("type", bookType);

        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).getSupervisionList(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        dialog.dismiss();
                        if (bean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                            Gson gson = Utils.initGson();
                            // Entries are parsed into a local list first and then copied into
                            // data2, so data2 is replaced only after every element has parsed.
                            List<LWFDBean> data = new ArrayList<>();
                            if (jsonArray != null) {
                                data.clear();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    LWFDBean message = gson.fromJson(jsonArray.get(i), LWFDBean.class);
                                    data.add(message);
                                }
                                data2.clear();
                                data2.addAll(data);
                                //获取完列表再请求播放视频
                                if (data2.size()>0&&currPosition<data2.size()&&fragment2!=null){
                                    //请求视频地址播放
                                    getVideoById(data2.get(currPosition).getId(), dataBean.getKc_book_id());
                                    //更新购买状态显示
                                    getIsKcVip(dataBean.getKc_code(),""+dataBean.getId());
                                }
                            }
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e(TAG, "getSupervisionList = " + e.getMessage());
                    }
                }));
    }

    /**
     * Unlike the other requests, no loading dialog is shown here.
     */
    public void getVideoById(int id, String bookType) {
        Logcat.e(TAG, "Video three id = " + id);
        Map<String, Object> map = new HashMap();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("id", id);
        // id selects the catalog entry, and type repeats the book id used for the catalog.
        map.put("type", bookType);

        BookReq.getInstance().getService(BookService.class).getVideoById(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (bean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            Gson gson = Utils.initGson();
                            JsonArray jsonArray = parser.parse(json).getAsJsonArray();
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    YXGSVideo yxgsVideo = gson.fromJson(jsonArray.get(i), YXGSVideo.class);
                                    if (yxgsVideo!=null){
                                        // Only the first entry with definition "LD" is played; if
                                        // no entry has it, nothing starts and currVideo keeps its
                                        // previous value.
                                        if ("LD".equals(yxgsVideo.getDefinition())){
                                            currVideo = yxgsVideo;
                                            String videoUrl = yxgsVideo.getPlayURL();
                                            //开始自动播放视频
                                            startPlayer(videoUrl);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        } else {
                            Logcat.e(TAG, "getVideoById = " + bean.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logcat.e(TAG, "getVideoById = " + e.getMessage());
                    }
                }));
    }

    /**
     * Sent with credentials, the course code and the course id as a string.
     */
    public void getIsKcVip(String kccode,String kcId){
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kcCode", kccode);
        map.put("kcID", kcId);

        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).getIsKcVip(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        dialog.dismiss();
                        if (bean.getStatus().equals("200")) {
                            String json = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObj = parser.parse(json).getAsJsonObject();
                            Gson gson = Utils.initGson();
                            if (jsonObj != null) {
                                // The "result" object inside the data is mapped to LWFDStateBean
                                // and replaces the stored state.
                                JsonObject result = jsonObj.get("result").getAsJsonObject();
                                if (result!=null){
                                    LWFDStateBean kcsyStateBean = gson.fromJson(result, LWFDStateBean.class);
                                    lwfdStateBean = kcsyStateBean;
                                    // Refreshes the labels, then gives fragment2 the shared list,
                                    // the current position and the purchase flag.
                                    updateDueTimeAndNum(lwfdStateBean);
                                    fragment2.setNewData(data2,currPosition,lwfdStateBean.getIsVip());
                                }
                            }
                        } else if (bean.getStatus().equals("403")) {
                            SPUtils.getInstance().clearData(mContext, "userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), view -> {
                                mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure only the dialog closes; the stored state and labels stay as
                        // they were.
                        dialog.dismiss();
                        Logcat.e(TAG, "getIsKcVip = " + e.getMessage());
                    }
                }));
    }
}
