// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), not served here and its service not reachable: written from the app's callers.
package com.qiyukf.unicorn.api.msg.attachment;

/**
 * Turns the JSON of a custom product message into its attachment.
 */
public interface CustomProductParser {

    UnicornAttachmentBase parseCustomProduct(String attach);
}
