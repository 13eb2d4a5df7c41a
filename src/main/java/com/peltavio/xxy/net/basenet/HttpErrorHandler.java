/*
 * Turns any upstream error into an error Observable carrying whatever
 * ExceptionHandler.handleException builds from it, so an Rx chain can resume on errors in one
 * shared way.
 */
package com.peltavio.xxy.net.basenet;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 业务层错误处理(抛入到了Throwable)
 * 异常统一处理
 */
public class HttpErrorHandler<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(Throwable throwable) throws Exception {
        return Observable.error(ExceptionHandler.handleException(throwable));
    }
}
