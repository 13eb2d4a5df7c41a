/*
 * Holds a single lazily created client at a fixed base URL and builds Retrofit and RxCache
 * services on it through the base class. It adds no interceptors, and its error step is a
 * pass-through.
 */
package com.peltavio.xxy.net.req;

import com.peltavio.xxy.net.basenet.AbstractNetwork;

import io.reactivex.functions.Function;

import java.util.List;

import okhttp3.Interceptor;

public class UserReq extends AbstractNetwork {

    /**
     * volatile makes the object created under the lock below visible to other threads only once it
     * is fully built.
     */
    private static volatile UserReq cmReq;

    public static UserReq getInstance() {
        if (cmReq == null) {
            synchronized (UserReq.class) {
                if (cmReq == null) {
                    cmReq = new UserReq();
                } else {
                    cmReq.getFormalUrl();
                }
            }
        }
        return cmReq;
    }

    @Override
    public <T> T getService(Class<T> cls) {
        // Routed through getInstance(), so every service shares the singleton's Retrofit setup.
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
                // Returns the response as is, with no app-level error handling.
                return response;
            }
        };
    }

    @Override
    public String getFormalUrl() {
        return "http://203.0.113.10:7041/";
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
