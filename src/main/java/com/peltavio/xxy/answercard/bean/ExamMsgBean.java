/*
 * Holds an exam's settings as eight fields, seven ints and one string, which Gson fills from the
 * JSON keys listed in the block comment below. Besides plain accessors it offers clone, which
 * builds a detached copy one field at a time, so either bean can be changed without touching the
 * other.
 */
package com.peltavio.xxy.answercard.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamMsgBean implements Serializable {

    /*
    * ExamID	int
    PaperID	int
    ExamName	string
    cheattype	int
    cheat_number	int
    IsCheat	int
    IsRandomTest	int
    SpendTime	int*/

    @SerializedName("ExamID")
    private int examId;
    @SerializedName("PaperID")
    private int paperId;
    @SerializedName("ExamName")
    private String examName;
    @SerializedName("cheattype")
    private int cheatType;
    /**
     * cheat_number and IsRandomTest carry no annotation. Gson's default naming uses the field
     * names, which already match the keys cheat_number and IsRandomTest.
     */
    private int cheat_number;
    @SerializedName("IsCheat")
    private int isCheat;
    private int IsRandomTest;
    @SerializedName("SpendTime")
    private int spendTime;

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public int getCheatType() {
        return cheatType;
    }

    public void setCheatType(int cheatType) {
        this.cheatType = cheatType;
    }

    public int getCheat_number() {
        return cheat_number;
    }

    public void setCheat_number(int cheat_number) {
        this.cheat_number = cheat_number;
    }

    public int getIsCheat() {
        return isCheat;
    }

    public void setIsCheat(int isCheat) {
        this.isCheat = isCheat;
    }

    public int getIsRandomTest() {
        return IsRandomTest;
    }

    public void setIsRandomTest(int isRandomTest) {
        IsRandomTest = isRandomTest;
    }

    public int getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(int spendTime) {
        this.spendTime = spendTime;
    }

    /**
     * Makes the copy with new and direct field assignment instead of super.clone, so the class
     * needs no Cloneable and the method declares no CloneNotSupportedException. A field added
     * later must also be copied here, or the copy keeps that field's default value.
     */
    @Override
    public ExamMsgBean clone(){
        ExamMsgBean bean = new ExamMsgBean();
        bean.examId = this.examId;
        bean.paperId = this.paperId;
        bean.examName = this.examName;
        bean.cheatType = this.cheatType;
        bean.cheat_number = this.cheat_number;
        bean.isCheat = this.isCheat;
        bean.IsRandomTest = this.IsRandomTest;
        bean.spendTime = this.spendTime;
        return bean;
    }

}
