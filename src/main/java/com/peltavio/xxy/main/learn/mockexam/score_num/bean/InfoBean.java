/*
 * Summary block of a mock exam, read by Gson through the @SerializedName keys: total score, total
 * exam count, a list of id strings, and the spend and exam times kept as raw strings. Serializable
 * like the other beans here.
 */
package com.peltavio.xxy.main.learn.mockexam.score_num.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoBean implements Serializable {

    @SerializedName("TotalScore")
    private int totalScore;
    @SerializedName("TotalExam")
    private int totalExam;
    /**
     * Starts empty and keeps the same instance, because the setter copies into it; a caller
     * holding the getter's list sees later updates.
     */
    @SerializedName("ExamCptIDArr")
    private List<String> examCptIDArr = new ArrayList<String>();
    @SerializedName("SpendTime")
    private String spendTime;
    @SerializedName("ExamTime")
    private String examTime;

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getTotalExam() {
        return totalExam;
    }

    public void setTotalExam(int totalExam) {
        this.totalExam = totalExam;
    }

    public List<String> getExamCptIDArr() {
        return examCptIDArr;
    }

    public void setExamCptIDArr(List<String> examCptIDArr) {
        // Null leaves the current ids; otherwise the old ids are dropped, so passing [a, b] over
        // [x] gives [a, b].
        if(examCptIDArr!=null){
            this.examCptIDArr.clear();
            this.examCptIDArr.addAll(examCptIDArr);
        }
    }

    public String getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(String spendTime) {
        this.spendTime = spendTime;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }
}
