/*
 * Carries two times as raw strings: testBeginTime from the JSON key TestBeginTime and nowTime from
 * the key nowTime. This class neither parses them nor checks their format.
 */
package com.peltavio.xxy.answercard.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExamTimeBean implements Serializable {
    @SerializedName("TestBeginTime")
    private String testBeginTime;
    private String nowTime;

    public String getTestBeginTime() {
        return testBeginTime;
    }

    public void setTestBeginTime(String testBeginTime) {
        this.testBeginTime = testBeginTime;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }
}
