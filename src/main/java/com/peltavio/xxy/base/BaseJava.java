/*
 * Gson target for the Java server's envelope. data stays an untyped Object, so each caller
 * converts it to its own type.
 */
package com.peltavio.xxy.base;

/**
 * Answer envelope of the Java server: {"code":200,"message":…,"status":…,"data":…}.
 */
public class BaseJava {
    private int code;
    private String message;
    private String status;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }
}
