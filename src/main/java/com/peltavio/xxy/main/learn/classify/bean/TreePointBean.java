package com.peltavio.xxy.main.learn.classify.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One node of the question classification tree (appOne/appTwo/appThree): levels 1 and 2 are
 * classes (AppClassID, AppClassName), level 3 is a subject (AppID, AppName, AppEName). The child
 * list is filled by the app, not by the server, and is never null.
 */
public class TreePointBean implements Serializable {

    @SerializedName("AppClassID")
    private int appClassID;

    @SerializedName("AppClassName")
    private String appClassName;

    @SerializedName("AppClassImg")
    private String appClassImg;

    @SerializedName("AppID")
    private int appID;

    @SerializedName("AppName")
    private String appName;

    @SerializedName("AppEName")
    private String appEName;

    private String vipType;//付费类型

    private double discount;//VIP折扣

    private List<TreePointBean> childList = new ArrayList<>();

    public int getAppClassID() {
        return appClassID;
    }

    public void setAppClassID(int appClassID) {
        this.appClassID = appClassID;
    }

    public String getAppClassName() {
        return appClassName;
    }

    public void setAppClassName(String appClassName) {
        this.appClassName = appClassName;
    }

    public String getAppClassImg() {
        return appClassImg;
    }

    public void setAppClassImg(String appClassImg) {
        this.appClassImg = appClassImg;
    }

    public int getAppID() {
        return appID;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppEName() {
        return appEName;
    }

    public void setAppEName(String appEName) {
        this.appEName = appEName;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public List<TreePointBean> getChildList() {
        return childList;
    }

    /**
     * A null list leaves an empty child list, so callers can always add to it.
     */
    public void setChildList(List<TreePointBean> childList) {
        this.childList = childList != null ? childList : new ArrayList<>();
    }
}
