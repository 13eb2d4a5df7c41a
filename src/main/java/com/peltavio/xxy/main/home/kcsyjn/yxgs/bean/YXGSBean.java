/*
 * Holds one playback target (its id, video id, url, total video time and watched time as longs)
 * together with a list of YXGSBeanOne entries. The list is filled from the JSON key "subjects".
 * The list object is created once and never replaced, so references taken from getOneList stay
 * valid.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YXGSBean implements Serializable {
    private String oneID;
    private long videoTime;
    private long watchTime;
    private String url;
    private String videoID;
    /**
     * Gson reads and writes this list under the JSON key "subjects" rather than the field name.
     */
    @SerializedName("subjects")
    private List<YXGSBeanOne> oneList = new ArrayList<>();

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getOneID() {
        return oneID;
    }

    public void setOneID(String oneID) {
        this.oneID = oneID;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<YXGSBeanOne> getOneList() {
        return oneList;
    }

    /**
     * A null argument is ignored and the old contents stay. Otherwise the entries are copied into
     * the existing list, so later changes to the caller's list do not reach this bean.
     */
    public void setOneList(List<YXGSBeanOne> oneList) {
        if (oneList != null) {
            this.oneList.clear();
            this.oneList.addAll(oneList);
        }
    }
}
