/*
 * Holds one merged exam detail record: plain private fields with getter and setter pairs and no
 * checks. The setters let a caller copy values from the separate entries of the reply into one
 * instance, so a field stays at its default until something sets it.
 */
package com.peltavio.xxy.main.learn.exam.examdetail.bean;

/**
 * One entry of exam/examInfo. The reply is three lists: the first holds the user (userId,
 * userName, realName, hospitalId, departmentName), the second the exam (examName, examNotice,
 * examSumNumber, sumScore, type), the third the total; ExamDetailPresenter merges them into one.
 */
public class ExamDetailBean {

    private String userId;
    private String userName;
    private String realName;
    private String hospitalId;
    private String departmentName;
    private String examName;
    private String examNotice;
    /**
     * A primitive int starts at 0, so an exam whose question count was never set reads as 0, the
     * same as one with no questions.
     */
    private int examSumNumber;
    /**
     * The score is kept as the server's text, not as a number; any arithmetic or comparison must
     * parse it first, and a non-numeric score does not fail here.
     */
    private String sumScore;
    private String type;
    /**
     * Also defaults to 0 until set, so a 0 total cannot be told apart from a missing one.
     */
    private int total;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamNotice() {
        return examNotice;
    }

    public void setExamNotice(String examNotice) {
        this.examNotice = examNotice;
    }

    public int getExamSumNumber() {
        return examSumNumber;
    }

    public void setExamSumNumber(int examSumNumber) {
        this.examSumNumber = examSumNumber;
    }

    public String getSumScore() {
        return sumScore;
    }

    public void setSumScore(String sumScore) {
        this.sumScore = sumScore;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
