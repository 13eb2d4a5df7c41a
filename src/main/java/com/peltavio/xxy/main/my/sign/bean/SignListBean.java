/*
 * Describes one day of the sign-in grid that SignAdapter draws: its date, points, weekday, signed
 * state and whether the cell is hidden. signedType takes one of the three constants below and
 * defaults to Signed_No. SignAdapter reads isToday to label the cell 今天 instead of its date.
 */
package com.peltavio.xxy.main.my.sign.bean;

import java.io.Serializable;

public class SignListBean implements Serializable {

    /**
     * SignAdapter styles Signed_No and Sign_Future cells alike, except that Sign_Future uses the
     * signed icon.
     */
    public static final int Signed_No=0;//未签到
    public static final int Signed_Yes=1;//已签到
    public static final int Sign_Future=2;//未到签到时间

    /**
     * 签到日期
     */
    private String signDate;

    /**
     *      * 签到积分
     */
    private int integral;
    /**
     *      * 星期几
     */
    private int week;
    /**
     *      * 签到状态
     */
    private int signedType =0;
    /**
     *      * 是否本日
     */
    private boolean isToday=false;

    /**
     * 是否隐藏
     */
    private int view_no_show;


    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getSignedType() {
        return signedType;
    }

    public void setSignedType(int signedType) {
        this.signedType = signedType;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    /**
     * SignAdapter treats only 1 as hidden; 0, the default, and any other value show the cell's
     * texts.
     */
    public int getView_no_show() {
        return view_no_show;
    }

    public void setView_no_show(int view_no_show) {
        this.view_no_show = view_no_show;
    }

    @Override
    public String toString() {
        return "SignListBean{" +
                "signDate='" + signDate + '\'' +
                ", integral=" + integral +
                ", week=" + week +
                ", signedType=" + signedType +
                ", isToday=" + isToday +
                ", view_no_show=" + view_no_show +
                '}';
    }
}
