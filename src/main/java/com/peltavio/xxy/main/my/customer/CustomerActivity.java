/*
 * Hosts a list of ProblemBean categories: initData styles the status bar and header, then creates
 * a CustomerPresenter that fills the bound RecyclerView, handles clicks and loads the data.
 */
package com.peltavio.xxy.main.my.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class CustomerActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.tv_customer)
    TextView tv_customer;
    CustomerPresenter mPresenter;
    @Override
    public int getLayId() {
        return R.layout.activity_customer;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);

        iv_back.setVisibility(View.VISIBLE);

        tv_title.setText("客服中心详情");

        iv_back.setOnClickListener(view -> finish());

        // The presenter calls must run in this order: setAdapter creates the adapter that
        // setOnListener and getProblemList both use, so calling either earlier would hit a null
        // adapter.
        mPresenter = new CustomerPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();

        mPresenter.getProblemList();
    }


}
