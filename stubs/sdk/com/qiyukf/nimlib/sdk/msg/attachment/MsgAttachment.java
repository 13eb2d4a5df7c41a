// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), not served here and its service not reachable: written from the app's callers.
package com.qiyukf.nimlib.sdk.msg.attachment;

/**
 * The attachment of a custom message, written as JSON when sent or stored.
 */
public interface MsgAttachment {

    String toJson(boolean send);
}
