/*
 * The screen that shows purchased content as tabs over a ViewPager. On start it styles the status
 * bar and header, then hands the tabs, the pages and the back button to an OrderPayedPresenter. It
 * calls that presenter's setup methods before the network request that supplies the tab list.
 */
package com.peltavio.xxy.main.my.order_pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

/*
 * 已购内容的activity
 * */
public class OrderPayedActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.tab_title)
    TabLayout tab_title;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Created in initData, so it is null until that runs.
     */
    OrderPayedPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_order_payed;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        tv_title.setText("已购内容");
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);

        mPresenter = new OrderPayedPresenter(mContext);
        // setAdapter runs here before any titles exist, so the pager starts with no pages.
        // kcGetKcCode calls setAdapter again once the tab list arrives.
        mPresenter.setAdapter();
        mPresenter.setOnListener();

        //先从服务器获取我的已购内容的 分类内容
        mPresenter.kcGetKcCode();
    }
}
