/*
 * Shows a course-ware list screen with a search hint. initData sets the status bar, back arrow,
 * bottom divider and title text, then builds a CourseWareListPresenter from mContext and calls
 * setAdapter, setOnListener and courseWareOne in that order. The activity keeps the presenter in
 * mPresenter and asks it to load again when AliPayActivity returns with the expected codes.
 */
package com.peltavio.xxy.main.learn.eightmodule.courseware;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.alipay.AliPayActivity;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class CourseWareListActivity extends BaseActivity {

    CourseWareListPresenter mPresenter;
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

    @Override
    public int getLayId() {
        return R.layout.activity_video_coure_book_module;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);
        view_bottom.setVisibility(View.VISIBLE);
        tv_title.setText("课件");
        tv_search.setText("请输入课件名称进行搜索");
        // Adapters are created before listeners are attached and before the first load, so
        // courseWareOne can fill lists that already have adapters.
        mPresenter = new CourseWareListPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.courseWareOne();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result, including cancellation or another request,
        // leaves the current data on screen.
        if (requestCode == AliPayActivity.Pay_request && resultCode == AliPayActivity.Pay_result) {
            mPresenter.courseWareOne();
        }
    }
}
