/*
 * Maps one question record from JSON, with @SerializedName tying most camel-case fields to
 * capitalised keys. Besides the question's identifiers, text, answer and the user's result, it
 * carries a list of selected items and two nested lists of BTestItem and A3TestItem entries. Many
 * of its fields share names with CardDataBean, though here answer is an Object rather than a
 * String. Values are reached only through getters and setters. The list setters differ: two copy
 * the passed list into the bean's own list, while one stores the list it is given.
 */
package com.peltavio.xxy.answercard.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamQuestionBean implements Serializable {
    @SerializedName("ID")
    private String id;
    @SerializedName("TestType")
    private String testType;
    @SerializedName("StyleID")
    private String styleId;
    @SerializedName("Title")
    private String title;
    @SerializedName("MainTitle")
    private String mainTitle;
    @SerializedName("Explain")
    private String explain;
    @SerializedName("TestPoint")
    private String testPoint;
    /**
     * As an Object, this field is filled by Gson to match whatever JSON shape arrives: a map, a
     * list, a Double, a String or a Boolean. Callers have to check the runtime type before
     * casting.
     */
    @SerializedName("Answer")
    private Object answer;
    @SerializedName("Sorting")
    private String sorting;
    @SerializedName("AppID")
    private String appId;
    @SerializedName("PaperID")
    private String paperID;
    @SerializedName("PaperTestID")
    private String paperTestId;
    @SerializedName("PaperStyleID")
    private String paperStyleId;
    @SerializedName("ChildID")
    private String childId;
    @SerializedName("TestID")
    private String testId;
    @SerializedName("ChapterID")
    private String chapterId;

    /**
     * ExamID, ExamName and CreateTime have no annotation, so under Gson's default naming they map
     * to keys spelled exactly like the fields.
     */
    private String ExamID;
    private String ExamName;
    private String CreateTime;

    @SerializedName("UserAnswer")
    private String userAnswer;
    @SerializedName("IsRight")
    private String isRight;
    @SerializedName("Score")
    private String score;
    @SerializedName("IsAnswer")
    private String isAnswer;
    /**
     * childTestCount and the unannotated answerCount are the only int fields. They stay 0 when
     * their keys are absent, so 0 and missing cannot be told apart.
     */
    @SerializedName("ChildTestCount")
    private int childTestCount;

    /**
     * Starts as an empty list, so a bean made with new, or by Gson through the no-argument
     * constructor, has a list. A JSON key that is present replaces the list object itself.
     */
    @SerializedName("SelectedItem")
    private List<String> selectedItem = new ArrayList<>();


    /**
     * Both nested item lists also start empty. Gson builds their elements as BTestItem and
     * A3TestItem from each field's generic type.
     */
    @SerializedName("BTestItem")
    private List<BTestItem> bTestItemList = new ArrayList<>();
    @SerializedName("A3TestItem")
    private List<A3TestItem> a3TestItemList = new ArrayList<>();


    private int answerCount;

    /**
     * Returns the live list, so changes made through it act on this bean.
     */
    public List<BTestItem> getbTestItemList() {
        return bTestItemList;
    }

    /**
     * Copies the elements into the bean's own list. A null argument is ignored and the current
     * contents stay, while an empty list clears them.
     */
    public void setbTestItemList(List<BTestItem> bTestItemList) {
        if (bTestItemList != null) {
            this.bTestItemList.clear();
            this.bTestItemList.addAll(bTestItemList);
        }
    }

    public Object getAnswer() {
        return answer;
    }

    public void setAnswer(Object answer) {
        this.answer = answer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTestType() {
        return testType;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getTestPoint() {
        return testPoint;
    }

    public void setTestPoint(String testPoint) {
        this.testPoint = testPoint;
    }

    public String getSorting() {
        return sorting;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public String getPaperID() {
        return paperID;
    }

    public void setPaperID(String paperID) {
        this.paperID = paperID;
    }

    public String getPaperTestId() {
        return paperTestId;
    }

    public void setPaperTestId(String paperTestId) {
        this.paperTestId = paperTestId;
    }

    public String getPaperStyleId() {
        return paperStyleId;
    }

    public void setPaperStyleId(String paperStyleId) {
        this.paperStyleId = paperStyleId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getStyleId() {
        return styleId;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getIsRight() {
        return isRight;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(String isAnswer) {
        this.isAnswer = isAnswer;
    }

    public int getChildTestCount() {
        return childTestCount;
    }

    public void setChildTestCount(int childTestCount) {
        this.childTestCount = childTestCount;
    }

    public List<String> getSelectedItem() {
        return selectedItem;
    }

    /**
     * Uses the same copy rule as setbTestItemList: the list object is kept and only its contents
     * change, so references taken earlier from getSelectedItem see the new items.
     */
    public void setSelectedItem(List<String> selectedItem) {
        if (selectedItem != null) {
            this.selectedItem.clear();
            this.selectedItem.addAll(selectedItem);
        }

    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public List<A3TestItem> getA3TestItemList() {
        return a3TestItemList;
    }

    /**
     * Unlike the other list setters, this stores the argument itself. Passing null makes
     * getA3TestItemList return null, and later changes to the caller's list show up in this bean.
     */
    public void setA3TestItemList(List<A3TestItem> a3TestItemList) {
        this.a3TestItemList = a3TestItemList;
    }

    public String getExamID() {
        return ExamID;
    }

    public void setExamID(String examID) {
        ExamID = examID;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    private String appEName;
    /**
     * Reads the lower-case key createTime, which is separate from the CreateTime key read into the
     * field above. Gson matches case exactly, so the two fields are filled independently.
     */
    @SerializedName("createTime")
    private String createTime2;

    public String getAppEName() {
        return appEName;
    }

    public void setAppEName(String appEName) {
        this.appEName = appEName;
    }

    public String getCreateTime2() {
        return createTime2;
    }

    public void setCreateTime2(String createTime2) {
        this.createTime2 = createTime2;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    /**
     * With no annotation, this maps to the key UpdateTime.
     */
    private String UpdateTime;
}
