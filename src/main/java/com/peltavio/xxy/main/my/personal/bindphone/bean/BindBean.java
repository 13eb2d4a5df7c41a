package com.peltavio.xxy.main.my.personal.bindphone.bean;

import java.io.Serializable;

/**
 * Result of a picture-code check (user/updatePhone/checkCode): the guidCode for the SMS step and
 * whether the check passed. Serializable: it travels in the "data" extra to GetSMSActivity.
 */
public class BindBean implements Serializable {

    private String guidCode;
    private boolean success;
    private String userName;

    public String getGuidCode() {
        return guidCode;
    }

    public void setGuidCode(String guidCode) {
        this.guidCode = guidCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
