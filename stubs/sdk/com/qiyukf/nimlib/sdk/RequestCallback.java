// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), not served here and its service not reachable: written from the app's callers.
package com.qiyukf.nimlib.sdk;

/**
 * The answer to a request to the service: onSuccess, onFailed with a code, or onException.
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
