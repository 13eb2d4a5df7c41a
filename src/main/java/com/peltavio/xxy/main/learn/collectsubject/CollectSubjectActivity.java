/*
 * Screen for collected questions. It uses the error-subject layout, gets its views as
 * butterknife-bound fields, and hands all setup to a presenter. The presenter then fills the
 * title, tabs, pages and calendar button.
 */
package com.peltavio.xxy.main.learn.collectsubject;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

///我的收藏(题目收藏)
public class CollectSubjectActivity extends BaseActivity {

    /**
     * Created in initData; it writes straight into the bound view fields below, so those must
     * already be set when initData runs.
     */
    CollectSubjectPresenter mPresenter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_title)
    TabLayout tab_title;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_calendar)
    ImageView ivCalendar;

    @Override
    public int getLayId() {
        // The same layout as the error-subject screen, which is why the view ids match that
        // screen.
        return R.layout.activity_error_subject;
    }

    @Override
    public void initData() {
        mPresenter = new CollectSubjectPresenter(mContext);
        // Order matters: initData fills the tab titles that setAdapter turns into one page each.
        // setOnListener relies on the page list that setAdapter built.
        mPresenter.initData();
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
    }



}
