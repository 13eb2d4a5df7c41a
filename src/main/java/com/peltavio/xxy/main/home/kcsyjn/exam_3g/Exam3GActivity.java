/*
 * Screen that hands its setup to Exam3GPresenter after binding its views through BindView fields
 * and setting the status bar and back button. The presenter then sets adapters and listeners and
 * starts the common-info request. The login bean and the presenter are exposed to other code, and
 * permission results and destruction are forwarded to KbPermission and the presenter.
 */
package com.peltavio.xxy.main.home.kcsyjn.exam_3g;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.login.bean.LoginBean;

public class Exam3GActivity extends BaseActivity {
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.rv_discuss)
    RecyclerView rv_discuss;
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
    @BindView(R.id.tab_title)
    TabLayout tab_title;
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;
    /**
     * Assigned in initData and used without a null check in onDestroy.
     */
    Exam3GPresenter mPresenter;

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);//返回键
        view_bottom.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(v -> finish());

        mPresenter = new Exam3GPresenter(mContext);
        // The presenter finishes the screen when the intent has no data; nothing is set up then.
        if (isFinishing()) {
            return;
        }
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.getkcsyCommonInfo();
    }

    @Override
    public int getLayId() {
        return R.layout.activity_kcsyjn;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The phone button asks for CALL_PHONE through KbPermission.
        KbPermission.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also runs when initData returned early, since mPresenter is assigned before the
        // isFinishing check.
        mPresenter.onDestroy();
    }

    /**
     * loginBean is not declared here, so it comes from BaseActivity.
     */
    public LoginBean getLoginBean() {
        return loginBean;
    }

    public Exam3GPresenter getmPresenter() {
        return mPresenter;
    }
}
