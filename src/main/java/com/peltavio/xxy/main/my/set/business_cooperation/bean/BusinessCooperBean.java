/*
 * Read-only holder of one contact's name, phone and QQ number. It has no setters, so the fields
 * keep whatever deserialization filled in, or stay null.
 */
package com.peltavio.xxy.main.my.set.business_cooperation.bean;

/**
 * One business contact from user/franchisees.
 */
public class BusinessCooperBean {

    private String name;
    private String phoneNumber;
    private String qqNumber;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getQqNumber() {
        return qqNumber;
    }
}
