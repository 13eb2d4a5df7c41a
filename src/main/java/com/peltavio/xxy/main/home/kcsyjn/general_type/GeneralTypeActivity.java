/*
 * Hosts a subject detail screen whose work is done by GeneralTypePresenter. ButterKnife binds the
 * views, and initData creates the presenter and calls setAdapter, setOnListener and then
 * getkcsyCommonInfo, so the listeners exist before the first load. The back key, payment results
 * and destruction are passed to the presenter, and permission results go to KbPermission.
 * mPresenter is null until initData runs, so those paths depend on initData having run.
 */
package com.peltavio.xxy.main.home.kcsyjn.general_type;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.main.home.bean.KCSYJNBean;
import com.peltavio.xxy.video.ExoVideoView;

public class GeneralTypeActivity extends BaseActivity {

    /**
     * Is created in initData and is null before then.
     */
    GeneralTypePresenter mPresenter;

    @BindView(R.id.c_layout_bottom)
    ConstraintLayout c_layout_bottom;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_km)
    TextView tv_title_km;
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
    @BindView(R.id.tv_kc_price)
    TextView tv_kc_price;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.tv_fav)
    TextView tv_fav;
    @BindView(R.id.exo_play)
    ExoVideoView playView;
    @BindView(R.id.sfv_yun)
    FrameLayout sfv_yun;


    public static int STATIC_HOME = 500;
    public static int STATIC_PAY = 501;
    public static int EXTERNAL_STORAGE = 10002;

    @Override
    public int getLayId() {
        return R.layout.activity_general_type;
    }

    @Override
    public void initData() {
        iv_back.setVisibility(View.VISIBLE);
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);

        mPresenter = new GeneralTypePresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.getkcsyCommonInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is taken. Returning true stops the default back
        // handling, so the presenter's onBack decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            mPresenter.onBack();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The phone (REQUEST_CAMERA) and the PDF download (EXTERNAL_STORAGE) ask through KbPermission.
        KbPermission.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A paid subject: its purchase state is loaded again.
        if (requestCode == AliPayActivity.Pay_request && resultCode == AliPayActivity.Pay_result) {
            // The subject id comes from the launching intent's "data" extra, which must be a
            // KCSYJNBean. The id is passed as a string, so an id of 12 becomes "12".
            mPresenter.getKcsyjnBySubject(((KCSYJNBean) getIntent().getSerializableExtra("data")).getId() + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the presenter's own teardown after the activity's.
        mPresenter.onDestroy();
    }
}
