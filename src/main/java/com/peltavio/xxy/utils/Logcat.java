/*
 * Wraps android.util.Log behind a single threshold: each method prints only when LEVEL is below
 * its own level number. With the default LEVEL of 0 everything prints, LEVEL 3 keeps only w and e,
 * and LEVEL 5 silences all output.
 */
package com.peltavio.xxy.utils;

import android.util.Log;

/**
 * 日志只在LEVEL低于对应级别时输出
 */
public class Logcat {

    protected static int LEVEL;

    protected static int Verbose = 1;
    protected static int Debug = 2;
    protected static int Info = 3;
    protected static int Warn = 4;
    protected static int Error = 5;

    public static void v(String Tag, String msg) {

        if (LEVEL < Verbose) {
            Log.v(Tag, msg);
        }
    }

    public static void d(String Tag, String msg) {
        if (LEVEL < Debug) {
            Log.d(Tag, msg);
        }
    }

    public static void i(String Tag, String msg) {
        if (LEVEL < Info) {
            Log.i(Tag, msg);
        }
    }

    public static void w(String Tag, String msg) {
        if (LEVEL < Warn) {
            Log.w(Tag, msg);
        }
    }

    public static void e(String Tag, String msg) {
        if (LEVEL < Error) {
            Log.e(Tag, msg);
        }
    }
}
