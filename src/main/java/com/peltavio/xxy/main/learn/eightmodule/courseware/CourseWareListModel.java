/*
 * Serializable holder for three lists of CourseWareBean. Each list is created once and kept for
 * the model's lifetime; setters replace its contents in place, so a list returned by a getter
 * earlier sees later updates.
 */
package com.peltavio.xxy.main.learn.eightmodule.courseware;

import com.peltavio.xxy.main.learn.professional_promotion.bean.CourseWareBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseWareListModel implements Serializable {

    /**
     * Getters return this live list, so callers that change it change the model.
     */
    private List<CourseWareBean> courseOneList=new ArrayList<>();
    private List<CourseWareBean> courseTwoList=new ArrayList<>();
    private List<CourseWareBean> courseThreeList=new ArrayList<>();

    public List<CourseWareBean> getCourseOneList() {
        return courseOneList;
    }

    public void setCourseOneList(List<CourseWareBean> courseOneList) {
        // A null argument leaves the current contents untouched, while an empty list clears them.
        if(courseOneList!=null) {
            this.courseOneList.clear();
            this.courseOneList.addAll(courseOneList);
        }
    }

    public List<CourseWareBean> getCourseTwoList() {
        return courseTwoList;
    }

    public void setCourseTwoList(List<CourseWareBean> courseTwoList) {
        if(courseTwoList!=null){
            this.courseTwoList.clear();
            this.courseTwoList.addAll(courseTwoList);
        }
    }

    public List<CourseWareBean> getCourseThreeList() {
        return courseThreeList;
    }

    public void setCourseThreeList(List<CourseWareBean> courseThreeList) {
        if(courseThreeList!=null){
            this.courseThreeList.clear();
            this.courseThreeList.addAll(courseThreeList);
        }
    }
}
