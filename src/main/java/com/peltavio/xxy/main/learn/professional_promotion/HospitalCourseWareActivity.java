/*
 * Screen for the courseware list. It sets a white light status bar and shows the back button, a
 * fixed title and the bottom view. Then it has HospitalCourseWarePresenter build the adapter,
 * attach listeners and request the list, in that order, because the listeners need the adapter.
 * Permission results are forwarded to the presenter so that storage requests made during a
 * download reach KbPermission.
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

public class HospitalCourseWareActivity extends BaseActivity {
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

    HospitalCourseWarePresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_hospital_courseware;
    }

    @Override
    public void initData() {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);

        iv_back.setVisibility(View.VISIBLE);
        tv_title.setText("本院精选课件");

        view_bottom.setVisibility(View.VISIBLE);

        mPresenter = new HospitalCourseWarePresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();

        mPresenter.courseWareList();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The superclass gets the result first, and the presenter then passes on only results with
        // its own request code.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
