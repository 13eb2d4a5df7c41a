// Stand-in for the Agora RTM 1.x SDK (io.agora.rtm), not served here and its service not reachable: a message relay inside the app's process, written from the app's callers.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * A client of the message relay. Login with a token keeps the user id; a later login of the same
 * user id ends the earlier client's login and memberships, as the service does. Answers come on
 * the main thread.
 */
public class RtmClient {

    // the clients logged in, by user id
    private static final Map<String, RtmClient> LOGGED_IN = new HashMap<>();
    // the code of every failure: the relay refused the request
    private static final int CODE_REFUSED = 1;

    // null until login succeeds and after logout
    String userId;

    private RtmClient() {
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient();
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (token == null || token.isEmpty()) {
            answer(callback, "登录令牌为空");
            return;
        }
        RtmClient earlier = LOGGED_IN.get(userId);
        if (earlier != null) {
            earlier.logout(null);
        }
        LOGGED_IN.put(userId, this);
        this.userId = userId;
        answer(callback, null);
    }

    public void logout(ResultCallback<Void> callback) {
        LOGGED_IN.remove(userId, this);
        RtmChannel.leaveAll(this);
        userId = null;
        answer(callback, null);
    }

    /** Frees the client: the relay holds nothing for it but its login. */
    public void release() {
        logout(null);
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel(channelId, this, listener);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    /**
     * Tells the callback, if any, on the main thread: success when there is no error.
     */
    static void answer(ResultCallback<Void> callback, String error) {
        if (callback != null) {
            post(() -> {
                if (error == null) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(new ErrorInfo(CODE_REFUSED, error));
                }
            });
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
