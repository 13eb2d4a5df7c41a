// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), not served here and its service not reachable: written from the app's callers.
package com.qiyukf.unicorn.api;

/**
 * Told when the number of unread service messages changes.
 */
public interface UnreadCountChangeListener {

    void onUnreadCountChange(int count);
}
