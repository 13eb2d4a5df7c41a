/*
 * Connects the clicks on ForgetPwdActivity's views to navigation. The back arrow closes the
 * screen, and each recovery option opens its own activity. The presenter casts its Activity
 * argument to ForgetPwdActivity, so any other activity passed in causes a ClassCastException.
 */
package com.peltavio.xxy.login.forget_pwd;

import android.app.Activity;
import android.content.Intent;

import com.peltavio.xxy.base.BasePresenter;
import com.peltavio.xxy.login.forget_pwd.account.AccountPwdActivity;
import com.peltavio.xxy.utils.Logcat;

public class ForgetPwdPresenter extends BasePresenter {
    ForgetPwdActivity mContext;

    public ForgetPwdPresenter(Activity context) {
        super(context);
        mContext = (ForgetPwdActivity) context;
    }

    /**
     * Each listener reads a view field of mContext, so the activity's views must be bound before
     * this is called.
     */
    @Override
    public void setOnListener() {
        /**
         * 返回登录页面
         */
        mContext.iv_back.setOnClickListener(v -> mContext.finish());

        //通过账号找回密码
        mContext.c_layout_account.setOnClickListener(v -> mContext.nextActivity(AccountPwdActivity.class, false));

        //通过手机找回密码
        mContext.c_layout_phone.setOnClickListener(v ->{
            Intent intent = new Intent(mContext,PhoneActivity.class);
            // The phone screen gets its title through the "title" extra. Here that extra is set to
            // "忘记密码".
            intent.putExtra("title","忘记密码");  //忘记密码
            mContext.nextActivity(intent, false);
        });

       //通过人工找回密码
        mContext.c_layout_person.setOnClickListener(v ->{
            Logcat.i(TAG,"通过人工服务找回");
            mContext.nextActivity(PersonActivity.class, false);
        });
    }

    @Override
    public void setAdapter() {

    }


}
