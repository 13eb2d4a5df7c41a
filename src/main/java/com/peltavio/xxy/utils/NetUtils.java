/*
 * Converts dp to pixels for the current screen density, and tests whether a string is an http or
 * https web address.
 */
package com.peltavio.xxy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

/**
 * Size conversion and address checks.
 */
public class NetUtils {

    public static int Dp2Px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds a positive result to the nearest pixel: 10 dp at density 1.5 gives
        // 15.5, which becomes 15.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * True for a web address (http or https).
     */
    public static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The scheme check is case-insensitive on the trimmed text, while the pattern check runs
        // on the trimmed text in its original case.
        String lower = url.trim().toLowerCase();
        return (lower.startsWith("http://") || lower.startsWith("https://"))
                && Patterns.WEB_URL.matcher(url.trim()).matches();
    }
}
