/*
 * Holds one answer record as four string fields, which Gson fills from the capitalised JSON keys
 * and callers read back through plain getters and setters; it is Serializable, so it can travel
 * whole through Java serialization.
 */
package com.peltavio.xxy.answercard.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnswerListBean implements Serializable {
    /*
    * PaperTestID	string
    ChildTestID	string
    IsRight	string
    Answer	string*/
    @SerializedName("PaperTestID")
    private String paperTestID;
    @SerializedName("ChildTestID")
    private String childTestID;
    @SerializedName("IsRight")
    private String isRight;
    /**
     * No annotation here, so Gson's default naming uses the field name itself, which already
     * equals the key Answer.
     */
    private String Answer;

    public String getPaperTestID() {
        return paperTestID;
    }

    public void setPaperTestID(String paperTestID) {
        this.paperTestID = paperTestID;
    }

    public String getChildTestID() {
        return childTestID;
    }

    public void setChildTestID(String childTestID) {
        this.childTestID = childTestID;
    }

    public String getIsRight() {
        return isRight;
    }

    public void setIsRight(String isRight) {
        this.isRight = isRight;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }
}
