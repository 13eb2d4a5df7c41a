/*
 * Carries a text and an image URL for a custom chat message and serializes them to a two-key JSON
 * object, the format DemoMsgParser.parse reads back.
 */
package com.peltavio.xxy.qiyu.attachment;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoAttachment implements MsgAttachment {

    public static final String TAG_STRING = "tag_string";

    public static final String TAG_URL = "tag_url";

    private String imgUrl;

    private String msgContent;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * The boolean argument is ignored. A null field is left out because JSONObject.put drops a key
     * mapped to null, so content "hi" with no URL gives {"tag_string":"hi"}.
     */
    @Override
    public String toJson(boolean b) {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put(TAG_STRING,getMsgContent());
            jsonObject.put(TAG_URL,getImgUrl());
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }
}
