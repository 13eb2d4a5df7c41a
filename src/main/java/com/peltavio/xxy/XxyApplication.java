/*
 * Sets up the customer-service SDK once per process. The app context and the options object are
 * kept in the static DemoCache, and the options send custom attachments and product cards to
 * DemoMsgParser and staff-connection results to DemoConnectionResultEvent.
 */
package com.peltavio.xxy;

import android.app.Application;

import com.peltavio.xxy.qiyu.DemoCache;
import com.peltavio.xxy.qiyu.DemoConnectionResultEvent;
import com.peltavio.xxy.qiyu.DemoMsgParser;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

/**
 * The app's process-wide set-up: the customer-service SDK, with the app's message parsers and
 * staff-connection handler.
 */
public class XxyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DemoCache.context = this;
        YSFOptions options = new YSFOptions();
        // One DemoMsgParser instance serves as both the attachment parser and the product parser.
        options.msgAttachmentParser = DemoMsgParser.getInstance();
        options.customProductParser = DemoMsgParser.getInstance();
        options.connectionResultEvent = new DemoConnectionResultEvent();
        DemoCache.ysfOptions = options;
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", options);
    }
}
