/*
 * Activity for the platform courseware screen, built on the activity_platform_courseware layout.
 * initData sets a white status bar, shows the back button and bottom view and sets the title. It
 * then hands control to PlatformCourseWarePresenter by calling setAdapter, setOnListener and
 * courseWareOne in that order, and it also forwards permission results to that presenter.
 */
package com.peltavio.xxy.main.learn.professional_promotion;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class PlatformCourseWareActivity extends BaseActivity {

    /**
     * These fields are package-private so the binding class in the same package can assign and
     * clear them.
     */
    @BindView(R.id.iv_back)         ImageView iv_back;
    @BindView(R.id.tv_title)        TextView tv_title;
    @BindView(R.id.view_bottom)     View view_bottom;
    @BindView(R.id.expand_lv)       ExpandableListView expand_lv;
    @BindView(R.id.c_layout_null)   ConstraintLayout c_layout_null;

    PlatformCourseWarePresenter mPresenter;


    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("平台精选课件");
        view_bottom.setVisibility(View.VISIBLE);

        mPresenter = new PlatformCourseWarePresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        mPresenter.courseWareOne();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // mPresenter is only set in initData, so this forwarding relies on initData having run
        // first.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getLayId() {
        return R.layout.activity_platform_courseware;
    }
}
