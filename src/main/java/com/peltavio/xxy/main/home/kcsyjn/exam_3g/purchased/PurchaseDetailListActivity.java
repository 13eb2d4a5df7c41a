/*
 * Screen that lists the papers in one purchased order, using the same order layout with the back
 * arrow shown and the tabs hidden. PurchaseDetailListPresenter builds the list adapter first and
 * then attaches the listeners. Attaching the listeners is also what starts the paper request.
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

public class PurchaseDetailListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    /**
     * Named rv_home but bound to the rv_data view; the presenter reaches it under this name.
     */
    @BindView(R.id.rv_data)
    RecyclerView rv_home;
    PurchaseDetailListPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_order;
    }

    @Override
    public void initData() {
        iv_back.setVisibility(View.VISIBLE);
        tab_layout.setVisibility(View.GONE);
        mPresenter = new PurchaseDetailListPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
    }
}
