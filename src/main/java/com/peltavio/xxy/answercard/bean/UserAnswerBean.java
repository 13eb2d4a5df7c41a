/*
 * Holds four values for one answer: examResultID, paperTestID, childTestCount and answer. All four
 * appear with the same names and types in CardDataBean, so values can be copied across field by
 * field. There are no annotations, so Gson reads each value from the key spelled like its field,
 * and the two ints stay 0 when their keys are missing.
 */
package com.peltavio.xxy.answercard.bean;

import java.io.Serializable;

public class UserAnswerBean implements Serializable {
    private int examResultID;
    private String paperTestID;
    private int childTestCount;
    private String answer;

    public int getExamResultID() {
        return examResultID;
    }

    public void setExamResultID(int examResultID) {
        this.examResultID = examResultID;
    }

    public String getPaperTestID() {
        return paperTestID;
    }

    public void setPaperTestID(String paperTestID) {
        this.paperTestID = paperTestID;
    }

    public int getChildTestCount() {
        return childTestCount;
    }

    public void setChildTestCount(int childTestCount) {
        this.childTestCount = childTestCount;
    }


    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
