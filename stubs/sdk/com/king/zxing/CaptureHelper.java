// Stand-in for zxing-lite 1.x (com.king.zxing), whose camera scanner is not served here: written from the app's callers.
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

/**
 * Runs the scanner of a capture screen through the screen's lifecycle: the camera preview in the
 * SurfaceView, the frame, the torch button, and the callback told each code read. There is no
 * camera here, so no preview starts; a run hands the scanner showing now a decoded value with
 * {@link #decoded(String)}, as its camera would. As in the library, a callback that does not take
 * the value over makes the screen finish with RESULT_OK and the value in the SCAN_RESULT extra.
 */
public class CaptureHelper {

    /** The scanner of the capture screen in the foreground, if any. */
    private static CaptureHelper sResumed;

    private final Activity mActivity;
    private OnCaptureCallback mCallback;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        mActivity = activity;
    }

    public void setOnCaptureCallback(OnCaptureCallback callback) {
        mCallback = callback;
    }

    public void onCreate() {
    }

    public void onResume() {
        sResumed = this;
    }

    public void onPause() {
        if (sResumed == this) {
            sResumed = null;
        }
    }

    public void onDestroy() {
        onPause();
        mCallback = null;
    }

    /**
     * Pinch zoom of the camera; there is none, so the touch is not used.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * The camera of the scanner showing now has decoded this value. Returns false when no scanner
     * shows.
     */
    public static boolean decoded(String result) {
        CaptureHelper helper = sResumed;
        if (helper == null) {
            return false;
        }
        if (helper.mCallback != null && helper.mCallback.onResultCallback(result)) {
            return true;
        }
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", result);
        helper.mActivity.setResult(Activity.RESULT_OK, intent);
        helper.mActivity.finish();
        return true;
    }
}
