/*
 * Screen that lists practice chapters in an ExpandableListView and hands all loading and click
 * handling to ServerContentPracticePresenter.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.practice;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class ServerContentPracticeActivity extends BaseActivity {

    /**
     * Fields are package-private so the binding class can assign them and the presenter can read
     * them.
     */
    @BindView(R.id.c_layout_msg) ConstraintLayout c_layout_msg;
    @BindView(R.id.c_layout_sum) ConstraintLayout c_layout_sum;
    @BindView(R.id.rv_home) ExpandableListView rv_home;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.iv_back) ImageView iv_back;
    ServerContentPracticePresenter mPresenter;

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        isNeedPointEvent = true;
        c_layout_msg.setVisibility(View.GONE);
        c_layout_sum.setVisibility(View.GONE);
        // The presenter must be built first, because its constructor reads the intent extras.
        // setAdapter must then run before setOnListener, which attaches a listener to the adapter
        // it creates. getTestList comes last and fills that adapter.
        mPresenter = new ServerContentPracticePresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.getTestList();
    }

    @Override
    public int getLayId() {
        return R.layout.activity_chapter_practice;
    }
}
