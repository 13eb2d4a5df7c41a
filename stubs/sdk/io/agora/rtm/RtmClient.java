// Stand-in for the Agora RTM 1.x SDK (io.agora.rtm), not served here and its service not reachable: written from the app's callers.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A client of the message service. The service can't be reached from here: login and every
 * channel request fail, answered on the main thread, and nothing connects.
 */
public class RtmClient {

    // the code of every failure: no connection to the service
    private static final int CODE_UNREACHABLE = 1;

    private RtmClient() {
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient();
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        fail(callback);
    }

    public void logout(ResultCallback<Void> callback) {
        fail(callback);
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel(channelId);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    /**
     * Tells the callback, if any, that the service can't be reached.
     */
    static void fail(ResultCallback<Void> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    callback.onFailure(new ErrorInfo(CODE_UNREACHABLE, "无法连接实时消息服务")));
        }
    }
}
