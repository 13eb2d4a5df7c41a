/*
 * Shows a book for reading in a ViewPager. initData sets the status bar colour, creates the
 * presenter, and calls setAdapter before getChapter, because loading the chapters fills the
 * adapter that setAdapter creates.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.textbook;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

/**
 * 教材、教辅 展示看阅读页面
 */
public class TextBookActivity extends BaseActivity {

    TextBookPresenter mPresenter;

    @BindView(R.id.vp_home)
    ViewPager vp_home;

    @BindView(R.id.ll_layout_root)
    LinearLayout ll_layout_root;

    @Override
    public void initData() {
        //设置状态栏
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_e2cbad);

        mPresenter = new TextBookPresenter(mContext);

        mPresenter.setAdapter();

        mPresenter.setOnListener();

        mPresenter.getChapter();
    }

    @Override
    public int getLayId() {
        return R.layout.activity_text_book;
    }
}
