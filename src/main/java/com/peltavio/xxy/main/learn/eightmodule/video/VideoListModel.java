/*
 * Holds a total count and three VideoBean lists for the video screen. Each list object is created
 * once and never replaced, and the setters copy items into it. A reference taken from a getter
 * therefore stays valid and sees later updates.
 */
package com.peltavio.xxy.main.learn.eightmodule.video;

import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class VideoListModel {
    /**
     * Plain value with no check against the sizes of the lists.
     */
    private int totalCount;//总数
    private List<VideoBean> videoOneList = new ArrayList<>();
    private List<VideoBean> videoTwoList = new ArrayList<>();
    private List<VideoBean> videoThreeList = new ArrayList<>();

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<VideoBean> getVideoOneList() {
        return videoOneList;
    }

    public void setVideoOneList(List<VideoBean> videoOneList) {
        // Null is ignored and the old items stay. Passing the list's own reference is skipped,
        // because clear() would empty the source before addAll copied from it.
        if (videoOneList != null && videoOneList != this.videoOneList) {
            this.videoOneList.clear();
            this.videoOneList.addAll(videoOneList);
        }

    }

    public List<VideoBean> getVideoTwoList() {
        return videoTwoList;
    }

    public void setVideoTwoList(List<VideoBean> videoTwoList) {
        if (videoTwoList != null && videoTwoList != this.videoTwoList) {
            this.videoTwoList.clear();
            this.videoTwoList.addAll(videoTwoList);
        }
    }

    public List<VideoBean> getVideoThreeList() {
        return videoThreeList;
    }

    public void setVideoThreeList(List<VideoBean> videoThreeList) {
        if (videoThreeList != null && videoThreeList != this.videoThreeList) {
            this.videoThreeList.clear();
            this.videoThreeList.addAll(videoThreeList);
        }
    }
}
