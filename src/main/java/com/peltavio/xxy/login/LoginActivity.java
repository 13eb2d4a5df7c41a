/*
 * Login screen that hands its behaviour to a LoginPresenter. The activity supplies the layout and
 * the status-bar style, builds the presenter in initData, and forwards both a register screen's
 * result and its own teardown to that presenter. Its view fields are assigned by id through
 * LoginActivity_ViewBinding.
 */
package com.peltavio.xxy.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseActivity;
import com.peltavio.xxy.help.StatusBarUtil;

public class LoginActivity extends BaseActivity
{
    /**
     * Null until initData runs; onActivityResult and onDestroy both call through it, so they rely
     * on initData having run first.
     */
    LoginPresenter mPresenter;

    @BindView(R.id.tv_user_register)
    TextView      tv_user_register;
    @BindView(R.id.tv_account)
    TextView      tv_account;                //帐号登录
    @BindView(R.id.tv_phone)
    TextView      tv_phone;                  //手机登录
    @BindView(R.id.ll_account)
    LinearLayout  ll_account;                //帐号登录布局
    @BindView(R.id.ll_phone)
    LinearLayout  ll_phone;                  //手机登录布局
    @BindView(R.id.tv_login_hint_account)
    TextView      tv_login_hint_account;     //帐号登录切换提示
    @BindView(R.id.tv_login_hint_phone)
    TextView      tv_login_hint_phone;       //手机登录切换提示
    @BindView(R.id.view_title_bottom_account)
    View          view_title_bottom_account; //帐号登录view高亮
    @BindView(R.id.view_title_bottom_phone)
    View          view_title_bottom_phone;   //手机登录view高亮
    @BindView(R.id.iv_account)
    ImageView     iv_account;
    @BindView(R.id.iv_pwd)
    ImageView     iv_pwd;
    @BindView(R.id.et_account)
    EditText      et_account;
    @BindView(R.id.et_pwd)
    EditText      et_pwd;
    @BindView(R.id.tv_forget_pwd)
    TextView      tv_forget_pwd;
    @BindView(R.id.iv_pwd_show)
    ImageView     iv_pwd_show;
    @BindView(R.id.tv_get_yzm)
    TextView      tv_get_yzm;     //获取验证码
    @BindView(R.id.btn_login)
    Button        btn_login;
    @BindView(R.id.tv_yzm)
    TextView      tv_yzm;               //重新获取验证码
    @BindView(R.id.iv_clear)
    ImageView     iv_clear;
    @BindView(R.id.tv_version_code)
    TextView      tv_version_code;
    @BindView(R.id.iv_agree)
    ImageView     iv_agree;              //同意协议
    @BindView(R.id.use_agreement)
    TextView      use_agreement;         //用户协议
    @BindView(R.id.privacy_policy)
    TextView      privacy_policy;        //隐私政策
    @BindView(R.id.ll_agreement_hint)
    LinearLayout  ll_agreement_hint;     //协议提示布局

    @Override
    public int getLayId()
    {
        return R.layout.activity_login;
    }

    @Override
    public void initWindows()
    {
        StatusBarUtil.setStatusBarMode(this, true, R.color.color_white);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request code and result code both match the presenter's constants is
        // handled; every other result is ignored after the superclass call.
        if (requestCode == LoginPresenter.REQUEST_CODE && resultCode == LoginPresenter.RESPONSE_CODE)
        {
            String phoneNumber = data.getStringExtra("phoneNumber");
            // A missing or empty phone number is skipped, so the presenter only ever receives a
            // non-empty string here.
            if (!TextUtils.isEmpty(phoneNumber))
            {
                mPresenter.onRegisterForResult(phoneNumber);
            }
        }
    }

    @Override
    public void initData()
    {
        // The presenter gets only the context, and it is built before setAdapter and
        // setOnListener, which are called on it in that order.
        mPresenter = new LoginPresenter(mContext);
        mPresenter.setAdapter();
        mPresenter.setOnListener();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Lets the presenter cancel its ongoing work once the activity is destroyed; this runs
        // after the superclass teardown.
        mPresenter.onCancel();
    }
}
