package com.peltavio.xxy.login.bean;

/**
 * Answer envelope of the main server: {"status":"200","data":…}.
 */
public class CheckVerifyCodeBean<T> {
    private String status;
    private T data;

    public String getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
