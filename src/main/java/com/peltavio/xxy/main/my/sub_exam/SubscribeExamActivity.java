/*
 * Shows the user's exam subscriptions screen. initData sets a white status bar, the 我的订阅 title and
 * a visible back button, then builds a SubscribeExamPresenter and runs its setup. The views come
 * from activity_my_subscribe_exam, the layout that getLayId returns.
 */
package com.peltavio.xxy.main.my.sub_exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class SubscribeExamActivity extends BaseActivity {

    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tab_layout) TabLayout tab_layout;
    @BindView(R.id.vp_home) ViewPager vp_home;
    @BindView(R.id.tv_subscribe_num) TextView tv_subscribe_num;
    @BindView(R.id.tv_subscribe_all) TextView tv_subscribe_all;
SubscribeExamPresenter mPresenter;


    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(
                SubscribeExamActivity.this, true, R.color.color_white);

        tv_title.setText("我的订阅");

        iv_back.setVisibility(View.VISIBLE);


        // The presenter is created before its setup calls, which run in this order: adapter,
        // listeners, then the remind count request.
        mPresenter=new SubscribeExamPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();

        mPresenter.getRemindCount();
    }

    @Override
    public int getLayId() {
        return R.layout.activity_my_subscribe_exam;
    }
}
