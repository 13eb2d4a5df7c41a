/*
 * A flat holder for one question card: identifiers for paper, test, chapter, app and exam, the
 * question text, the correct and user answers, scoring flags, favourite and note state, and
 * timestamps. All but one field lack an annotation, so Gson reads each from the JSON key spelled
 * exactly like the field, case included. Values go in and out only through getters and setters.
 * The two list setters copy into lists the bean owns, so a list passed in and the bean's own list
 * stay separate objects.
 */
package com.peltavio.xxy.answercard.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardDataBean implements Serializable {
    private String id;
    private String bId;
    /**
     * examResultID, isFav, answerCount and childTestCount are the only primitive ints. When their
     * keys are absent from the JSON they stay 0, so 0 cannot be told apart from a missing value.
     */
    private int examResultID;
    private String paperID;
    private String A3Id;
    private String TestType;
    private String bType;
    private String A3type;
    private String A3Title;
    private String title;
    private String style;
    private String explain;
    private String testPoint;
    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives: a map for an object, a
     * list for an array, a Double for a number, or a String or Boolean. Callers must check the
     * runtime type before casting.
     */
    private Object A3answer;
    private String sorting;
    private String answer;
    /**
     * Starts as an empty list, so a bean made with new, or by Gson through the no-argument
     * constructor, always has a list. JSON that carries this key replaces the whole list object
     * and bypasses the setter.
     */
    private List<String> answerList = new ArrayList<>();
    private String paperTestID;
    /**
     * Follows the same starting rule as answerList. Because the setters keep the list object,
     * references taken earlier from the getter stay valid.
     */
    private List<String> selectedItem = new ArrayList<>();
    private int isFav;
    private String paperStyleID;
    private String childID;
    private String testID;
    private String chapterID;
    private String styleId;

    private String noteContent;
    private int answerCount;

    private String AppID;

    private String ExamID;
    private String ExamName;
    private String CreateTime;

    private String userAnswer;
    private String isRight;
    private String score;
    private String isAnswer;
    private int childTestCount;

    public int getExamResultID() {
        return examResultID;
    }

    public void setExamResultID(int examResultID) {
        this.examResultID = examResultID;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getbId() {
        return bId;
    }

    public void setbId(String bId) {
        this.bId = bId;
    }

    public String getA3Id() {
        return A3Id;
    }

    public void setA3Id(String a3Id) {
        A3Id = a3Id;
    }

    public String getTestType() {
        return TestType;
    }

    public void setTestType(String testType) {
        TestType = testType;
    }

    public String getBType() {
        return bType;
    }

    public void setBType(String bType) {
        this.bType = bType;
    }

    public String getA3type() {
        return A3type;
    }

    public void setA3type(String a3type) {
        A3type = a3type;
    }

    public String getA3Title() {
        return A3Title;
    }

    public void setA3Title(String a3Title) {
        A3Title = a3Title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Returns the live list, not a copy, so adding to or clearing the result changes this bean's
     * contents directly.
     */
    public List<String> getAnswerList() {
        return answerList;
    }

    /**
     * Copies the elements into the bean's own list instead of storing the argument, so later
     * changes to the caller's list do not reach this bean. A null argument is ignored and the
     * current contents stay; an empty list clears them. For example, passing [A, C] over a held
     * [B] leaves [A, C].
     */
    public void setAnswerList(List<String> answerList) {
        if (answerList != null) {
            this.answerList.clear();
            this.answerList.addAll(answerList);
        }
    }

    public Object getA3answer() {
        return A3answer;
    }

    public void setA3answer(Object a3Answer) {
        A3answer = a3Answer;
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

    public String getPaperTestID() {
        return paperTestID;
    }

    public void setPaperTestID(String paperTestID) {
        this.paperTestID = paperTestID;
    }

    public String getPaperStyleID() {
        return paperStyleID;
    }

    public void setPaperStyleID(String paperStyleID) {
        this.paperStyleID = paperStyleID;
    }

    public String getChildID() {
        return childID;
    }

    public void setChildID(String childID) {
        this.childID = childID;
    }

    public String getTestID() {
        return testID;
    }

    public void setTestID(String testID) {
        this.testID = testID;
    }

    public String getChapterID() {
        return chapterID;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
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

    /**
     * Returns the live list, so edits made through it act on this bean.
     */
    public List<String> getSelectedItem() {
        return selectedItem;
    }

    /**
     * Uses the same copy rule as setAnswerList: null leaves the selection unchanged, and any other
     * list replaces the contents but not the list object.
     */
    public void setSelectedItem(List<String> selectedItem) {
        if (selectedItem != null) {
            this.selectedItem.clear();
            this.selectedItem.addAll(selectedItem);
        }
    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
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
     * Reads the JSON key createTime with a lower-case c, while CreateTime reads the key
     * CreateTime. Gson matches keys by exact case, so a payload may fill either field, both or
     * neither, and the two getters return separate values.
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
     * Declared after its accessors; with no annotation it maps to the JSON key UpdateTime.
     */
    private String UpdateTime;
}
