/*
 * Sets up the thesis tutoring screen on the shared eight-module layout. It shows the back button
 * and bottom view and sets a fixed title, then hands the list, adapter, listeners and all data
 * loading to a ThesisGuidPresenter.
 */
package com.peltavio.xxy.main.learn.eightmodule.guid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

/**
 * 论文辅导
 */
public class ThesisGuidActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    ThesisGuidPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_eight_module;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);

        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);

        tv_title.setText("论文辅导");

        // The presenter gets the point values, its adapter and its listeners first. Only then are
        // the banner, the title list and the call with the fixed key requested.
        mPresenter = new ThesisGuidPresenter(mContext);
        mPresenter.setPointEvent(point_id,point_type,point_type_detail);
        mPresenter.setAdapter();
        mPresenter.setOnListener();

        mPresenter.getBanner();
        mPresenter.getTitleList();
        mPresenter.kcsySkillLWFD("lwfdb");
    }

}
