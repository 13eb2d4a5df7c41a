/*
 * Holds the WeChat pay request fields, which Gson fills by field name. The class has no setters,
 * so the values come only from parsing, and each getter returns its field exactly as it was sent.
 */
package com.peltavio.xxy.alipay.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters returned as the order data of kcAlipay / kcKeepAlipay with payMode "wx".
 */
public class WXResultBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key is "package", which is a Java keyword, so the field has another name and this
     * annotation maps the key onto it.
     */
    @SerializedName("package")
    private String package1;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackage1() {
        return package1;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
