/*
 * Declares the presenter steps for a phone-based password reset: get a code, send an SMS code,
 * check a code, and reset the password.
 */
package com.peltavio.xxy.login.forget_pwd;

public interface PhoneContract {

    interface Presenter{
        //获取验证码
        void getVerifyCode();

        /**
         * 发送短信验证码
         */
        void sendSMS();


        void checkVerifyCode();

        /**
         * 重置密码
         */
        void resetPwd();

    }
}
