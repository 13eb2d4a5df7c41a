/*
 * Base for the request singletons. initRetrofit picks the base address and returns one shared
 * Retrofit per address. That Retrofit is built on an OkHttp client with 15-second connect and read
 * timeouts, ResponseInterceptor first and then the subclass interceptors. Subclasses supply
 * services, interceptors and the app error mapping. initRxCache creates a service from the cached
 * Retrofit. applySchedulers both shapes the call chain and subscribes it to the given observer.
 */
package com.peltavio.xxy.net.basenet;

import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.net.IEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the request singletons: builds one Retrofit per base address (Gson bodies, RxJava2
 * observables over OkHttp) and runs every call through applySchedulers.
 * The system property xxy.server, when set, replaces getFormalUrl() as the base address.
 */
public abstract class AbstractNetwork implements IEnvironment {

    /**
     * Static, so every subclass shares this cache. It is keyed by base URL, so two singletons with
     * the same address share one client, carrying the interceptors of whichever built it first.
     */
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    public abstract <T> T getService(Class<T> cls);

    public abstract <T> T getCacheService(Class<T> cls);

    protected abstract <T> Function<T, T> getAppErrorHandle();

    protected abstract Interceptor getInterceptor();

    protected abstract List<Interceptor> getInterceptors();

    protected <T> Retrofit initRetrofit(Class<T> cls) {
        String server = System.getProperty("xxy.server");
        String baseUrl = server == null || server.isEmpty() ? getFormalUrl() : server;
        // Locking the map makes the lookup and the put one step, so concurrent first calls build
        // only one Retrofit per address.
        synchronized (retrofits) {
            Retrofit retrofit = retrofits.get(baseUrl);
            if (retrofit == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .addInterceptor(new ResponseInterceptor());
                // getInterceptor() is called twice, once to test and once to add. Interceptors run
                // in the order ResponseInterceptor, the single interceptor, then the list in
                // order.
                if (getInterceptor() != null) {
                    builder.addInterceptor(getInterceptor());
                }
                if (getInterceptors() != null) {
                    for (Interceptor interceptor : getInterceptors()) {
                        builder.addInterceptor(interceptor);
                    }
                }
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(builder.build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                retrofits.put(baseUrl, retrofit);
            }
            return retrofit;
        }
    }

    /**
     * cls only names the service to create; the Retrofit is the cached one for the current base
     * address.
     */
    protected <T> T initRxCache(Class<T> cls) {
        return initRetrofit(cls).create(cls);
    }

    /**
     * Requests on an IO thread, answers on the main thread; errors go through HttpErrorHandler.
     * The observer is subscribed here, since callers drop the returned observable.
     */
    public <T> ObservableTransformer<T, T> applySchedulers(BaseObserver<T> observer) {
        // The observer is subscribed as soon as compose applies this transformer. Any further
        // subscription to the returned observable would run the request again.
        return upstream -> {
            // Order matters: the app error mapping runs on each response on the IO thread.
            // onErrorResumeNext then hands both network errors and errors thrown by that mapping
            // to HttpErrorHandler. Only after that is delivery moved to the main thread.
            io.reactivex.Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                    .map(this.<T>getAppErrorHandle())
                    .onErrorResumeNext(new HttpErrorHandler<T>())
                    .observeOn(AndroidSchedulers.mainThread());
            observable.subscribe(observer);
            return observable;
        };
    }
}
