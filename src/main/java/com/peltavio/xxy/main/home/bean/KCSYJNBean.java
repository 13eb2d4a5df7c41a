/*
 * Serializable record of an id, kc_ prefixed strings, two double prices and kcFileType, each field
 * with a plain getter and setter and no checks. Values are stored exactly as set, so null strings
 * and any price, negative included, pass through unchanged.
 */
package com.peltavio.xxy.main.home.bean;

import java.io.Serializable;

public class KCSYJNBean implements Serializable {
    private int id;
    private String kc_title;
    private String kc_explain;
    private String kc_image_url;
    /**
     * The prices are double, so arithmetic on them carries binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004, and display needs formatting.
     */
    private double kc_price;
    private double kc_sprice;
    /**
     * Kept as a String, so any arithmetic needs the caller to parse it and to handle null or
     * non-numeric text.
     */
    private String kc_shop_num;
    private String kc_label;
    private String kc_bill_url;
    private String kc_more_url;
    private String kc_code;
    private String kc_book_id;
    //书籍类型
    private String kcFileType;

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

    public String getKc_explain() {
        return kc_explain;
    }

    public void setKc_explain(String kc_explain) {
        this.kc_explain = kc_explain;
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

    public String getKc_shop_num() {
        return kc_shop_num;
    }

    public void setKc_shop_num(String kc_shop_num) {
        this.kc_shop_num = kc_shop_num;
    }

    public String getKc_label() {
        return kc_label;
    }

    public void setKc_label(String kc_label) {
        this.kc_label = kc_label;
    }

    public String getKc_bill_url() {
        return kc_bill_url;
    }

    public void setKc_bill_url(String kc_bill_url) {
        this.kc_bill_url = kc_bill_url;
    }

    public String getKc_more_url() {
        return kc_more_url;
    }

    public void setKc_more_url(String kc_more_url) {
        this.kc_more_url = kc_more_url;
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

    public String getKcFileType() {
        return kcFileType;
    }

    public void setKcFileType(String kcFileType) {
        this.kcFileType = kcFileType;
    }

    @Override
    public String toString() {
        return "KCSYJNBean{" +
                "id=" + id +
                ", kc_title='" + kc_title + '\'' +
                ", kc_price=" + kc_price +
                ", kc_sprice=" + kc_sprice +
                ", kc_shop_num='" + kc_shop_num + '\'' +
                ", kc_code='" + kc_code + '\'' +
                '}';
    }
}
