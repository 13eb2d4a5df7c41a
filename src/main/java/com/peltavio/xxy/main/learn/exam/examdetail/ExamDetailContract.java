/*
 * Declares the one operation, loading the exam's details, that ExamDetailPresenter implements.
 */
package com.peltavio.xxy.main.learn.exam.examdetail;

public interface ExamDetailContract  {

    interface Presenter {
        void getExamInfo();
    }
}
