/*
 * Holds one exam entry as Gson reads it from JSON, each annotated field taking the server key
 * named in its @SerializedName. The class is Serializable so a whole entry can travel as an Intent
 * extra: ExamDetailActivity reads it back under "examBean", and the presenter forwards it to
 * AnswerCardActivity. Entries order themselves by their beginTime text.
 */
package com.peltavio.xxy.main.learn.exam.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamBean implements Serializable, Comparable<ExamBean> {

    @SerializedName("UserID")
    private String userID;

    @SerializedName("PaperID")
    private int paperID;

    @SerializedName("ExamID")
    private int examID;

    @SerializedName("ExamName")
    private String examName;

    @SerializedName("IsWjw")
    private int isWjw;

    @SerializedName("IsPublish")
    private String isPublish;

    /**
     * Gson fills this from the "IsRead" key through the annotation, so the capitalised field name
     * does not affect parsing; getIsRead and setIsRead are its accessors.
     */
    @SerializedName("IsRead")
    private String IsRead;

    @SerializedName("TestEndTime")
    private String testEndTime;

    @SerializedName("ExamResultID")
    private String examResultID;

    @SerializedName("BeginTime")
    private String beginTime;

    @SerializedName("EndTime")
    private String endTime;

    @SerializedName("SpendTime")
    private String spendTime;

    private int seeAuth;

    @SerializedName("Status")
    private int status;

    /**
     * Also unannotated, so it is read from a key named "isExam" and defaults to 0 when that key is
     * missing.
     */
    private int isExam;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }


    public int getPaperID() {
        return paperID;
    }

    public void setPaperID(int paperID) {
        this.paperID = paperID;
    }

    public int getExamID() {
        return examID;
    }

    public void setExamID(int examID) {
        this.examID = examID;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public int getIsWjw() {
        return isWjw;
    }

    public void setIsWjw(int isWjw) {
        this.isWjw = isWjw;
    }

    public String getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    public String getTestEndTime() {
        return testEndTime;
    }

    public void setTestEndTime(String testEndTime) {
        this.testEndTime = testEndTime;
    }

    public String getExamResultID() {
        return examResultID;
    }

    public void setExamResultID(String examResultID) {
        this.examResultID = examResultID;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(String spendTime) {
        this.spendTime = spendTime;
    }

    public int getSeeAuth() {
        return seeAuth;
    }

    public void setSeeAuth(int seeAuth) {
        this.seeAuth = seeAuth;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsExam() {
        return isExam;
    }

    public void setIsExam(int isExam) {
        this.isExam = isExam;
    }

    @Override
    public String toString() {
        return "ExamBean{" +
                "userID='" + userID + '\'' +
                ", paperID=" + paperID +
                ", examID=" + examID +
                ", examName='" + examName + '\'' +
                ", isWjw=" + isWjw +
                ", isPublish='" + isPublish + '\'' +
                ", IsRead='" + IsRead + '\'' +
                ", testEndTime='" + testEndTime + '\'' +
                ", examResultID='" + examResultID + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", spendTime=" + spendTime +
                ", seeAuth=" + seeAuth +
                ", status=" + status +
                ", isExam=" + isExam +
                '}';
    }

    /**
     * Orders by plain String comparison of beginTime, character by character, so times sort
     * correctly only when written in one fixed-width format: "09:30" comes before "10:00", but
     * "9:30" sorts after "10:00" because '9' is greater than '1'. A null beginTime on either side
     * throws NullPointerException. Two entries with equal beginTime compare as 0, so a sorted set
     * keeps only one of them.
     */
    @Override
    public int compareTo(ExamBean examBean) {
        int compareResult = this.beginTime.compareTo(examBean.beginTime);
        return compareResult;
    }
}
