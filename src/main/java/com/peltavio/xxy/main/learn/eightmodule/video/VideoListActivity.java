/*
 * Shows the video course list screen. initData sets the status bar, turns on the back button,
 * bottom view and top list, and fills the title and the search hint. It then creates a
 * VideoListPresenter from the activity context and calls setAdapter, then setOnListener, then
 * videoOne with the presenter's isKsb flag. When a payment screen returns with the expected codes,
 * videoOne runs again, so onActivityResult relies on initData having created the presenter.
 */
package com.peltavio.xxy.main.learn.eightmodule.video;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

/**
 * 视频课库
 */
public class VideoListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.rv_top)
    RecyclerView rv_top;
    @BindView(R.id.rv_title)
    RecyclerView rv_title;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.rv_km)
    RecyclerView rv_km;
    @BindView(R.id.rv_type)
    RecyclerView rv_type;
    @BindView(R.id.tv_search)
    TextView tv_search;
    VideoListPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_video_coure_book_module;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);
        rv_top.setVisibility(View.VISIBLE);
        tv_title.setText("视频");
        tv_search.setText("请输入视频名称进行搜索");

        mPresenter=new VideoListPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        // isKsb is read from the presenter itself, so this first call and the payment-return call
        // pass whatever value the presenter holds at that moment.
        mPresenter.videoOne(mPresenter.isKsb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must equal AliPayActivity's constants; any
        // other pair leaves the list untouched.
        if (requestCode == AliPayActivity.Pay_request && resultCode == AliPayActivity.Pay_result) {
            mPresenter.videoOne(mPresenter.isKsb);
        }
    }
}
