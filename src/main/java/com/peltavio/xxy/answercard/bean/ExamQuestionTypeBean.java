package com.peltavio.xxy.answercard.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One question type of a paper as the server sends it (paper "testList", chapter, wrong-question
 * and note lists): type code, section title, question count and the questions.
 */
public class ExamQuestionTypeBean implements Serializable {
    @SerializedName("Type")
    private String type;
    @SerializedName("Style")
    private String style;
    @SerializedName("TestCount")
    private int testCount;
    @SerializedName("list")
    private List<ExamQuestionBean> questionList = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public List<ExamQuestionBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<ExamQuestionBean> questionList) {
        this.questionList = questionList;
    }
}
