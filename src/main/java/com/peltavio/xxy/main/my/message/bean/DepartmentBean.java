package com.peltavio.xxy.main.my.message.bean;

/**
 * One department of a hospital from attributionInterface/searchDepartment. Gson maps the JSON keys
 * "DepartmentID" and "DepartmentName" by field name.
 */
public class DepartmentBean {
    private int DepartmentID;
    private String DepartmentName;

    public int getDepartmentID() {
        return DepartmentID;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }
}
