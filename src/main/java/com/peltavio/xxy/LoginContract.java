package com.peltavio.xxy;

/**
 * Contract of the login screen.
 */
public interface LoginContract {

    interface Presenter {
        void login();

        void visitorLogin();

        void initCaptcha();

        void sendSMS();

        void smsLogin();
    }
}
