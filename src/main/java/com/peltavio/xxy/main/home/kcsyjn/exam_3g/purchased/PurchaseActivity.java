/*
 * Screen that lists purchased items. It reuses the order layout, shows the back arrow and hides
 * the tab strip, then passes the work to PurchasePresenter in three steps: build the adapter,
 * attach the listeners, and request the order list. initData runs these steps after the view
 * fields are bound, and the presenter takes this activity as its context.
 */
package com.peltavio.xxy.main.home.kcsyjn.exam_3g.purchased;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class PurchaseActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.rv_data)
    RecyclerView rv_data;
    PurchasePresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_order;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(mContext, true, R.color.transparent);
        iv_back.setVisibility(View.VISIBLE);
        tab_layout.setVisibility(View.GONE);
        mPresenter = new PurchasePresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.kcSatisfyOrderList();
    }
}
