/*
 * Shows the browsing-history screen: a title, a back button, a date-filter icon, a tab strip and a
 * pager, all handed to a HistoryPresenter. initData must run its presenter calls in this order,
 * because goodsFavType's response fills the adapter that setAdapter creates.
 */
package com.peltavio.xxy.main.my.history;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

/**
 * 浏览记录
 */
public class HistoryActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_time_sel)
    ImageView iv_time_sel;


    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    @BindView(R.id.vp_home)
    ViewPager vp_home;

    /**
     * Set in initData. HistoryPresenter also reads it through the activity when it builds the tab
     * fragments.
     */
    HistoryPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_my_history;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        tv_title.setText("浏览记录");


        mPresenter = new HistoryPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();


        // Asks the server for the tab categories. Tabs appear only when this succeeds; until then
        // the pager has no pages.
        mPresenter.goodsFavType();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the selected tab with the current time filter when returning to this screen.
        // Nothing is reloaded while the tab list has not loaded.
        mPresenter.onRestart();
    }
}
