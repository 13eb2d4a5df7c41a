/*
 * Shows the platform video tutorial screen as a three-level expandable category list. initData
 * sets the status bar and title bar, then hands the bound list view to a PlatformVideoPresenter.
 * The presenter's setAdapter must run before setOnListener, because the item listener is
 * registered on the adapter that setAdapter creates; videoOne then loads the top level.
 */
package com.peltavio.xxy.main.learn.professional_promotion;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class PlatformVideoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.rv_home)
    ExpandableListView rv_home;
    @BindView(R.id.c_layout_null)
    ConstraintLayout c_layout_null;

    PlatformVideoPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_platform_video;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(v -> finish());
        tv_title.setText("平台精选视频教程");
        view_bottom.setVisibility(View.VISIBLE);
        // Passing mContext is only valid when it is this activity, because the presenter casts it
        // to PlatformVideoActivity and reads its bound view fields.
        mPresenter = new PlatformVideoPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.videoOne();
    }
}
