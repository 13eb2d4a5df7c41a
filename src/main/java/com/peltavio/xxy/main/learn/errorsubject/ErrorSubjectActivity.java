/*
 * Screen that hands its setup to ErrorSubjectPresenter. getLayId names activity_error_subject, the
 * layout that supplies the bound fields. initData builds the presenter from mContext, then calls
 * its initData, setAdapter and setOnListener in that order. Last, it sets the status bar mode with
 * a white colour.
 */
package com.peltavio.xxy.main.learn.errorsubject;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class ErrorSubjectActivity extends BaseActivity {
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
    ErrorSubjectPresenter presenter;

    @Override
    public void initData() {
        presenter = new ErrorSubjectPresenter(mContext);
        presenter.initData();
        presenter.setAdapter();
        presenter.setOnListener();
        StatusBarUtil.setStatusBarMode(this,true,R.color.color_white);
    }

    @Override
    public int getLayId() {
        return R.layout.activity_error_subject;
    }
}
