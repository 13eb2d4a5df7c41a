/*
 * Wraps a product-card attachment's raw JSON and exposes its productCustomField value, either set
 * by the parser or read lazily from the raw string.
 */
package com.peltavio.xxy.qiyu.attachment;

import android.text.TextUtils;

import com.qiyukf.unicorn.api.msg.attachment.UnicornAttachmentBase;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoCustomProductAttachment extends UnicornAttachmentBase {

    private String customProductString;

    /**
     * The raw string is handed to the base class, whose attach field the getter parses later.
     */
    public DemoCustomProductAttachment(String attach) {
        super(attach);
    }

    public String getCustomProductString() {
        // parse lazily from the raw attachment when not set yet
        if (TextUtils.isEmpty(customProductString)) {
            // If parsing fails or the key is missing, the value stays empty, so every later call
            // tries again.
            try{
                JSONObject jsonObject = new JSONObject(attach);
                customProductString = jsonObject.getString("productCustomField");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return customProductString;
    }

    public void setCustomProductString(String customProductString) {
        this.customProductString = customProductString;
    }
}
