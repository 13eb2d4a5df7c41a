/*
 * Shows the phone-based password reset form: phone number, picture code, SMS code, new password
 * and submit. initData shows the back arrow and creates a PhonePresenter. It then calls
 * setAdapter, setOnListener and getVerifyCode in that order. onDestroy tells the presenter to
 * stop.
 */
package com.peltavio.xxy.login.forget_pwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class PhoneActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * The field is named tv_title, but it is bound to R.id.tv_top_title, not R.id.tv_title.
     */
    @BindView(R.id.tv_top_title)
    TextView tv_title;

    /**
     * The field is named et_phone_number, but it is bound to R.id.et_phone_pwd.
     */
    @BindView(R.id.et_phone_pwd)
    EditText et_phone_number;

    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    @BindView(R.id.et_pwd_yzm_picture)
    EditText et_pwd_yzm_picture; //图片验证码

    @BindView(R.id.iv_picture)
    ImageView iv_picture;

    @BindView(R.id.et_pwd_yzm)
    EditText et_pwd_yzm;  //手机验证码

    @BindView(R.id.tv_get_yzm)
    TextView tv_get_yzm; //获取验证码按钮


    @BindView(R.id.et_pwd)
    EditText et_pwd;  //新密码

    @BindView(R.id.iv_pwd_show)
    ImageView iv_pwd_show;  //密码是否显示眼睛

    @BindView(R.id.btn_register)  //提交
            Button btn_register;
    PhonePresenter mPresenter;

    @Override
    public void initData() {
        iv_back.setVisibility(View.VISIBLE);
        mPresenter = new PhonePresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
        // This runs once each time initData runs, after the listeners are attached.
        mPresenter.getVerifyCode();
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
    }

    @Override
    public int getLayId() {
        return R.layout.activity_forget_phone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This reads mPresenter, which initData sets, so initData must run before the activity is
        // destroyed.
        mPresenter.onStop();


    }
}
