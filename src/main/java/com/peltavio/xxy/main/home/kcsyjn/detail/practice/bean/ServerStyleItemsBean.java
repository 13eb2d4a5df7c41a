/*
 * Gson model for one section of a question set: its style, explanation, score, type and TestItems,
 * the section's questions. Fields with no annotation map to JSON keys spelled like the fields,
 * such as "Type" or "Score". ServerContentCardBean.setDataList reads Style, Score, Type and the
 * question list.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.practice.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerStyleItemsBean implements Serializable {

    private int StyleID;
    private String Style;
    private String Explain;
    private String Score;
    /**
     * setDataList turns a section into cards only when this is "ATEST", "XTEST" or "PDTEST".
     */
    private String Type;
    private String SubType;
    private String TestCount;
    @SerializedName("TestItems")
    private List<ServerTestItemBean> testItemBeanList = new ArrayList<>();

    public int getStyleID() {
        return StyleID;
    }

    public void setStyleID(int styleID) {
        StyleID = styleID;
    }

    public String getStyle() {
        return Style;
    }

    public void setStyle(String style) {
        Style = style;
    }

    public String getExplain() {
        return Explain;
    }

    public void setExplain(String explain) {
        Explain = explain;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getSubType() {
        return SubType;
    }

    public void setSubType(String subType) {
        SubType = subType;
    }

    public String getTestCount() {
        return TestCount;
    }

    public void setTestCount(String testCount) {
        TestCount = testCount;
    }

    public List<ServerTestItemBean> getTestItemBeanList() {
        return testItemBeanList;
    }

    /**
     * A null list is ignored. Otherwise the items are copied into the existing list, so earlier
     * references to it see the change.
     */
    public void setTestItemBeanList(List<ServerTestItemBean> testItemBeanList) {
        if (testItemBeanList == null) return;
        this.testItemBeanList.clear();
        this.testItemBeanList.addAll(testItemBeanList);
    }
}
