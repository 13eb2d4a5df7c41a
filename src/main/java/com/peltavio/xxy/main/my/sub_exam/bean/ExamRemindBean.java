/*
 * Serializable holder for a reminder count, a string flag and a list of integer ids, with a
 * toString that prints all three.
 */
package com.peltavio.xxy.main.my.sub_exam.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamRemindBean implements Serializable {
    private int remindCount;
    private String IsRemindExam;
    /**
     * Starts as an empty list, so getIdArr returns a non-null list even before setIdArr is called.
     */
    private List<Integer> idArr = new ArrayList<>();


    public int getRemindCount() {
        return remindCount;
    }

    public void setRemindCount(int remindCount) {
        this.remindCount = remindCount;
    }

    public String getIsRemindExam() {
        return IsRemindExam;
    }

    public void setIsRemindExam(String isRemindExam) {
        IsRemindExam = isRemindExam;
    }

    public List<Integer> getIdArr() {
        return idArr;
    }

    /**
     * Copies the elements into the existing list instead of keeping the caller's reference.
     * Passing null makes addAll throw a NullPointerException after the old ids are already
     * cleared.
     */
    public void setIdArr(List<Integer> idArr) {
        this.idArr.clear();
        this.idArr.addAll(idArr);
    }

    @Override
    public String toString() {
        return "ExamRemindBean{" +
                "remindCount=" + remindCount +
                ", IsRemindExam='" + IsRemindExam + '\'' +
                ", idArr=" + idArr +
                '}';
    }
}
