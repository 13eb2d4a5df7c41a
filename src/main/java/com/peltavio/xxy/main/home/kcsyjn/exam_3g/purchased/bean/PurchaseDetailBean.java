/*
 * Holds one purchased exam-paper row, and is Serializable so it can travel through Java
 * serialization. PurchaseDetailListAdapter shows exam_title and reads isAnswer: 0 gives the start
 * badge and any other value gives the continue badge. id and the fields from out_trade_no through
 * Remark have no accessors here, so only serialization or reflection reads or fills them.
 */
package com.peltavio.xxy.main.home.kcsyjn.exam_3g.purchased.bean;

import java.io.Serializable;

public class PurchaseDetailBean implements Serializable {
    private String create_time;
    private String exam_title;
    private int exam_id;
    private String department_type;
    private String subject_type;
    private int paper_id;
    private int id;
    /**
     * Stays 0 unless it is set, so a row whose answer state is never filled in shows as not
     * started.
     */
    private int isAnswer;


    private String out_trade_no;
    private int hospital_id;
    private int main_paper_id;
    private int user_id;
    private int exam_paper_id;
    private int sorting;
    private int enable;
    private String Remark;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getExam_title() {
        return exam_title;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }

    public int getExam_id() {
        return exam_id;
    }

    public void setExam_id(int exam_id) {
        this.exam_id = exam_id;
    }

    public String getDepartment_type() {
        return department_type;
    }

    public void setDepartment_type(String department_type) {
        this.department_type = department_type;
    }

    public String getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(String subject_type) {
        this.subject_type = subject_type;
    }

    public int getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(int paper_id) {
        this.paper_id = paper_id;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }
}
