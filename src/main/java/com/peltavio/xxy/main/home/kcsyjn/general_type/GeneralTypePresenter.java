/*
 * Drives a course-trial detail screen. The constructor reads the course bean and a source type
 * from the intent and closes the screen if the bean is missing; otherwise it registers a badge
 * listener for unread support messages, builds the video player, asks the server for the favourite
 * state and records a browse. setAdapter fills the header views and binds three fragments to the
 * pager and tab bar. setOnListener wires the buttons and, for home-source entries, loads
 * recommended entries into dataOne and fragment2, which the buy dialog later indexes with
 * payIndex. isFav is shared by the status query, the toggle request and the icon update.
 */
package com.peltavio.xxy.main.home.kcsyjn.general_type;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;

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
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.alipay.bean.PayBean;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.main.home.adapters.MyFragmentPagerAdapter;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.main.home.kcsyjn.detail.bean.PhoneMessageBean;
import com.peltavio.xxy.main.home.kcsyjn.general_type.bean.GeneralBeanOne;
import com.peltavio.xxy.main.home.kcsyjn.general_type.fragment.GeneralTypeFragment1;
import com.peltavio.xxy.main.home.kcsyjn.general_type.fragment.GeneralTypeFragment2;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.fragment.GoodsDiscussFragment;
import com.peltavio.xxy.main.my.history.bean.History;
import com.peltavio.xxy.net.api.BookService;
import com.peltavio.xxy.net.api.UserService;
import com.peltavio.xxy.net.req.BookReq;
import com.peltavio.xxy.net.req.UserReq;
import com.peltavio.xxy.utils.BadgeViewUtils;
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

/*
 *   课程试用
 *   - 详情信息
 *   - 课程目录
 *   - 评论
 * */

public class GeneralTypePresenter extends BasePresenter {
    /**
     * Set by casting the constructor's Activity, so passing any other Activity type throws
     * ClassCastException before anything else runs.
     */
    private GeneralTypeActivity mContext;

    private VideoController controller;
    private TitleView titleView;
    private MyCompleteView myCompleteView;

    /**
     * Starts empty and is set only when getkcsyCommonInfo succeeds; the call button and the buy
     * dialog receive whatever value it holds at click time.
     */
    private String phoneNumber = "" ;  //客服电话

    private KCSYJNBean model;
    /**
     * Defaults to STATIC_HOME when the intent has no extra; it decides both bottom-bar visibility
     * and whether recommendations are requested.
     */
    private int static_type;  //跳转来源

    private List<Fragment> fragmentList = new ArrayList<>();

    GeneralTypeFragment1 fragment1;
    GeneralTypeFragment2 fragment2;
    GoodsDiscussFragment goodsDiscussFragment;

    MyFragmentPagerAdapter myPagerAdapter;

    /**
     * Filled only by getKcsyjnBySubject and handed to the buy dialog, whose confirm callback reads
     * the entry at payIndex.
     */
    List<GeneralBeanOne>dataOne = new ArrayList<>();

    /**
     * Reset to 0 on every buy click and overwritten by the dialog's second callback, so it tracks
     * the entry last chosen in the dialog.
     */
    private int payIndex = 0;  //选中的规格条目

    /**
     * Mirrors the server state and is changed only after a successful status query or toggle,
     * never optimistically on tap.
     */
    private boolean isFav = false; //是否是收藏条目

    public GeneralTypePresenter(Activity context) {
        super(context);
        this.mContext = (GeneralTypeActivity) context;
        // Both extras are read from the launching intent before any view work, so the rest of the
        // constructor can rely on model.
        this.model = (KCSYJNBean) context.getIntent().getSerializableExtra("data");
        this.static_type = context.getIntent().getIntExtra("static_type", GeneralTypeActivity.STATIC_HOME);
        if (model == null) {  //判空
            ToastUtil.toastCenter(context, "没有获取到数据！");
            // The return skips the favourite query and browse record below, both of which
            // dereference model and would throw on null.
            context.finish();
            return;
        } else {
            //注册消息监听
            addUnreadCountChangeListener(true);
            // The player is built here in the constructor, before setAdapter and setOnListener
            // run.
            initPlayer();
        }


        //查询是否已经收藏
        isGoodsFav(model.getId()+"");

        //浏览记录逻辑
        History.getInstance().addBrowseRecord(loginBean,"kcjn",""+model.getId());
    }

