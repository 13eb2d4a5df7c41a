/*
 * Models one section of a practice paper: its IDs, style, explanation, type, question count, score
 * and sort key, plus the questions read from the TestJSON key. Each question (TestJSONBean) has an
 * ID, type, title, explanation, test point, answer and a list of option texts. Counts, scores and
 * several IDs are Strings, while PaperStyleID, PaperID and ID are ints, so numeric work on the
 * String fields needs parsing. The list setters copy into the existing list and ignore null, so
 * the getters always return the same list instance.
 */
package com.peltavio.xxy.main.home.kcsyjn.exam_3g.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Practice3GBean implements Serializable {

    private int PaperStyleID;

    public int getPaperStyleID() {
        return PaperStyleID;
    }

    public void setPaperStyleID(int paperStyleID) {
        PaperStyleID = paperStyleID;
    }

    private int PaperID;
    private String Style;
    private String Explain;
    private String Type;
    private String TestCount;
    private String Score;
    private String Sorting;
    private String SourceStyleID;
    private String PaperTestID;
    private String SourceTestID;
    private String ChildTestCount;

    /**
     * Maps the JSON key TestJSON to this lower-camel field for Gson. The unannotated fields are
     * matched by their own names.
     */
    @SerializedName("TestJSON")
    private List<TestJSONBean> testJSON = new ArrayList<>();

    public int getPaperID() {
        return PaperID;
    }

    public void setPaperID(int paperID) {
        PaperID = paperID;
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

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTestCount() {
        return TestCount;
    }

    public void setTestCount(String testCount) {
        TestCount = testCount;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getSorting() {
        return Sorting;
    }

    public void setSorting(String sorting) {
        Sorting = sorting;
    }

    public String getSourceStyleID() {
        return SourceStyleID;
    }

    public void setSourceStyleID(String sourceStyleID) {
        SourceStyleID = sourceStyleID;
    }

    public String getPaperTestID() {
        return PaperTestID;
    }

    public void setPaperTestID(String paperTestID) {
        PaperTestID = paperTestID;
    }

    public String getSourceTestID() {
        return SourceTestID;
    }

    public void setSourceTestID(String sourceTestID) {
        SourceTestID = sourceTestID;
    }

    public String getChildTestCount() {
        return ChildTestCount;
    }

    public void setChildTestCount(String childTestCount) {
        ChildTestCount = childTestCount;
    }

    public List<TestJSONBean> getTestJSON() {
        return testJSON;
    }

    /**
     * Null keeps the current questions; an empty list clears them.
     */
    public void setTestJSON(List<TestJSONBean> testJSON) {
        if (testJSON != null) {
            this.testJSON.clear();
            this.testJSON.addAll(testJSON);
        }
    }

    /**
     * One question. SelectedItem holds the options in the order received. Answer is a single
     * String, so how it refers to those options is set by the data, not by this class.
     */
    public static class TestJSONBean implements Serializable {

        private int ID;
        private String TestType;
        private String Title;
        private String Explain;
        private String TestPoint;
        private String Answer;

        private List<String> SelectedItem = new ArrayList<>();

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getTestType() {
            return TestType;
        }

        public void setTestType(String testType) {
            TestType = testType;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getExplain() {
            return Explain;
        }

        public void setExplain(String explain) {
            Explain = explain;
        }

        public String getTestPoint() {
            return TestPoint;
        }

        public void setTestPoint(String testPoint) {
            TestPoint = testPoint;
        }

        public List<String> getSelectedItem() {
            return SelectedItem;
        }

        /**
         * Copies the elements rather than storing the argument, so later changes to the caller's
         * list do not reach this bean; null is ignored.
         */
        public void setSelectedItem(List<String> selectedItem) {
            if (selectedItem != null) {
                this.SelectedItem.clear();
                this.SelectedItem.addAll(selectedItem);
            }

        }

        public String getAnswer() {
            return Answer;
        }

        public void setAnswer(String answer) {
            Answer = answer;
        }
    }


}
