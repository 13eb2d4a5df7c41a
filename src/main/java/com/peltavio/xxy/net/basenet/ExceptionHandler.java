/*
 * Maps a request failure to a ResponseThrowable with a user-facing message, keeping the original
 * failure as its cause.
 */
package com.peltavio.xxy.net.basenet;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a failed request into an exception whose message can be shown to the user.
 */
public class ExceptionHandler {

    public static Throwable handleException(Throwable throwable) {
        String message;
        // The checks run in order. ConnectException, UnknownHostException and
        // SocketTimeoutException all extend IOException, so they must come before the IOException
        // branch or would get its general text.
        if (throwable instanceof HttpException) {
            message = "服务器错误(" + ((HttpException) throwable).code() + ")";
        } else if (throwable instanceof JsonParseException || throwable instanceof IllegalStateException) {
            message = "数据解析错误";
        } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            message = "网络连接失败，请检查网络";
        } else if (throwable instanceof SocketTimeoutException) {
            message = "网络连接超时";
        } else if (throwable instanceof IOException) {
            message = "网络错误";
        } else {
            // Other failures keep their own message, which may be null.
            message = throwable.getMessage();
        }
        return new ResponseThrowable(message, throwable);
    }

    public static class ResponseThrowable extends Exception {
        public ResponseThrowable(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
