/*
 * Holds one video item inside a chapter: ids, summary, type codes, play permission, test count,
 * knowledge text, video and watched time as strings, an isKey flag and a newVideo flag. Its
 * accessors are plain pass-throughs and it has no logic of its own.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs.bean;

import java.io.Serializable;

public class YXGSBeanThree implements Serializable {
    private int id;
    private String summary;
    private int videoType;
    private int bookID;
    /**
     * Named with a capital V, unlike the other fields, so reflection-based mapping that uses field
     * names sees the key VideoID while the accessors are getVideoID and setVideoID.
     */
    private String VideoID;
    private int type;
    private String knowledgeText;
    private int videoPlayPermission;
    private int knowledgeTestNum;
    /**
     * Kept as strings here, while YXGSBean holds the same kind of times as longs, so callers have
     * to parse them before doing arithmetic.
     */
    private String video_time;
    private String watch_time;
    private String isKey;
    /**
     * Defaults to false when no value is set or mapped.
     */
    private boolean newVideo;

    public boolean isNewVideo() {
        return newVideo;
    }

    public void setNewVideo(boolean newVideo) {
        this.newVideo = newVideo;
    }

    public String getIsKey() {
        return isKey;
    }

    public void setIsKey(String isKey) {
        this.isKey = isKey;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getBookID() {
        return bookID;
    }

    public void setBookID(int bookID) {
        this.bookID = bookID;
    }

    public String getVideoID() {
        return VideoID;
    }

    /**
     * Assigns without this because the parameter name differs from the field only in the case of
     * its first letter.
     */
    public void setVideoID(String videoID) {
        VideoID = videoID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVideoPlayPermission() {
        return videoPlayPermission;
    }

    public void setVideoPlayPermission(int videoPlayPermission) {
        this.videoPlayPermission = videoPlayPermission;
    }

    public String getKnowledgeText() {
        return knowledgeText;
    }

    public void setKnowledgeText(String knowledgeText) {
        this.knowledgeText = knowledgeText;
    }

    public int getKnowledgeTestNum() {
        return knowledgeTestNum;
    }

    public void setKnowledgeTestNum(int knowledgeTestNum) {
        this.knowledgeTestNum = knowledgeTestNum;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }
}
