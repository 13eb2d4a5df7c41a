package com.peltavio.xxy.main.learn.exam.bean;

/**
 * Answer envelope of the exam requests: {"status":"200","data":…}.
 */
public class ExamBaseBean<T> {
    private String status;
    private T data;

    public String getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
