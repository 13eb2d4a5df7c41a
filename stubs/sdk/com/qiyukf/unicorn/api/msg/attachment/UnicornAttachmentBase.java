// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), not served here and its service not reachable: written from the app's callers.
package com.qiyukf.unicorn.api.msg.attachment;

/**
 * Base of custom attachments: keeps the raw JSON it was made from.
 */
public class UnicornAttachmentBase {

    protected String attach;

    public UnicornAttachmentBase(String attach) {
        this.attach = attach;
    }
}
