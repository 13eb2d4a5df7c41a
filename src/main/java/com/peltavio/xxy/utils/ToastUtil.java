/*
 * Shows short toasts through one shared Toast instance. toastCenter cancels any current toast and
 * shows a fresh centred one, while toastCenterOne reuses the existing instance and only swaps its
 * text, so repeated calls never stack.
 */
package com.peltavio.xxy.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 只显示一个
 */
public class ToastUtil {
    private static Toast toastOne;

    public static void toastCenter(Context mContext, String text) {
        if (toastOne != null) {
            toastOne.cancel();
        }

        // The application context means the static toast does not hold the calling Activity.
        toastOne = Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toastOne.setGravity(Gravity.CENTER, 0, 0);
        toastOne.show();
    }

    public static void toastCenter(Context mContext, String text, int duration) {
        if (toastOne != null) {
            toastOne.cancel();
        }

        toastOne = Toast.makeText(mContext.getApplicationContext(), text, duration);
        toastOne.setGravity(Gravity.CENTER, 0, 0);
        toastOne.show();
    }


    public static void toastCenterOne(Context mContext, String text) {
        if (toastOne == null) {
            toastOne = Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_SHORT);
            // The bottom placement, 100 pixels up, applies only when no toast exists yet. After
            // toastCenter has run, the reused toast stays centred.
            toastOne.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
        } else {
            toastOne.setText(text);
        }

        toastOne.show();
    }
}
