// Stand-in for zxing-lite 1.x (com.king.zxing), whose camera scanner is not served here: written from the app's callers.
package com.king.zxing;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

/**
 * Runs the scanner of a capture screen through the screen's lifecycle: the camera preview in the
 * SurfaceView, the frame, the torch button, and the callback told each code read. There is no
 * camera here, so no preview starts and no code is ever read or handed to the callback.
 */
public class CaptureHelper {

    private OnCaptureCallback mCallback;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
    }

    public void setOnCaptureCallback(OnCaptureCallback callback) {
        mCallback = callback;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mCallback = null;
    }

    /**
     * Pinch zoom of the camera; there is none, so the touch is not used.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
