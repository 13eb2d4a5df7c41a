/*
 * Gives a single lazily built client aimed at its own base URL, through which Retrofit services
 * and RxCache services are created by the base class. It adds no interceptors and leaves responses
 * unchanged in its error step.
 */
package com.peltavio.xxy.net.req;

import com.peltavio.xxy.net.basenet.AbstractNetwork;

import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.Interceptor;

public class JavaReq extends AbstractNetwork {

    /**
     * volatile ensures the object published by the double-checked lock below is fully initialised.
     */
    private static volatile JavaReq cmReq;

    public static JavaReq getInstance() {
        if (cmReq == null) {
            synchronized (JavaReq.class) {
                if (cmReq == null) {
                    cmReq = new JavaReq();
                }
            }
        }
        return cmReq;
    }

    @Override
    public <T> T getService(Class<T> cls) {
        // Delegates to the singleton's initRetrofit, so the instance this is called on does not
        // matter.
        return getInstance().initRetrofit(cls).create(cls);
    }

    @Override
    public <T> T getCacheService(Class<T> cls) {
        return getInstance().initRxCache(cls);
    }

    @Override
    protected <T> Function<T, T> getAppErrorHandle() {
        return new Function<T, T>() {
            @Override
            public T apply(T response) throws Exception {
                // Returns the response unchanged; no app-level error mapping is applied.
                return response;
            }
        };
    }

    @Override
    public String getFormalUrl() {
        return "http://203.0.113.20:8089/";
    }

    @Override
    protected Interceptor getInterceptor() {
        return null;
    }

    @Override
    protected List<Interceptor> getInterceptors() {
        return null;
    }
}
