package com.peltavio.xxy.main.my.history.bean;

import java.io.Serializable;

/**
 * One browse record from browseRecord/getBrowseRecord, or a group title row (今天, 昨天, …) that the
 * history list inserts itself: a title row has type {@link #HistoryType_Title} and its text in
 * className.
 */
public class HistoryBean implements Serializable {

    /**
     * Type of an inserted title row. Records from the server keep type 0.
     */
    public static final int HistoryType_Title = 1;

    private String code;
    private int goods_id;
    private String kc_image_url;
    private double original_price;
    private double price;
    private String className;
    private String vipType;
    private String url;
    /**
     * ISO time in UTC, e.g. 2020-06-24T05:06:07.890Z.
     */
    private String update_time;
    private int type;

    public String getCode() {
        return code;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getKc_image_url() {
        return kc_image_url;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public double getPrice() {
        return price;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getVipType() {
        return vipType;
    }

    public String getUrl() {
        return url;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "HistoryBean{" +
                "code='" + code + '\'' +
                ", goods_id=" + goods_id +
                ", className='" + className + '\'' +
                ", update_time='" + update_time + '\'' +
                ", type=" + type +
                '}';
    }
}
