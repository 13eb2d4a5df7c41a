package com.peltavio.xxy.main.my.share.bean;

/**
 * Content of the invitation QR code, written as JSON: {value:"99", userID, userName}. The home
 * screen's scanner reads these three keys back.
 */
public class QRCodeBean {

    private String value;
    private String userID;
    private String userName;

    public QRCodeBean(String value, String userID, String userName) {
        this.value = value;
        this.userID = userID;
        this.userName = userName;
    }
}
