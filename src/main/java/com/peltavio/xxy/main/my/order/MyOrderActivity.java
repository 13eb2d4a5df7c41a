/*
 * Order list screen with status tabs: initData creates MyOrderPresenter and must call its initData
 * before setAdapter and setOnListener, since those use the adapter initData creates, then requests
 * the current tab's orders. onDestroy lets the presenter cancel the adapter's timers.
 */
package com.peltavio.xxy.main.my.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class MyOrderActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;

    MyOrderPresenter presenter;

    @Override
    public int getLayId() {
        return R.layout.activity_order;
    }

    @Override
    public void initData() {
        // 设置状态栏的模式和背景颜色
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);

        presenter = new MyOrderPresenter(mContext);
        presenter.initData();
        presenter.setAdapter();
        presenter.setOnListener();

        // 订单列表
        presenter.kcPayOrderList(presenter.mPositionTitle+1);
    }

    /**
     * Refetches the current tab whenever the activity restarts, e.g. after returning from order
     * detail or payment; the tab index plus one is sent as payStatus, so tab 2 requests 3.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // 订单列表
        presenter.kcPayOrderList(presenter.mPositionTitle+1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
