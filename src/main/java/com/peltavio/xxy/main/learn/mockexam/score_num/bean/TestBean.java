/*
 * One question-type row of a mock exam: type, style name, explanation, per-question score, chosen
 * question count and available total, plus id lists and the questions themselves. JSON keys come
 * from @SerializedName; testList has none, so Gson maps it by its field name.
 * SubjectNumScoreAdapter shows styleName and total and lets the user overwrite testCount and
 * score, so after editing these two fields hold user input rather than the values read from JSON.
 */
package com.peltavio.xxy.main.learn.mockexam.score_num.bean;

import com.google.gson.annotations.SerializedName;
import com.peltavio.xxy.answercard.bean.ExamQuestionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestBean implements Serializable {

    @SerializedName("Type")
    private String type;
    @SerializedName("StyleName")
    private String styleName;
    @SerializedName("Explain")
    private String explain;
    /**
     * Written by the adapter's score field each time that field holds non-empty text.
     */
    @SerializedName("Score")
    private int score;
    @SerializedName("TestCount")
    private int testCount;
    /**
     * Only displayed, in the adapter title; the adapter does not check testCount against it.
     */
    @SerializedName("Total")
    private int total;
    @SerializedName("ExamStyleID")
    private List<String> examStyleID = new ArrayList<String>();
    @SerializedName("ExamCptID")
    private List<String> examCptID = new ArrayList<String>();
    private List<ExamQuestionBean> testList = new ArrayList<ExamQuestionBean>();


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<String> getExamStyleID() {
        return examStyleID;
    }

    public void setExamStyleID(List<String> examStyleID) {
        // Each list setter ignores null and replaces the contents in place, keeping the instance
        // handed out by the getter.
        if (examStyleID != null) {
            this.examStyleID.clear();
            this.examStyleID.addAll(examStyleID);
        }
    }

    public List<String> getExamCptID() {
        return examCptID;
    }

    public void setExamCptID(List<String> examCptID) {
        if (examCptID != null) {
            this.examCptID.clear();
            this.examCptID.addAll(examCptID);
        }
    }

    public List<ExamQuestionBean> getTestList() {
        return testList;
    }

    public void setTestList(List<ExamQuestionBean> testList) {
        if (testList != null) {
            this.testList.clear();
            this.testList.addAll(testList);
        }
    }
}
