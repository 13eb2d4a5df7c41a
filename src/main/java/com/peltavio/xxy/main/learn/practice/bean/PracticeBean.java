package com.peltavio.xxy.main.learn.practice.bean;

import com.peltavio.xxy.main.learn.exam.bean.ExamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of exam/onlineTest: the total number of practices, the number of pages and the
 * practices of this page. The list is never null and setData copies into it.
 */
public class PracticeBean {

    private int totalCount; // 总记录数
    private int totalPage; // 总页数
    private List<ExamBean> data = new ArrayList<>();

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ExamBean> getData() {
        return data;
    }

    /**
     * A null argument is ignored and leaves the current practices in place.
     */
    public void setData(List<ExamBean> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
    }
}
