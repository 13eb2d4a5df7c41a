package com.peltavio.xxy.main.home.kcsyjn.detail.bean;

/**
 * One entry of kcsyjn/userInfo/kcsyCommonInfo (infoCode "telephone"): a contact name and the
 * hotline number the call buttons dial.
 */
public class PhoneMessageBean {

    private String user_name;
    private String telephone;

    public String getUser_name() {
        return user_name;
    }

    public String getTelephone() {
        return telephone;
    }
}
