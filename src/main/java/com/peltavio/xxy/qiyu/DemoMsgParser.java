/*
 * Turns raw attachment strings from the SDK into attachment objects through one shared, lazily
 * created instance. Plain message attachments become a DemoAttachment holding the text and
 * image-URL fields, reading back the format DemoAttachment.toJson writes. Custom product
 * attachments become a DemoCustomProductAttachment that keeps the raw string and, when present,
 * its productCustomField value.
 */
package com.peltavio.xxy.qiyu;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.qiyukf.unicorn.api.msg.attachment.CustomProductParser;
import com.qiyukf.unicorn.api.msg.attachment.UnicornAttachmentBase;
import com.peltavio.xxy.qiyu.attachment.DemoAttachment;
import com.peltavio.xxy.qiyu.attachment.DemoCustomProductAttachment;
import com.peltavio.xxy.qiyu.jsonUtil.JSONHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoMsgParser implements MsgAttachmentParser, CustomProductParser {
    private static DemoMsgParser instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DemoMsgParser getInstance() {
        if (instance == null) {
            instance = new DemoMsgParser();
        }
        return instance;
    }

    private DemoMsgParser() {
    }

    /**
     * Reads tag_string and tag_url through JSONHelper, so a missing key gives null for that field.
     * For example, {"tag_string":"hi"} yields content "hi" and a null image URL.
     */
    @Override
    public MsgAttachment parse(String attach) {
        JSONObject jsonObject = JSONHelper.parse(attach);
        DemoAttachment attachment = new DemoAttachment();
        attachment.setMsgContent(JSONHelper.getString(jsonObject,DemoAttachment.TAG_STRING));
        attachment.setImgUrl(JSONHelper.getString(jsonObject,DemoAttachment.TAG_URL));
        return attachment;
    }

    @Override
    public UnicornAttachmentBase parseCustomProduct(String attach) {
        // The attachment is built before parsing, so it is returned even when productCustomField
        // is missing; getCustomProductString then retries the lookup from the raw string.
        DemoCustomProductAttachment attachment = new DemoCustomProductAttachment(attach);
        try{
            JSONObject jsonObject = new JSONObject(attach);
            String productCustomField = jsonObject.getString("productCustomField");
            attachment.setCustomProductString(productCustomField);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return attachment;
    }

}
