package com.peltavio.xxy.login.bean;

/**
 * Answer of the captcha, SMS and register requests: {status, data, guidCode, msg, userName}.
 */
public class BaseLoginBean {
    private String status;
    private String data;
    private String guidCode;
    private String msg;
    private String userName;

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getGuidCode() {
        return guidCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserName() {
        return userName;
    }
}
