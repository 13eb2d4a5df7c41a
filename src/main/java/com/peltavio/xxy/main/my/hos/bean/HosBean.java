/*
 * Holds one hospital affiliation record as plain strings: the point's id and code, the person's
 * real name, department, title, position, start date and birthday. It only stores and returns
 * values, with no checks or parsing. Dates stay as text in whatever form they were set.
 */
package com.peltavio.xxy.main.my.hos.bean;

public class HosBean {

    private String hosID;//归属点ID
    /**
     * Fields with capitalised names are assigned in their setters without "this.", because the
     * lower-case parameter name differs from the field.
     */
    private String HosCode;//归属点代码
    private String realName;//真实姓名
    private String departmentName;//科室名称
    private String PTitle;//医生职称
    private String Position;//岗位
    private String JobDate;//上岗时间
    private String Birthday;//出生日期

    public String getHosID() {
        return hosID;
    }

    public void setHosID(String hosID) {
        this.hosID = hosID;
    }

    public String getHosCode() {
        return HosCode;
    }

    public void setHosCode(String hosCode) {
        HosCode = hosCode;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getPTitle() {
        return PTitle;
    }

    public void setPTitle(String PTitle) {
        this.PTitle = PTitle;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getJobDate() {
        return JobDate;
    }

    public void setJobDate(String jobDate) {
        JobDate = jobDate;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }
}
