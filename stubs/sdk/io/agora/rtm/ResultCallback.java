// Stand-in for the Agora RTM 1.x SDK (io.agora.rtm), not served here and its service not reachable: a message relay inside the app's process, written from the app's callers.
package io.agora.rtm;

/**
 * The answer to a request: onSuccess or onFailure.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
