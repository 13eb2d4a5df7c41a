package com.peltavio.xxy.main.my.bean;

import java.io.Serializable;

/**
 * One user's profile, element 0 of the user/userInfo array. Serializable: it travels in the
 * "personalInfo", "userInfo" and "data" extras.
 */
public class UserInfoBean implements Serializable {

    private String realName;
    private String userName;
    /**
     * 1 when the user belongs to a hospital (B side), 0 otherwise.
     */
    private int isB;
    private String hospitalName;
    /**
     * 1 when the user may invite others.
     */
    private int isAgent;
    private String headPhoto;
    private String telephone;
    private String departmentName;
    private String pTitle;
    private String agentName;

    public String getRealName() {
        return realName;
    }

    public String getUserName() {
        return userName;
    }

    public int getIsB() {
        return isB;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public int getIsAgent() {
        return isAgent;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getpTitle() {
        return pTitle;
    }

    public String getAgentName() {
        return agentName;
    }
}
