package com.peltavio.xxy.main.home.kcsyjn.lwfd.bean;

/**
 * One lesson of supervision/getSupervisionList: the video id asked for with getVideoById and the
 * name shown in the lesson list.
 */
public class LWFDBean {

    private int id;
    private String videoName;

    public int getId() {
        return id;
    }

    public String getVideoName() {
        return videoName;
    }
}
