package com.peltavio.xxy.alipay.bean;

import java.io.Serializable;

/**
 * What is being bought, handed to the order screens in the Intent extra "data".
 */
public class PayBean implements Serializable {
    private String title;
    /** cover image URL */
    private String fm_url;
    /** list price */
    private double price;
    /** market price */
    private double sPrice;
    /** price to pay */
    private double disCountPrice;
    /** number of items bought; one unless a paper order sets it */
    private int num = 1;
    private String kcId;
    /** id of an existing order (kcId is then "-1") */
    private String ID;
    /** fixed pay method ("学习云支付宝支付" / "学习云微信支付"), null for both */
    private String payType;
    private String end_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFm_url() {
        return fm_url;
    }

    public void setFm_url(String fm_url) {
        this.fm_url = fm_url;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getsPrice() {
        return sPrice;
    }

    public void setsPrice(double sPrice) {
        this.sPrice = sPrice;
    }

    public double getDisCountPrice() {
        return disCountPrice;
    }

    public void setDisCountPrice(double disCountPrice) {
        this.disCountPrice = disCountPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getKcId() {
        return kcId;
    }

    public void setKcId(String kcId) {
        this.kcId = kcId;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
