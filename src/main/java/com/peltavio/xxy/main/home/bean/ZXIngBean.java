/*
 * Mutable holder whose fields are filled one by one or from JSON. Every field is optional, and
 * toString lists all seven fields for logging.
 */
package com.peltavio.xxy.main.home.bean;

/**
 * Content of a scanned QR code (and of an exam/paper lookup result). value picks the action:
 * "1" exam, "2" practice, "3" training detail, "4" training sign-in, "99" agent binding.
 */
public class ZXIngBean {
    private String value;
    /**
     * examid is a String while paperid and id are ints, so a missing numeric value reads as 0, not
     * null.
     */
    private String examid;
    private int paperid;
    private int id;
    private String qrCodeRefreshTimeName;
    private String userID;
    private String userName;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExamid() {
        return examid;
    }

    public void setExamid(String examid) {
        this.examid = examid;
    }

    public int getPaperid() {
        return paperid;
    }

    public void setPaperid(int paperid) {
        this.paperid = paperid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Expiry of a sign-in code, "yyyy-MM-dd HH:mm:ss".
     */
    public String getQrCodeRefreshTimeName() {
        return qrCodeRefreshTimeName;
    }

    public void setQrCodeRefreshTimeName(String qrCodeRefreshTimeName) {
        this.qrCodeRefreshTimeName = qrCodeRefreshTimeName;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Strings are quoted and nulls print as the word null. For example, value "1" with nothing
        // else set gives ZXIngBean{value='1', examid='null', paperid=0, id=0,
        // qrCodeRefreshTimeName='null', userID='null', userName='null'}.
        return "ZXIngBean{" +
                "value='" + value + '\'' +
                ", examid='" + examid + '\'' +
                ", paperid=" + paperid +
                ", id=" + id +
                ", qrCodeRefreshTimeName='" + qrCodeRefreshTimeName + '\'' +
                ", userID='" + userID + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
