/*
 * A serializable data holder for one order record that also carries fields from a related item
 * (the kc_ group) and a discount amount. Each field has a getter and setter that store and return
 * the value as given, with no checking, conversion or derived values. Callers fill it field by
 * field and read it back the same way.
 */
package com.peltavio.xxy.main.my.order.bean;

import java.io.Serializable;

public class MyOrderBean implements Serializable {

    private int ID;
    private String UserID;
    /**
     * Amounts are held as double and never rounded here, so any rounding for display or comparison
     * is up to the caller.
     */
    private double Price;
    private String Charge;
    private String OutTradeNo;
    /**
     * Status and Payment are bare ints with no codes defined in this class; an instance that never
     * had them set reads 0.
     */
    private int Status;
    private int Payment;
    private String TradeNo;
    /**
     * Times are kept as the strings supplied; nothing here parses, validates or compares them, so
     * an unset time reads as null.
     */
    private String CreateTime;
    private String PayTime;
    private String RefundTime;
    private int QuoteID;
    private String Remark;
    /**
     * Field names mix capitalized and snake_case spellings. Java serialization and any mapping by
     * field name match these exact spellings, so renaming a field stops it from matching earlier
     * data.
     */
    private String order_code;
    private String RegCode;
    private String AppID;
    private String pay_out_time;
    private String pay_url;
    private String order_subject;

    /**
     * Fields about the related item are set independently of the order fields above; nothing keeps
     * kc_price, kc_sprice and Price consistent with each other.
     */
    private String kc_title;
    private String kc_image_url;
    private double kc_price;
    private double kc_sprice;
    /**
     * disCountPrice defaults to 0.0 until setDisCountPrice is called; nothing here computes it
     * from the other prices.
     */
    private double disCountPrice;

    public int getID() {
        return ID;
    }

    public double getKc_price() {
        return kc_price;
    }

    public double getKc_sprice() {
        return kc_sprice;
    }

    public double getPrice() {
        return Price;
    }

    public double getDisCountPrice() {
        return disCountPrice;
    }

    public void setDisCountPrice(double disCountPrice) {
        this.disCountPrice = disCountPrice;
    }

    public String getKc_title() {
        return kc_title;
    }

    public String getKc_image_url() {
        return kc_image_url;
    }

    public String getOutTradeNo() {
        return OutTradeNo;
    }

    public int getStatus() {
        return Status;
    }

    public int getPayment() {
        return Payment;
    }

    public int getQuoteID() {
        return QuoteID;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getPayTime() {
        return PayTime;
    }

    public String getTradeNo() {
        return TradeNo;
    }

    public String getUserID() {
        return UserID;
    }

    public String getRegCode() {
        return RegCode;
    }

    public String getAppID() {
        return AppID;
    }

    public String getCharge() {
        return Charge;
    }

    public String getRefundTime() {
        return RefundTime;
    }

    public String getRemark() {
        return Remark;
    }

    public String getOrder_code() {
        return order_code;
    }

    public String getPay_out_time() {
        return pay_out_time;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getOrder_subject() {
        return order_subject;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setKc_price(double kc_price) {
        this.kc_price = kc_price;
    }

    public void setKc_sprice(double kc_sprice) {
        this.kc_sprice = kc_sprice;
    }

    /**
     * The parameter differs from the field only by letter case, so the plain assignment writes the
     * field without needing this.
     */
    public void setPrice(double price) {
        Price = price;
    }

    public void setKc_title(String kc_title) {
        this.kc_title = kc_title;
    }

    public void setKc_image_url(String kc_image_url) {
        this.kc_image_url = kc_image_url;
    }

    public void setOutTradeNo(String outTradeNo) {
        OutTradeNo = outTradeNo;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setPayment(int payment) {
        Payment = payment;
    }

    public void setQuoteID(int quoteID) {
        QuoteID = quoteID;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public void setTradeNo(String tradeNo) {
        TradeNo = tradeNo;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setRegCode(String regCode) {
        RegCode = regCode;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public void setCharge(String charge) {
        Charge = charge;
    }

    public void setRefundTime(String refundTime) {
        RefundTime = refundTime;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public void setPay_out_time(String pay_out_time) {
        this.pay_out_time = pay_out_time;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public void setOrder_subject(String order_subject) {
        this.order_subject = order_subject;
    }
}
