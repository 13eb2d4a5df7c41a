package com.peltavio.xxy.main.home.kcsyjn.yxgs.pay.bean;

/**
 * One past purchase of supervision/getYXPayDetail, as shown in the pay screen's history list:
 * the subject bought, its price and the end of the paid period.
 */
public class PayHistoryBean {

    private String kc_title;
    private double kc_price;
    private String end_time;

    public String getKc_title() {
        return kc_title;
    }

    public double getKc_price() {
        return kc_price;
    }

    public String getEnd_time() {
        return end_time;
    }
}
