/*
 * Activity that hosts a ViewPager for book sections: initData sets the status bar colour, creates
 * a TextBook2Presenter and calls, in this order, setAdapter, setOnListener and getSection. vp_home
 * and ll_layout_root are filled by the ButterKnife binding class before they are used.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.textbook2;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class TextBook2Activity extends BaseActivity {
    @BindView(R.id.vp_home)
    ViewPager vp_home;
    @BindView(R.id.ll_layout_root)
    LinearLayout ll_layout_root;
    TextBook2Presenter mPresenter;
    
    
    @Override
    public int getLayId() {
        return R.layout.activity_text_book;
    }
    
    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_e2cbad);
        mPresenter = new TextBook2Presenter(mContext);
        mPresenter.setAdapter();
        //          设置监听
        mPresenter.setOnListener();
        //          获取小节数据
        mPresenter.getSection();
    }
    
    
}
