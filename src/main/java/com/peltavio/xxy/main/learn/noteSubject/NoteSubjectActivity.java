/*
 * Screen with a back button, a title, a tab strip over a ViewPager and a calendar button;
 * NoteSubjectPresenter fills and wires all of it.
 */
package com.peltavio.xxy.main.learn.noteSubject;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

/**
 * 我的笔记
 */
public class NoteSubjectActivity extends BaseActivity {

    NoteSubjectPresenter presenter;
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
        // Shares the activity_error_subject layout, which must hold every id the view fields bind
        // to.
        return R.layout.activity_error_subject;
    }

    @Override
    public void initData() {
        presenter = new NoteSubjectPresenter(mContext);
        // initData must run before setAdapter, because setAdapter builds one page per title that
        // initData adds; if the two are swapped, the pager gets no pages.
        presenter.initData();
        presenter.setAdapter();
        presenter.setOnListener();
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
    }

}
