/*
 * Process-wide static holders for a Context and SDK options.
 */
package com.peltavio.xxy.qiyu;

import android.content.Context;

import com.qiyukf.unicorn.api.YSFOptions;

public class DemoCache {

    public static Context context;

    public static YSFOptions ysfOptions;

}
