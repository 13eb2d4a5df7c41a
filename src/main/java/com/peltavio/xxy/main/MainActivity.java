/*
 * Hosts the main screen, a frame container above a bottom navigation bar, and hands its setup,
 * data loading and result handling to a MainPresenter. initData builds the presenter and then
 * calls it in a fixed order. Permission and activity results are forwarded to that presenter after
 * the base class has seen them.
 */
package com.peltavio.xxy.main;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class MainActivity extends BaseActivity {

    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.bottom_nav)
    BottomNavigationView btnNav;

    MainPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // The presenter must exist before the calls below and before the permission or activity
        // result callbacks, since all of them dereference mPresenter.
        mPresenter = new MainPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.getBanner(false);
        StatusBarUtil.setStatusBarMode(mContext,true, R.color.transparent);
        //获取用户点击数量
        mPresenter.userClickSum(loginBean.getUserID());
        //检查版本更新
        mPresenter.updateVersion();
    }

    public MainPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 返回键退出
     */
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a first press at time t finds t - 0 > 3000, so it shows the toast and
            // stores t. A second press at t + 2000 gives 2000, which is not above 3000, so the app
            // exits. A press at t + 3500 would show the toast again and restart the window.
            if ((System.currentTimeMillis() - exitTime) > 3000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                System.exit(1); // 退出App
            }
            // Returning true consumes the back key, so the default handling never runs for it.
            return true;
        }
        // Other keys, and back events that are not ACTION_DOWN, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }


}
