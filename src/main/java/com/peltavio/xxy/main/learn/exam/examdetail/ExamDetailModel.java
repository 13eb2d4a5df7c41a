/*
 * Holds the merged exam details that the presenter stores after a successful request and reads to
 * fill the views.
 */
package com.peltavio.xxy.main.learn.exam.examdetail;

import com.peltavio.xxy.main.learn.exam.examdetail.bean.ExamDetailBean;

public class ExamDetailModel {

    private ExamDetailBean data;

    public ExamDetailBean getData() { return data; }
    public void setData(ExamDetailBean data) { this.data = data; }
}
