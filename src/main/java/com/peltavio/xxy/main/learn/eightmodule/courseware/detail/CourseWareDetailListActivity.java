/*
 * Shows the course-ware selection screen. initData sets the status bar, shows the back button and
 * the bottom view, and sets the title. It then creates a CourseWareDetailPresenter and calls its
 * setAdapter and then its setOnListener. View fields are filled from the layout by ButterKnife
 * bindings, and permission results are passed on to the presenter.
 */
package com.peltavio.xxy.main.learn.eightmodule.courseware.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class CourseWareDetailListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_bottom)
    View view_bottom;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    @BindView(R.id.c_layout_iv_end)
    ConstraintLayout c_layout_iv_end;
    @BindView(R.id.iv_collect)
    ImageView iv_fav;

    CourseWareDetailPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_course_detail;
    }


    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("选择课件");
        view_bottom.setVisibility(View.VISIBLE);
        // The presenter is created here, so permission results forwarded below can reach it only
        // after initData has run.
        mPresenter = new CourseWareDetailPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
