/*
 * Holds one course entry: numeric id, title, price as a double, app id, end time, book id, an
 * isLast flag kept as a string and an isVip flag kept as an int. It has only plain getters and
 * setters and no logic, so values pass through exactly as they were set or mapped.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs.bean;

import java.io.Serializable;

/**
 * Serializable so a whole entry can travel between components together with its parent YXGSBean.
 */
public class YXGSBeanOne implements Serializable {
    private int id;
    private String kc_title;
    private double kc_price;
    private String app_id;
    private String end_time;
    private String isLast;
    private String kc_book_id;
    /**
     * An int, unlike isLast, which is a String, so callers must compare the two flags in different
     * ways.
     */
    private int isVip;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKc_title() {
        return kc_title;
    }

    public void setKc_title(String kc_title) {
        this.kc_title = kc_title;
    }

    public double getKc_price() {
        return kc_price;
    }

    public void setKc_price(double kc_price) {
        this.kc_price = kc_price;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getIsLast() {
        return isLast;
    }

    public void setIsLast(String isLast) {
        this.isLast = isLast;
    }

    public String getKc_book_id() {
        return kc_book_id;
    }

    public void setKc_book_id(String kc_book_id) {
        this.kc_book_id = kc_book_id;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }
}
