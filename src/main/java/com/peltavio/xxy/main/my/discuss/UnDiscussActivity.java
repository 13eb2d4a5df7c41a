/*
 * The screen that lists the user's course orders by review state, with one tab per course category
 * and a switch between the pending and reviewed lists. All loading and view wiring are handed to
 * UnDiscussPresenter. The activity builds it once its views are bound, then asks it again for the
 * current list each time the screen restarts.
 */
package com.peltavio.xxy.main.my.discuss;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class UnDiscussActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;//TabLayout
    @BindView(R.id.vp_home)
    ViewPager vp_home;//ViewPager
    @BindView(R.id.tv_un_discuss)
    TextView tv_un_discuss;//待评价
    @BindView(R.id.tv_discussed)
    TextView tv_discussed;//已评价
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.c_layout_discuss)
    ConstraintLayout c_layout_discuss;

    UnDiscussPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_my_undiscuss;
    }

    @Override
    public void initData() {
        // Dark status bar icons on a white bar, matching the white title area.
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("待评价");
        // setAdapter must run before goodsFavType, because the category reply calls setNewData on
        // the pager adapter that setAdapter creates; in the other order that adapter would still
        // be null.
        mPresenter = new UnDiscussPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        //请求商品课程分类
        mPresenter.goodsFavType();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list for the current category and review state, so changes made while the
        // screen was stopped are shown.
        mPresenter.onRestart();
    }
}
