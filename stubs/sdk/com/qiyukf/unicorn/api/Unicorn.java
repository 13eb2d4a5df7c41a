// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), not served here and its service not reachable: written from the app's callers.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.event.entry.ConnectionStaffResultEntry;

/**
 * Entry to the customer service. The service can't be reached from here: setting the user fails
 * (answered on the main thread, as the service would answer), so no session is ever opened and no
 * message, and so no unread count, ever arrives.
 */
public class Unicorn {

    // the code of every failure: the service did not answer
    private static final int CODE_UNREACHABLE = 408;

    private static YSFOptions sOptions;

    /**
     * Keeps the app's options; called once, from the Application.
     */
    public static void init(Context context, String appKey, YSFOptions options) {
        sOptions = options;
    }

    /**
     * Asks the service to talk to this user; the service can't be reached, so the callback's
     * onFailed is called.
     */
    public static void setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onFailed(CODE_UNREACHABLE);
            }
        });
    }

    /**
     * Opens the chat with a staff member. The staff can't be reached, so the connection-result
     * handler of the options is told so, and no chat opens.
     */
    public static void openServiceActivity(Context context, String title, Object source) {
        if (sOptions != null && sOptions.connectionResultEvent != null) {
            sOptions.connectionResultEvent.onEvent(new ConnectionStaffResultEntry(CODE_UNREACHABLE), context, null);
        }
    }

    /**
     * No message ever arrives, so the unread count never changes and no listener is called.
     */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
    }

    /**
     * Ends the user's session; there is never one here.
     */
    public static void logout() {
    }
}
