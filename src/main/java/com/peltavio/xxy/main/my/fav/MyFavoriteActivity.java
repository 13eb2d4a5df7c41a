/*
 * Hosts the favourites screen: a tab bar over a ViewPager, an edit toggle, and a bottom bar for
 * selecting and deleting entries. initData sets the status bar and title, then hands all view
 * logic to MyFavoritePresenter by calling setAdapter, setOnListener and goodsFavType in that
 * order. The tabs and pages only appear once goodsFavType's request returns.
 */
package com.peltavio.xxy.main.my.fav;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class MyFavoriteActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.ll_bottom_select)
    LinearLayout ll_bottom_select;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.tv_all_delete)
    TextView tv_all_delete;
    @BindView(R.id.vp_home)
    ViewPager vp_home;
    MyFavoritePresenter mPresenter;


    @Override
    public void initData() {

        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        tv_title.setText("我的收藏");

        mPresenter= new MyFavoritePresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.goodsFavType();

    }

    @Override
    public int getLayId() {
        return R.layout.activity_my_fav;
    }

}
