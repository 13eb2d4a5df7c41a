/*
 * Holds the single int IsAhead, which Gson reads from the key of the same name, and renders it
 * through toString as ExamSubmit{IsAhead=value}.
 */
package com.peltavio.xxy.answercard.bean;

import java.io.Serializable;

public class ExamSubmit implements Serializable {
    private int IsAhead;

    public int getIsAhead() {
        return IsAhead;
    }

    public void setIsAhead(int isAhead) {
        IsAhead = isAhead;
    }

    @Override
    public String toString() {
        return "ExamSubmit{" +
                "IsAhead=" + IsAhead +
                '}';
    }
}
