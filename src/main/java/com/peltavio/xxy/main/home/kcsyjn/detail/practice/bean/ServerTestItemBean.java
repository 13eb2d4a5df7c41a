/*
 * Gson model for one question, with every field kept as a String and mapped to a JSON key spelled
 * like the field. Its answer options sit in SelectedItems, each a label and a content string.
 * ServerContentCardBean.setDataList copies Title, Explain, TestPoint, Answer, AllTestID, CptID and
 * each option's content into a CardDataBean. The remaining fields are only stored and returned by
 * their getters.
 */
package com.peltavio.xxy.main.home.kcsyjn.detail.practice.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerTestItemBean implements Serializable {


    private String Title;
    private String Explain;
    private String TestPoint;
    private String Answer;
    private String Difficulty;
    private String StyleType;
    /**
     * Becomes the card's id in setDataList.
     */
    private String AllTestID;
    private String ChildTableID;
    private String ATestID;
    private String SrcID;
    private String SbjID;
    /**
     * Becomes the card's chapter ID in setDataList.
     */
    private String CptID;
    private String IsFav;
    private String UserNoteContent;
    private String DealInfo;
    private String LevelRate;

    @SerializedName("SelectedItems")
    private List<SelectedItems> selectedItemsList = new ArrayList<>();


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

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getDifficulty() {
        return Difficulty;
    }

    public void setDifficulty(String difficulty) {
        Difficulty = difficulty;
    }

    public String getStyleType() {
        return StyleType;
    }

    public void setStyleType(String styleType) {
        StyleType = styleType;
    }

    public String getAllTestID() {
        return AllTestID;
    }

    public void setAllTestID(String allTestID) {
        AllTestID = allTestID;
    }

    public String getChildTableID() {
        return ChildTableID;
    }

    public void setChildTableID(String childTableID) {
        ChildTableID = childTableID;
    }

    public String getATestID() {
        return ATestID;
    }

    public void setATestID(String ATestID) {
        this.ATestID = ATestID;
    }

    public String getSrcID() {
        return SrcID;
    }

    public void setSrcID(String srcID) {
        SrcID = srcID;
    }

    public String getSbjID() {
        return SbjID;
    }

    public void setSbjID(String sbjID) {
        SbjID = sbjID;
    }

    public String getCptID() {
        return CptID;
    }

    public void setCptID(String cptID) {
        CptID = cptID;
    }

    public String getIsFav() {
        return IsFav;
    }

    public void setIsFav(String isFav) {
        IsFav = isFav;
    }

    public String getUserNoteContent() {
        return UserNoteContent;
    }

    public void setUserNoteContent(String userNoteContent) {
        UserNoteContent = userNoteContent;
    }

    public String getDealInfo() {
        return DealInfo;
    }

    public void setDealInfo(String dealInfo) {
        DealInfo = dealInfo;
    }

    public String getLevelRate() {
        return LevelRate;
    }

    public void setLevelRate(String levelRate) {
        LevelRate = levelRate;
    }

    public List<SelectedItems> getSelectedItemsList() {
        return selectedItemsList;
    }

    /**
     * A null list is ignored. Otherwise the options are copied into the existing list, so the list
     * object returned by getSelectedItemsList stays the same.
     */
    public void setSelectedItemsList(List<SelectedItems> selectedItemsList) {
        if (selectedItemsList == null) return;
        this.selectedItemsList.clear();
        this.selectedItemsList.addAll(selectedItemsList);
    }

    /**
     * One answer option: itemName holds its label and content its text. It is an inner class, not
     * static, so each instance is tied to an enclosing ServerTestItemBean, which is also
     * Serializable.
     */
    public class SelectedItems implements Serializable {
        @SerializedName("ItemName")
        private String itemName;
        @SerializedName("Content")
        private String content;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
