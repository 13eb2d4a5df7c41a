package com.peltavio.xxy.main.learn.chapter_practice.bean;

/**
 * Subject subscription returned by exam/checkAppVip: the UTC end time of the user's access to
 * the chosen subject.
 */
public class ChapterTimeBean {

    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
