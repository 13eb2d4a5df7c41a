/*
 * Holds the account data that Gson fills from the login response, with getters and setters for
 * each field except a toString that prints most of them. Fields with @SerializedName read
 * capitalized JSON keys; the rest read keys spelled exactly like the field name. When a key is
 * missing, Gson leaves the field at its initializer value.
 */
package com.peltavio.xxy.login.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 登录事件返回的数据
 */
public class LoginBean {

    /**
     * Callers treat a non-null sid as meaning the user is logged in, so a response without "sid"
     * leaves the user logged out.
     */
    private String sid;  //sessionid 登录成功后会返回 , 根据返回的sid判断用户是否已经登录
    private int code;
    private String userID;
    @SerializedName("LastLoginIP")
    private String lastLoginIP;
    @SerializedName("IsPhone")
    private int isPhone;
    @SerializedName("HospitalID")
    private int hospitalID;
    /**
     * Because the field itself is capitalized, Gson reads the JSON key "IsVIP", not "isVIP".
     */
    private int IsVIP;
    /**
     * Starts at 1 so a response that omits "isB" is treated as a B-side user. For example, JSON
     * {"sid":"x"} yields getIsB() == 1.
     */
    private int isB = 1;   //1 表示 B端登录用户，0表示 C端用户，拿我的页面用户头像切换
    /**
     * Gson reads the field name, so the key is "isAD" even though the accessors are isAD() and
     * setAD().
     */
    private boolean isAD;
    private boolean isVisitor; //Controller接口是否为游客模式
    private String headPhoto;
    @SerializedName("PassWord")
    private String password = "";  //密码
    private String userName = "";
    private String telephone;   //手机号码


    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getLastLoginIP() {
        return lastLoginIP;
    }

    public void setLastLoginIP(String lastLoginIP) {
        this.lastLoginIP = lastLoginIP;
    }

    public int getIsPhone() {
        return isPhone;
    }

    public void setIsPhone(int isPhone) {
        this.isPhone = isPhone;
    }

    public int getHospitalID() {
        return hospitalID;
    }

    public void setHospitalID(int hospitalID) {
        this.hospitalID = hospitalID;
    }

    public int getIsVIP() {
        return IsVIP;
    }

    public void setIsVIP(int isVIP) {
        IsVIP = isVIP;
    }

    public boolean isAD() {
        return isAD;
    }

    public void setAD(boolean AD) {
        isAD = AD;
    }

    public boolean isVisitor() {
        return isVisitor;
    }

    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getIsB() {
        return isB;
    }

    public void setIsB(int isB) {
        this.isB = isB;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order but leaves out headPhoto.
        return "LoginBean{" +
                "sid='" + sid + '\'' +
                ", code=" + code +
                ", userID='" + userID + '\'' +
                ", lastLoginIP='" + lastLoginIP + '\'' +
                ", isPhone=" + isPhone +
                ", hospitalID=" + hospitalID +
                ", IsVIP=" + IsVIP +
                ", isB=" + isB +
                ", isAD=" + isAD +
                ", isVisitor=" + isVisitor +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", telephone='" + telephone + '\'' +
                '}';
    }
}
