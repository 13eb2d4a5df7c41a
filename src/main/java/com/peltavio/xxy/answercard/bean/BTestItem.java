package com.peltavio.xxy.answercard.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One sub-question of a B-type (shared options) question, under the question's "BTestItem" key.
 */
public class BTestItem implements Serializable {
    @SerializedName("ID")
    private String id;
    @SerializedName("TestType")
    private String testType;
    @SerializedName("Title")
    private String title;
    @SerializedName("Explain")
    private String explain;
    @SerializedName("TestPoint")
    private String testPoint;
    /**
     * A single answer string or a list of answers, as the JSON has it.
     */
    @SerializedName("Answers")
    private Object answers;
    @SerializedName("Sorting")
    private String sorting;

    public String getId() {
        return id;
    }

    public String getTestType() {
        return testType;
    }

    public String getTitle() {
        return title;
    }

    public String getExplain() {
        return explain;
    }

    public String getTestPoint() {
        return testPoint;
    }

    public Object getAnswers() {
        return answers;
    }

    public String getSorting() {
        return sorting;
    }
}
