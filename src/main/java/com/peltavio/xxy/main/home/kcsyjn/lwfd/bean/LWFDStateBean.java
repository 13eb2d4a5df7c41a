/*
 * Holds twelve fields of one record, with a getter and a setter for each and no checks on any
 * value, so nulls and any numbers pass through unchanged. It implements Serializable, so instances
 * can be written with Java object serialization.
 */
package com.peltavio.xxy.main.home.kcsyjn.lwfd.bean;

import java.io.Serializable;

public class LWFDStateBean implements Serializable {

    private int id;
    private String kc_title;
    private double kc_price;
    private String kc_image_url;
    private double kc_sprice;
    private int kc_shop_num;
    private int app_id;
    private String kc_label;
    private String kc_code;
    private String kc_book_id;
    /**
     * Kept as raw text; nothing here parses it or checks its format.
     */
    private String end_time;
    /**
     * Kept as an int rather than a boolean, like the isVip arguments that LWFDListAdapter and
     * LWFDFragment2 treat as VIP only when they equal 1.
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

    public String getKc_image_url() {
        return kc_image_url;
    }

    public void setKc_image_url(String kc_image_url) {
        this.kc_image_url = kc_image_url;
    }

    public double getKc_sprice() {
        return kc_sprice;
    }

    public void setKc_sprice(double kc_sprice) {
        this.kc_sprice = kc_sprice;
    }

    public int getKc_shop_num() {
        return kc_shop_num;
    }

    public void setKc_shop_num(int kc_shop_num) {
        this.kc_shop_num = kc_shop_num;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public String getKc_label() {
        return kc_label;
    }

    public void setKc_label(String kc_label) {
        this.kc_label = kc_label;
    }

    public String getKc_code() {
        return kc_code;
    }

    public void setKc_code(String kc_code) {
        this.kc_code = kc_code;
    }

    public String getKc_book_id() {
        return kc_book_id;
    }

    public void setKc_book_id(String kc_book_id) {
        this.kc_book_id = kc_book_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    /**
     * Reports only end_time and isVip and leaves out the other ten fields. String concatenation
     * prints a null end_time as the text null, so a new bean gives LWFDStateBean{end_time='null',
     * isVip=0}.
     */
    @Override
    public String toString() {
        return "LWFDStateBean{" +
                "end_time='" + end_time + '\'' +
                ", isVip=" + isVip +
                '}';
    }
}
