package com.peltavio.xxy.main.my.sub_exam.bean;

/**
 * One exam reminder from signin/examRemind or signin/examRemindNoList.
 */
public class SubscribeExamBean {

    private int id;
    private String exam_name;
    /**
     * 0 not subscribed, 1 subscribed.
     */
    private int userSort;
    /**
     * ISO times in UTC, e.g. 2020-06-24T05:06:07.890Z.
     */
    private String start_time;
    private String end_time;
    /**
     * Id of the reminder that fired, matched against a pushed reminder id.
     */
    private int remindOkId;

    public int getId() {
        return id;
    }

    public String getExam_name() {
        return exam_name;
    }

    public int getUserSort() {
        return userSort;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getRemindOkId() {
        return remindOkId;
    }
}
