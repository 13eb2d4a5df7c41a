/*
 * Sets up the sign-in screen: it makes the status bar transparent, pads the content above a
 * navigation bar when there is one, then creates SignPresenter and calls setAdapter, setOnListener
 * and autoSign(false) in that order. The view fields it declares are bound by
 * SignActivity_ViewBinding.
 */
package com.peltavio.xxy.main.my.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;
import com.peltavio.xxy.utils.Utils;

public class SignActivity extends BaseActivity {

    @BindView(R.id.rv_home)
    RecyclerView rv_home;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.nic_pic)
    ImageView niv_head;
    @BindView(R.id.tv_sign_day)
    TextView tv_sign_day;
    @BindView(R.id.tv_sign_num)
    TextView tv_sign_num;
    @BindView(R.id.tv_sign_click)
    TextView tv_sign_click;

    SignPresenter mPresenter;

    @Override
    public void initData() {
        //浸染栏
        StatusBarUtil.setStatusBarMode(this, false, R.color.transparent);

        //适配全面屏虚拟键盘
        if (Utils.checkDeviceHasNavigationBar(mContext)) {
            // The bottom padding equals the navigation bar height, and the white background fills
            // that padded strip.
            View content = getWindow().getDecorView().findViewById(android.R.id.content);
            content.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            content.setPadding(0, 0, 0, Utils.getNavigationBarHeight(mContext));
        }

        //mPresenter
        mPresenter = new SignPresenter(mContext);

        //mAdapter
        mPresenter.setAdapter();

        //set OnListener
        mPresenter.setOnListener();

        //签到
        mPresenter.autoSign(false);
    }

    @Override
    public int getLayId() {
        return R.layout.activity_sign;
    }

}