    @Override
    public void setAdapter() {
        // Only screens opened from home show the bottom purchase bar; every other source hides it.
        if (static_type == GeneralTypeActivity.STATIC_HOME){
            mContext.c_layout_bottom.setVisibility(View.VISIBLE);
        }else {
            mContext.c_layout_bottom.setVisibility(View.GONE);
        }

        //数据赋值
        if (model!=null){
            //视频课程显示，录播课程隐藏
            if (TextUtils.equals("video",model.getKcFileType()))mContext.sfv_yun.setVisibility(View.VISIBLE);
            else if (TextUtils.equals("course",model.getKcFileType()))mContext.sfv_yun.setVisibility(View.GONE);

            mContext.tv_title.setText(model.getKc_title() + "");   //标题
            mContext.tv_title_km.setText(model.getKc_title() + "");
            mContext.tv_price.setText("￥" + model.getKc_price() );
            mContext.tv_kc_price.setText("￥" + model.getKc_price());
            //购买人数
            String kc_shop_num = model.getKc_shop_num();
            // An empty or null purchase count falls back to a fixed display text instead of
            // showing a blank.
            if (!TextUtils.isEmpty(kc_shop_num)) mContext.tv_look_count.setText(kc_shop_num+"人购买");
            else mContext.tv_look_count.setText("1314人购买");

        }

        //监听选中的item
        mContext.tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Each branch calls getTitle again, which builds a fresh list; all three branches
                // are currently empty, so selecting a tab has no extra effect.
                if ("课程详情".equals(getTitle().get(position))) {

                } else if ("课程目录".equals(getTitle().get(position))) {

                } else if ("评论".equals(getTitle().get(position))) {

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //设置适配器
        fragmentList.clear();
        fragment1 = new GeneralTypeFragment1(static_type,model);
        // fragment2 receives this presenter and is the target of setNewData when recommendations
        // arrive.
        fragment2 = new GeneralTypeFragment2(static_type,model,this);
        goodsDiscussFragment = new GoodsDiscussFragment(model);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(goodsDiscussFragment);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; titles come
        // from getTitle in the same order as fragmentList, so both lists must stay aligned.
        myPagerAdapter = new MyFragmentPagerAdapter(mContext.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList, getTitle());
        //  设置适配器
        mContext.vp_home.setAdapter(myPagerAdapter);
        //绑定
        mContext.tab_layout.setupWithViewPager(mContext.vp_home);

    }

    @Override
    public void setOnListener() {
        //返回
        mContext.iv_back.setOnClickListener(v -> onBack());
        //客服
        mContext.tv_kf.setOnClickListener(v -> Utils.ConnectKF(mContext, loginBean));
        //拨打电话
        mContext.tv_phone.setOnClickListener(v -> Utils.callPhoneNumber(mContext, phoneNumber));
        //立即购买
        mContext.tv_buy.setOnClickListener(v -> {
            payIndex = 0; // the dialog opens on the first entry
            SlipDialog.getInstance().buyDialogKCSYJN(mContext, dataOne, phoneNumber, loginBean, v1 -> {
                //确定购买
                GeneralBeanOne one = dataOne.get(payIndex);
                // An entry flagged isVip 1 counts as already bought: a notice is shown and no
                // payment screen opens.
                if (one.getIsVip() == 1){
                    SlipDialog.getInstance().exitOnlyOk(mContext,"此课程已经购买",null);
                    return;
                }
                // The payment bean takes title, prices and id from the chosen entry but the cover
                // image from the screen's own model; price and discount price both use kc_price,
                // while sales price uses kc_sprice.
                Intent intent = new Intent(mContext, AliPayActivity.class);
                PayBean pb = new PayBean();
                pb.setTitle(one.getKc_title());  //标题
                pb.setFm_url(model.getKc_image_url());  //封面
                pb.setPrice(one.getKc_price());       //原价
                pb.setsPrice(one.getKc_sprice());  //销售价
                pb.setDisCountPrice(one.getKc_price());  //优惠价
                pb.setKcId(one.getId()+"");  //课程id
                intent.putExtra("is_eight", "0");
                intent.putExtra("data", pb);
                intent.putExtra("pay_type", "kcsyjn");  //支付来源 kcsyjn 课程试用
                // Opens the payment screen with request code Pay_request and source tag "kcsyjn".
                mContext.nextActivity(intent, AliPayActivity.Pay_request);
            },payIndex->{
                //取消后选中的条目
                this.payIndex = payIndex;
            });
        });

        //收藏
        mContext.tv_fav.setOnClickListener(v ->{
            // The request carries the opposite of the current state (0 to remove, 1 to add); isFav
            // itself flips only when the server answers 200.
            if (isFav) setGoodsFav(model.getId()+"",0);
            else setGoodsFav(model.getId()+"",1);
        });

        //推荐
        if (static_type == GeneralTypeActivity.STATIC_HOME) getKcsyjnBySubject(model.getId()+"");

    }


    /**
     * Order here must match fragmentList (details, catalogue, comments), because tab labels and
     * the tab listener both index into this list by position.
     */
    public List<String> getTitle() {
        List<String> list = new ArrayList<>();
        list.add("课程详情");
        list.add("课程目录");
        list.add("评论");
        return list;
    }

    //初始化播放器
    public void initPlayer() {
        controller = new VideoController(mContext);
        titleView = new TitleView(mContext);
        //开启边播边缓存
        mContext.playView.setCacheEnabled(true);
        mContext.playView.setScreenScaleType(0);
        //禁止横竖屏切换
        controller.setEnableOrientation(false);
        //准备播放界面
        controller.addControlComponent(new PrepareView(mContext));
        myCompleteView = new MyCompleteView(mContext);
        controller.addControlComponent(myCompleteView);
        //错误界面
        controller.addControlComponent(new ErrorView(mContext));
        controller.addControlComponent(titleView);
        //点播控制条,带进度条显示的
        controller.addControlComponent(new VodControlView(mContext));
        //滑动手势
        controller.addControlComponent(new GestureView(mContext));
        //设置控制器
        mContext.playView.setVideoController(controller);
        //播放器生命周期管理
        Lifecycle lifecycle = mContext.getLifecycle();
        // The observer receives the player view, tying its lifecycle to the activity.
        lifecycle.addObserver(new PlayerLifecycleObserver(mContext.playView));
    }

    //开始播放
    public void startPlayer(String url) {
        // A null or empty url shows a toast and returns without touching any stream already
        // playing.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.toastCenter(mContext, "视频url 为空");
            return;
        }
        // The previous stream is released before the new url is set and playback started.
        mContext.playView.release();
        mContext.playView.setUrl(url);
        mContext.playView.start();
    }


