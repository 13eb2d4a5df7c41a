/*
 * Holds search results by kind (videos, courseware, books, hot terms) plus a total count. Each
 * list is created once and never replaced: setters copy the given items into it, and getters
 * return that same list. A caller holding a list therefore sees later updates.
 */
package com.peltavio.xxy.search;

import com.peltavio.xxy.main.learn.eightmodule.bean.MedicalBookBean;
import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;
import com.peltavio.xxy.main.learn.professional_promotion.bean.VideoBean;
import com.peltavio.xxy.search.bean.HotBean;

import java.util.ArrayList;
import java.util.List;

public class SearchModel {
    private List<VideoBean> videoData = new ArrayList<>();
    private int totalCount;
    private List<CourseWareBean> courseWareBeanList = new ArrayList<>();
    private List<MedicalBookBean> bookList = new ArrayList<>();
    private List<HotBean> hotList = new ArrayList<>();

    public List<VideoBean> getVideoData() {
        return videoData;
    }

    /**
     * A null argument is ignored and keeps the previous items, while an empty list clears them;
     * the other list setters follow the same rule.
     */
    public void setVideoData(List<VideoBean> videoData) {
        if (videoData != null) {
            this.videoData.clear();
            this.videoData.addAll(videoData);
        }
    }

    /**
     * A plain value with no link to the list sizes; it stays 0 until set.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CourseWareBean> getCourseWareBeanList() {
        return courseWareBeanList;
    }

    public void setCourseWareBeanList(List<CourseWareBean> courseWareBeanList) {
        if (courseWareBeanList != null) {
            this.courseWareBeanList.clear();
            this.courseWareBeanList.addAll(courseWareBeanList);
        }
    }

    public List<MedicalBookBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<MedicalBookBean> bookList) {
        if (bookList != null) {
            this.bookList.clear();
            this.bookList.addAll(bookList);
        }
    }

    public List<HotBean> getHotList() {
        return hotList;
    }

    public void setHotList(List<HotBean> hotList) {
        if (hotList != null) {
            this.hotList.clear();
            this.hotList.addAll(hotList);
        }
    }
}
