package com.peltavio.xxy.main.learn.eightmodule.medical_book.bean;

/**
 * A department (科室) of the medical book list, from kcsyjn/kcBook/getBookDepartment. The list
 * screen also builds a local "全部" entry with an empty id.
 */
public class KSBean {

    private String departmentId;
    private String departmentName;

    public KSBean() {
    }

    public KSBean(String departmentId, String departmentName) {
        this.departmentId = departmentId;
        this.departmentName = departmentName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
