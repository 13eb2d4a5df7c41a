/*
 * Holds one chapter: id, name, sort order, an isPlay flag, a test count, a newVideo flag and its
 * YXGSBeanThree items. The item list is created once and only refilled in place, never replaced.
 */
package com.peltavio.xxy.main.home.kcsyjn.yxgs.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YXGSBeanTwo implements Serializable {
    private String chapterID;
    private String chapterName;
    private int sortID;
    private int isPlay;
    private int chapterTestNum;
    private boolean newVideo;
    /**
     * Starts empty rather than null, so getNames can be iterated even before setNames is called.
     */
    private List<YXGSBeanThree> names = new ArrayList<>();

    public String getChapterID() {
        return chapterID;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public boolean isNewVideo() {
        return newVideo;
    }

    public void setNewVideo(boolean newVideo) {
        this.newVideo = newVideo;
    }

    public int getSortID() {
        return sortID;
    }

    public void setSortID(int sortID) {
        this.sortID = sortID;
    }

    public int getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }

    public int getChapterTestNum() {
        return chapterTestNum;
    }

    public void setChapterTestNum(int chapterTestNum) {
        this.chapterTestNum = chapterTestNum;
    }

    public List<YXGSBeanThree> getNames() {
        return names;
    }

    /**
     * Null leaves the current items in place. Any other list is copied into the existing one, so
     * an adapter holding the result of getNames sees the new items without rebinding.
     */
    public void setNames(List<YXGSBeanThree> names) {
        if (names != null) {
            this.names.clear();
            this.names.addAll(names);
        }
    }
}
