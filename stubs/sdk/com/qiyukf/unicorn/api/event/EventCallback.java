// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), not served here and its service not reachable: written from the app's callers.
package com.qiyukf.unicorn.api.event;

/**
 * Handed to an event handler along with the event; the app never calls it.
 */
public interface EventCallback<T> {
}
