// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), not served here and its service not reachable: written from the app's callers.
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.ConnectionStaffResultEntry;
import com.qiyukf.unicorn.api.msg.attachment.CustomProductParser;

/**
 * What the app hands to Unicorn.init: the parsers of its custom message attachments and the
 * handler of the staff-connection result.
 */
public class YSFOptions {

    public MsgAttachmentParser msgAttachmentParser;

    public CustomProductParser customProductParser;

    public UnicornEventBase<ConnectionStaffResultEntry> connectionResultEvent;
}
