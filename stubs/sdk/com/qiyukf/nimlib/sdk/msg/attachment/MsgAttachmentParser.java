// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), not served here and its service not reachable: written from the app's callers.
package com.qiyukf.nimlib.sdk.msg.attachment;

/**
 * Turns the JSON of a custom message's attachment back into an attachment.
 */
public interface MsgAttachmentParser {

    MsgAttachment parse(String attach);
}
