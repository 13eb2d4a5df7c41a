/*
 * Times each OkHttp call from just before it is passed down the chain until a response comes back,
 * logs the elapsed milliseconds, and returns the response unchanged.
 */
package com.peltavio.xxy.net.basenet;

import com.peltavio.xxy.utils.Logcat;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 服务器返回的数据解析
 * ResponseInterceptor 拦截器对我们的请求过程进行拦截，主要计算接口请求时间
 */
public class ResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        /*开始请求时间*/
        long nowtime = System.currentTimeMillis();
        /*请求响应*/
        Response response = chain.proceed(chain.request());
        /*请求所需时间*/
        long requestTime = System.currentTimeMillis() - nowtime;
        // Only the success path is logged; if proceed throws an IOException, no time is recorded.
        Logcat.d(TAG, "requestTime=" + requestTime);
        return response;
    }

    private static final String TAG = "ResponseInterceptor";
}
