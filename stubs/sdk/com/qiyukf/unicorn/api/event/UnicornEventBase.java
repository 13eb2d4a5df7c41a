// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), not served here and its service not reachable: written from the app's callers.
package com.qiyukf.unicorn.api.event;

import android.content.Context;

/**
 * Handles an event of the customer-service session.
 */
public interface UnicornEventBase<T> {

    void onEvent(T event, Context context, EventCallback<T> callback);
}
