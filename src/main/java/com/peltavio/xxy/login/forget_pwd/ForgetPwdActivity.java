/*
 * Shows the "找回密码" screen, which offers three ways to recover a password: by account, by phone, or
 * by manual appeal. initData sets the title and makes the back arrow visible. It then gives a
 * ForgetPwdPresenter the job of wiring the three option layouts to their next screens.
 */
package com.peltavio.xxy.login.forget_pwd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class ForgetPwdActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title; //顶部标题

    @BindView(R.id.iv_back)
    ImageView iv_back;


    @BindView(R.id.c_layout_account)
    ConstraintLayout c_layout_account; //账号 设置密码

    @BindView(R.id.c_layout_phone)
    ConstraintLayout c_layout_phone;  //忘记 密码

    @BindView(R.id.c_layout_person)
    ConstraintLayout c_layout_person; //人工申诉

    ForgetPwdPresenter mPresenter;

    @Override
    public void initData() {
        tv_title.setText("找回密码");
        iv_back.setVisibility(View.VISIBLE);
        // The presenter reads this activity's bound view fields when setOnListener runs. Those
        // fields must already be bound, or the listener calls would throw a NullPointerException.
        mPresenter = new ForgetPwdPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);

    }

    @Override
    public int getLayId() {
        return R.layout.activity_forget_pwd;
    }


}
