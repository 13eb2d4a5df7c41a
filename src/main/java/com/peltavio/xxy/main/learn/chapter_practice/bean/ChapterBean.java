/*
 * Represents one chapter node in a tree read with Gson. It holds total, answered and correct
 * question counts, and child nests sub-chapters of the same type, which the chapter adapter shows
 * as its second and third levels.
 */
package com.peltavio.xxy.main.learn.chapter_practice.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChapterBean implements Serializable {
    private int ExamCptID;
    private int AnswerCount;
    private int AppID;
    private int ParentID;
    private String ChapterName;
    private int TestCount;
    private int trueCount;
    private int Level;
    @SerializedName("Child")
    private List<ChapterBean> child = new ArrayList<>();

    public int getExamCptID() {
        return ExamCptID;
    }

    public void setExamCptID(int examCptID) {
        ExamCptID = examCptID;
    }

    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int parentID) {
        ParentID = parentID;
    }

    public String getChapterName() {
        return ChapterName;
    }

    public void setChapterName(String chapterName) {
        ChapterName = chapterName;
    }

    public int getTestCount() {
        return TestCount;
    }

    public void setTestCount(int testCount) {
        TestCount = testCount;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public List<ChapterBean> getChild() {
        return child;
    }

    public void setChild(List<ChapterBean> child) {
        // A null list is ignored. The elements are copied first so that passing getChild() itself
        // does not clear the list before re-adding its own contents.
        if (child!=null){
            List<ChapterBean> copy = new ArrayList<>(child);
            this.child.clear();
            this.child.addAll(copy);
        }
    }


    public int getAppID() {
        return AppID;
    }

    public void setAppID(int appID) {
        AppID = appID;
    }

    public int getAnswerCount() {
        return AnswerCount;
    }

    public void setAnswerCount(int answerCount) {
        AnswerCount = answerCount;
    }

    public int getTrueCount() {
        return trueCount;
    }

    public void setTrueCount(int trueCount) {
        this.trueCount = trueCount;
    }
}
