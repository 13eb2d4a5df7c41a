/*
 * Serializable holder for one training's detail. Every field is private, and each getter or setter
 * only reads or writes its own field, with no checks, defaults or conversion, so nulls and empty
 * strings pass through unchanged.
 */
package com.peltavio.xxy.main.home.training.bean;

import java.io.Serializable;

/**
 * An offline training (the "trainingDO" object of getTrainingDetailById): name, state, sign-in
 * count, time range ("yyyy-MM-dd HH:mm:ss"), place and the HTML remark.
 */
public class TrainingDo implements Serializable {
    /**
     * The primitive fields id, number and activeIsShow default to 0 or false when never set, so a
     * missing value cannot be told apart from a real zero or false.
     */
    private int id;
    private String status;
    private String activityName;
    private boolean activeIsShow;
    private int number;
    /**
     * Begin and end times stay as strings and nothing here parses or compares them, so any
     * ordering or formatting must parse them first.
     */
    private String beginTime;
    private String endTime;
    private String place;
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * False when the training is closed and may not be opened by scanning.
     */
    public boolean isActiveIsShow() {
        return activeIsShow;
    }

    public void setActiveIsShow(boolean activeIsShow) {
        this.activeIsShow = activeIsShow;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
