/*
 * Screen for the video list. It sets a white light status bar and shows the back button, the
 * bottom view and a fixed title. Then it calls setAdapter, setOnListener and videoList on
 * HospitalVideoPresenter, in that order. Unlike the courseware screen, it does not override
 * onRequestPermissionsResult to forward permission results.
 */
package com.peltavio.xxy.main.learn.professional_promotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class HospitalVideoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.view_bottom)
    View view_bottom;

    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;

    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    HospitalVideoPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_hospital_video;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);

        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("本院精选视频");

        view_bottom.setVisibility(View.VISIBLE);

        mPresenter = new HospitalVideoPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();

        mPresenter.videoList();
    }
}
