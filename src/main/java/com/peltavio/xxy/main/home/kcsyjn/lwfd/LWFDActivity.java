/*
 * Screen for one paper-coaching course. Its layout is bound to the fields below. initData hands
 * all further work to LWFDPresenter, which is built with this activity as context: setting up the
 * pages, attaching the listeners and requesting the common info. The activity itself only routes
 * two callbacks back. Permission results for its request code go to KbPermission, and a completed
 * payment from KsbdPayActivity triggers PayUpdate.
 */
package com.peltavio.xxy.main.home.kcsyjn.lwfd;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.main.MainPresenter;
import com.peltavio.xxy.main.home.kcsyjn.yxgs.pay.KsbdPayActivity;
import com.peltavio.xxy.video.ExoVideoView;

/**
 * 论文辅导班 (kc_code "lwfdb"): the lesson player, the course labels, the pages 课程详情 / 课程目录 /
 * 评论 and the bottom bar. Loading, buying and the player are handled by LWFDPresenter.
 */
public class LWFDActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.exo_play)
    ExoVideoView playView;
    @BindView(R.id.tv_lwfd_title)
    TextView tv_lwfd_title;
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

    /**
     * Created in initData, so both callbacks below rely on initData having run first.
     */
    LWFDPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_lwfd;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);

        // The presenter is built before any of its calls. The three calls then run in this order:
        // pages and adapters, then click handlers, then the first network request.
        mPresenter = new LWFDPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.getkcsyCommonInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The phone button asks for CALL_PHONE under this code.
        if (requestCode == MainPresenter.REQUEST_CAMERA) {
            // Only results for this request code reach KbPermission; any other code stops after
            // the base class has handled it.
            KbPermission.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished payment reloads the lessons and the purchase state.
        if (KsbdPayActivity.Pay_request == requestCode && AliPayActivity.Pay_result == resultCode) {
            // Pay_request is 2000, the constant KsbdPayActivity declares. Both codes must match,
            // so any other request or result code leaves the screen as it is.
            mPresenter.PayUpdate();
        }
    }
}
