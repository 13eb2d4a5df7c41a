/*
 * Course detail screen that lays out R.layout.activity_kcsyjn and hands the work to a
 * KCSYJNDetailPresenter. initData sets the status bar and bottom views, turns on point events and
 * builds the presenter. Unless the activity is finishing, it then passes the presenter the point
 * values, has it set up adapters and listeners, and starts the info request. Permission results, a
 * matching payment result and onDestroy are forwarded to the same presenter.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class KCSYJNDetailActivity extends BaseActivity {


    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_bottom;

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
    @BindView(R.id.c_layout_bottom)
    ConstraintLayout c_layout_bottom;
    @BindView(R.id.tab_title)
    TabLayout tab_title;
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;


    /**
     * Built in initData, and the forwarding callbacks below expect it to be set by then.
     */
    KCSYJNDetailPresenter mPresenter;


    @Override
    public int getLayId() {
        return R.layout.activity_kcsyjn;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);
        isNeedPointEvent = true;
        // Created before the isFinishing check, so even when setup stops early onDestroy still has
        // a presenter to forward to.
        mPresenter = new KCSYJNDetailPresenter(mContext);
        if (isFinishing()) {
            return;
        }
        mPresenter.setPointEvent(point_id, point_type, point_type_detail);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        // Runs after setAdapter and setOnListener, so the presenter's adapters and listeners exist
        // before any info is requested.
        mPresenter.getkcsyCommonInfo();

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match, and only then is "1" passed as the
        // pay result; any other result is ignored.
        if (requestCode == AliPayActivity.Pay_request && resultCode == AliPayActivity.Pay_result) {
            mPresenter.setPayResult("1");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }



}
