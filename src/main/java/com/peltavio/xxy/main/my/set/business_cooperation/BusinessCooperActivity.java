/*
 * Sets up a contact list screen. getLayId supplies the layout, and initData shows the back button
 * and bottom divider, sets the title and a light status bar, then hands the list to the presenter.
 */
package com.peltavio.xxy.main.my.set.business_cooperation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class BusinessCooperActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    private BusinessCooperPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_bussiness_cooper;
    }

    @Override
    public void initData() {
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);
        tv_title.setText("业务经理商务合作");

        StatusBarUtil.setStatusBarMode(this, true,R.color.color_white);

        // Order matters: setOnListener uses the adapter made in setAdapter, and getData fills that
        // adapter's list.
        mPresenter = new BusinessCooperPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.getData();
    }
}
