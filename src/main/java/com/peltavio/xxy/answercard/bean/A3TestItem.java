package com.peltavio.xxy.answercard.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One sub-question of an A3 (case) question, under the question's "A3TestItem" key, with its own
 * options and answer.
 */
public class A3TestItem implements Serializable {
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
    @SerializedName("Sorting")
    private String sorting;
    @SerializedName("SelectedItem")
    private List<String> selectedItem = new ArrayList<>();
    /**
     * The answer as the JSON has it, a list such as ["ACD"].
     */
    @SerializedName("Answer")
    private Object answer;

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

    public String getSorting() {
        return sorting;
    }

    public List<String> getSelectedItem() {
        return selectedItem;
    }

    public Object getAnswer() {
        return answer;
    }
}