    //未读消息变化监听
    private void addUnreadCountChangeListener(boolean add) {
        // The same listener instance is passed with true to register and false to remove.
        Unicorn.addUnreadCountChangeListener(listener, add);
    }

    //未读消息监听
    private UnreadCountChangeListener listener = count -> {
        // Checks tv_kf for null before drawing the unread count onto it.
        if (mContext.tv_kf != null) BadgeViewUtils.getInstance(mContext).setNumber(mContext.tv_kf, count);
    };

    //获取客服联系电话
    public void getkcsyCommonInfo(){
        // Asks for the "telephone" info entry of the "kcsyjn" module.
        Map<String, Object> map = new HashMap<>();
        map.put("infoCode","telephone");
        map.put("modelCode","kcsyjn");

        // The loading dialog is dismissed in both onSuccess and onFailure, so it closes whichever
        // way the request ends.
        AlertDialog dialog = SlipDialog.getInstance().loadingDialog(mContext);
        BookReq.getInstance().getService(BookService.class).kcsyCommonInfo(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        dialog.dismiss();
                        if (TextUtils.equals("200", bean.getStatus())) {
                            //成功
                            String s = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            JsonArray array = parser.parse(s).getAsJsonArray();
                            Gson gson = Utils.initGson();
                            PhoneMessageBean mm;
                            if (array != null && array.size() > 0) {
                                mm = gson.fromJson(array.get(0), PhoneMessageBean.class);
                                if (mm!=null)phoneNumber = mm.getTelephone();
                            }
                        } else ToastUtil.toastCenter(mContext, "" + bean.getData());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dialog.dismiss();
                        Logcat.e(TAG, e.getMessage() + "");
                    }
                }));
    }

    //获取推荐课程试用
    public void getKcsyjnBySubject(String kcId){
        Map<String, Object> map = new HashMap<>();
        // The session values come from loginBean, the logged-in user held by the base presenter.
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("kcID", kcId);
        BookReq.getInstance().getService(BookService.class).getKcsyjnBySubject(map)
                .compose(BookReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200", bean.getStatus())) {
                            String s = Utils.ObjectToJSON(bean.getData());
                            Gson gson = Utils.initGson();
                            JsonParser parser = new JsonParser();
                            JsonArray array = parser.parse(s).getAsJsonArray();
                            List<GeneralBeanOne> data = new ArrayList<>();
                            data.clear();
                            // The new list fully replaces dataOne, and fragment2 receives the
                            // separate data list; for example, three returned entries make dataOne
                            // hold exactly those three, whatever it held before.
                            if (array != null) {
                                for (int i = 0; i < array.size(); i++) data.add(gson.fromJson(array.get(i), GeneralBeanOne.class));
                                dataOne.clear();
                                dataOne.addAll(data);
                                if (fragment2!=null)fragment2.setNewData(data);

                            }
                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            // Status 403 clears the stored user info, then the dialog's button
                            // opens login with NEW_TASK and CLEAR_TASK so the existing back stack
                            // is discarded.
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class,Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else Logcat.e("test", "" + bean.getData());
                    }

                    // Network failures are ignored here, leaving dataOne and fragment2 unchanged.
                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    //返回上一页
    public void onBack() {
        // Finishes the screen and removes the unread listener; onDestroy removes it again, so
        // removal can run twice for one screen.
        if (mContext != null) {
            mContext.finish();
            addUnreadCountChangeListener(false);
        }
    }

    //销毁
    public void onDestroy() {
        addUnreadCountChangeListener(false);
    }


    //=====================  收藏相关 =====================

    //获取收藏状态
    public void isGoodsFav(String goodsId){
        // Uses the same code "kcjn" and favSite "0" as setGoodsFav, so the status query and the
        // toggle address the same favourite record.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", goodsId);
        map.put("code", "kcjn");
        map.put("favSite", "0");
        UserReq.getInstance().getService(UserService.class).isGoodsFav(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200", bean.getStatus())) {
                            String s = Utils.ObjectToJSON(bean.getData());
                            JsonParser parser = new JsonParser();
                            JsonObject object = null;
                            Gson gson = Utils.initGson();
                            object = parser.parse(s).getAsJsonObject();

                            if (object!=null){
                                // Only the value 1 counts as favourited; any other integer sets
                                // isFav to false before the icon is refreshed.
                                int isFavs = object.get("isFav").getAsInt();  //收藏状态
                                isFav = isFavs == 1;
                                updateFav(isFav);
                            }
                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class,Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else  ToastUtil.toastCenter(mContext, "" + bean.getData());
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    //收藏
    public void setGoodsFav(String goodsId,int isFav){
        // The isFav parameter shadows the field, which is why the success callback writes through
        // GeneralTypePresenter.this.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", loginBean.getUserID());
        map.put("sid", loginBean.getSid());
        map.put("goodsID", goodsId);
        map.put("code", "kcjn");
        map.put("favSite", "0");
        map.put("isFav", isFav);
        UserReq.getInstance().getService(UserService.class).setGoodsFav(map)
                .compose(UserReq.getInstance().applySchedulers(new BaseObserver<CheckVerifyCodeBean>() {
                    @Override
                    public void onSuccess(CheckVerifyCodeBean bean) {
                        if (TextUtils.equals("200", bean.getStatus())) {
                            // The field takes the requested state only after a 200 reply, then the
                            // toast and icon follow that value.
                            GeneralTypePresenter.this.isFav = isFav == 1;
                            if (GeneralTypePresenter.this.isFav) ToastUtil.toastCenter(mContext,"已收藏");
                            else ToastUtil.toastCenter(mContext,"取消收藏");

                            updateFav(GeneralTypePresenter.this.isFav);

                        } else if (TextUtils.equals("403", bean.getStatus())) {
                            SPUtils.getInstance().clearData(mContext,"userInfo");
                            SlipDialog.getInstance().exitOnlyOk(mContext, mContext.getResources().getString(R.string.login_403), v -> mContext.nextActivity(LoginActivity.class,Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else  ToastUtil.toastCenter(mContext, "" + bean.getData());
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));

    }

    //更新收藏
    public void updateFav(boolean isFav){
        // Only the top compound drawable is replaced; the left, right and bottom slots are set to
        // null.
        if (isFav){
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_train_fav_sel, null);
            mContext.tv_fav.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_train_fav_nor, null);
            mContext.tv_fav.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }


}
