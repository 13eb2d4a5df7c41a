/*
 * Sets up a screen whose behaviour lives in XJKPresenter. initData styles the status bar, shows
 * the back button and bottom bar, and creates the presenter; then, unless the activity is already
 * finishing, it has the presenter set its adapter, set its listeners and load common info, in that
 * order. The activity passes matching AliPayActivity results, permission results and its own
 * destruction on to the same presenter. pointEvent lets callers log a fixed tracking event for
 * this screen.
 */
package com.peltavio.xxy.main.home.kcsyjn.xjk;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.utils.PointEventUtils;
import com.peltavio.xxy.utils.Utils;

public class XJKActivity extends BaseActivity {

    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    /**
     * Assigned in initData before the finishing check. Because of that, onActivityResult,
     * onRequestPermissionsResult and onDestroy find it non-null even when the rest of setup was
     * skipped.
     */
    XJKPresenter mPresenter;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.view_bottom)
    View view_bottom;

    @BindView(R.id.c_layout_bottom)
    ConstraintLayout c_layout_bottom;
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

    @BindView(R.id.rv_discuss)
    RecyclerView rv_discuss;
    @BindView(R.id.tab_title)
    TabLayout tab_title;
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;


    @Override
    public int getLayId() {
        return R.layout.activity_kcsyjn;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);

        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);


        mPresenter = new XJKPresenter(mContext);
        // The presenter finishes the screen when the intent has no data; nothing is set up then.
        if (isFinishing()) {
            return;
        }
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.getkcsyCommonInfo();
    }

    /**
     * Activity回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match AliPayActivity's constants. Any
        // other combination leaves the presenter untouched.
        if (requestCode == AliPayActivity.Pay_request && resultCode == AliPayActivity.Pay_result) {
            mPresenter.setPayResult("1");
        }
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void pointEvent() {
        // Sends fixed event identifiers together with loginBean and enterActivityTime, which are
        // inherited from BaseActivity, and the value of Utils.getSystem().
        PointEventUtils.pointEvent(loginBean, "55", "kcsyjn", "new_kcsyjn_xjk_kf", enterActivityTime,
                Utils.getSystem(), "index", "护理小讲课-客服");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told only after the base class has run its own teardown.
        mPresenter.onDestroy();
    }
}
