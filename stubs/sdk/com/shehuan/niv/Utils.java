// Stand-in for SheHuan's NiceImageView library (com.shehuan.niv), not served here: written from the app's callers.
package com.shehuan.niv;

import android.content.Context;

/**
 * Unit conversion.
 */
public class Utils {

    /**
     * dp in whole pixels, rounded.
     */
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
