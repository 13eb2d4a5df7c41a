/*
 * Holds the current sign-in summary (last sign-in time, sign-in count and points) with plain
 * getters and setters and a toString listing all three.
 */
package com.peltavio.xxy.main.my.sign.bean;

import java.io.Serializable;

/**
 * 当前签到积分
 */
public class SignBean implements Serializable {

    private String LastSignTime;
    private int SignCount;
    /**
     * Points are kept as a String here, unlike the int integral in SignListBean.
     */
    private String integral;

    public String getLastSignTime() {
        return LastSignTime;
    }

    public void setLastSignTime(String lastSignTime) {
        LastSignTime = lastSignTime;
    }

    public int getSignCount() {
        return SignCount;
    }

    public void setSignCount(int signCount) {
        SignCount = signCount;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    @Override
    public String toString() {
        return "SignBean{" +
                "LastSignTime='" + LastSignTime + '\'' +
                ", SignCount='" + SignCount + '\'' +
                ", integral='" + integral + '\'' +
                '}';
    }
}
