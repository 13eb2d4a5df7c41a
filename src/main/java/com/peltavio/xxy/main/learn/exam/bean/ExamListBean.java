package com.peltavio.xxy.main.learn.exam.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of exam/list: the total number of exams, the number of pages and the exams of this
 * page. The list is never null and setData copies into it.
 */
public class ExamListBean {

    private int dataCount; // 总记录数
    private int pageCount; // 总页数
    private List<ExamBean> data = new ArrayList<>();

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<ExamBean> getData() {
        return data;
    }

    /**
     * A null argument is ignored and leaves the current exams in place.
     */
    public void setData(List<ExamBean> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        }
    }
}
