/*
 * Hosts a screen whose logic lives in ImageMasterPresenter, which this activity creates and then
 * forwards to. initData pads the content for a navigation bar, creates the presenter, and stops
 * early if that left the activity finishing. Otherwise it sets up the adapter and listeners, loads
 * the common info, and, when the presenter holds imageMasterData, requests the favourite state and
 * starts a countdown on the skip label. Destruction, permission results and a matching payment
 * result are passed on to the presenter.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.video.ExoVideoView;

public class ImageMasterActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_due_time)
    TextView tv_due_time;
    @BindView(R.id.tv_look_count)
    TextView tv_look_count;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.vp_home)
    ViewPager vp_home;

    @BindView(R.id.tv_kf)
    TextView tv_kf;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_fav)
    TextView tv_fav;

    @BindView(R.id.tv_kc_price)
    TextView tv_kc_price;
    @BindView(R.id.tv_buy)
    TextView tv_buy;

    @BindView(R.id.exo_play)
    ExoVideoView playView;
    @BindView(R.id.iv_adv)
    ImageView iv_adv;
    @BindView(R.id.tv_skip)
    TextView tv_skip;

    @BindView(R.id.c_layout_adv)
    ConstraintLayout c_layout_adv;

    /**
     * Created in initData; onDestroy calls it without a null check, so it relies on initData
     * having run first.
     */
    ImageMasterPresenter mPresenter;

    /**
     * Returns enterActivityTime, a value held by BaseActivity.
     */
    public String getStartTime() {
        return enterActivityTime;
    }

    @Override
    public int getLayId() {
        return R.layout.activity_image_master;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, false, R.color.transparent);

        //判断是否有虚拟按键，如果有，底部留出导航栏高度，不要遮挡虚拟按键
        if (Utils.checkDeviceHasNavigationBar(mContext)) {
            getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, Utils.getNavigationBarHeight(mContext));
        }

        mPresenter = new ImageMasterPresenter(mContext);
        // The presenter finishes the screen when the intent has no data; nothing is set up then.
        if (isFinishing()) {
            return;
        }
        mPresenter.setAdapter();
        mPresenter.setOnListener();

        mPresenter.getkcsyCommonInfo();

        // imageMasterData is read after getkcsyCommonInfo; when it is null neither the favourite
        // check nor the countdown starts.
        if (null != mPresenter.imageMasterData) {
            //获取课程收藏状态
            mPresenter.isGoodsFav(mPresenter.imageMasterData.getId() + "");
            mPresenter.downTime(3000L, tv_skip, "跳过广告");
        }
    }

    @Override
    protected void onDestroy() {
        // The base class is torn down first and the presenter is told afterwards.
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and AliPayActivity's result code must match before the presenter
        // updates payment state; any other combination is ignored.
        if (AliPayActivity.Pay_request == requestCode &&
                AliPayActivity.Pay_result == resultCode) {
            mPresenter.updatePay();
        }
    }
}
