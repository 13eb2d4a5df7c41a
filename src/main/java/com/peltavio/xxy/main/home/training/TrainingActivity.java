/*
 * Screen for a training page whose views are declared with ButterKnife and filled by
 * TrainingActivity_ViewBinding. getLayId names activity_training as its layout. initData makes the
 * status bar transparent, pads the content above a navigation bar when one exists, and then builds
 * a TrainingPresenter that sets up the adapter and the listeners. Permission results go on to
 * KbPermission and activity results to the presenter, so onActivityResult depends on initData
 * having created the presenter first.
 */
package com.peltavio.xxy.main.home.training;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.utils.Utils;

public class TrainingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_top_bg)
    ImageView iv_top_bg;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_activity_title)
    TextView tv_activity_title;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.rv_home)
    RecyclerView rv_home;
    /**
     * Created in initData; onActivityResult calls it without a null check.
     */
    TrainingPresenter mPresenter;

    @Override
    public int getLayId() {
        return R.layout.activity_training;
    }

    @Override
    public void initData() {
        //适配沉浸式状态栏
        StatusBarUtil.setStatusBarMode(this,true,R.color.transparent);
        // Padding is added only when a navigation bar exists, and its height is taken from Utils,
        // so the bottom gap matches the bar.
        if (Utils.checkDeviceHasNavigationBar(mContext)) {
            View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
            //为根布局添加Padding,这样内部的view就不会被系统栏遮挡
            rootView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            rootView.setPadding(0, 0, 0, Utils.getNavigationBarHeight(mContext));
        }
        mPresenter = new TrainingPresenter(mContext);
        // The presenter gets only the context, so it sets up the adapter and listeners without
        // handles to this activity's bound views.
        mPresenter.setAdapter();
        mPresenter.setOnListener();
    }

    // The sign-in scan asks for the camera through KbPermission, which goes on only once it is
    // handed the result.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        KbPermission.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the presenter handle results from activities it started, after the base class has
        // seen them.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
