/*
 * Declares the presenter operations for registration: username check, account creation, image code
 * and SMS sending.
 */
package com.peltavio.xxy.login.register;

public interface RegisterContract {

    interface Presenter {
        //检测用户名是否被注册，是否存在
        void checkUserName(String account);

        //注册
        void userRegister();

        //获取注册图片验證
        void getVerifyCode();

        //提交图片验证码，发送短信
        void checkVerifyCode();

        //发送短信
        void getVerifySMS();

    }
}
