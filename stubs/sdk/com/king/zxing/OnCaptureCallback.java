// Stand-in for zxing-lite 1.x (com.king.zxing), whose camera scanner is not served here: written from the app's callers.
package com.king.zxing;

/**
 * Told the text of a scanned code; returning true means the callback has handled it.
 */
public interface OnCaptureCallback {

    boolean onResultCallback(String result);
}
