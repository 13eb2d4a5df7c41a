/*
 * Collects the requested permissions that are not yet granted. If there are none, the listener
 * hears onPermit at once. Otherwise the listener is parked in a static map under the request code,
 * and the system dialog is shown for the missing permissions only. The static
 * onRequestPermissionResult looks up the listener by code and removes it. It then calls onPermit
 * only if every result is granted, and onCancel otherwise.
 */
package com.peltavio.xxy.download.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions: KbPermission.with(activity).requestCode(n).permission(…)
 * .callBack(listener).send(). Permissions already held are reported at once; otherwise the
 * screen forwards onRequestPermissionsResult to onRequestPermissionResult.
 */
public class KbPermission {
    /**
     * Shared across instances because the result arrives through a static call. There is one entry
     * per request code, so a second request with the same code replaces the first listener.
     */
    private static final SparseArray<KbPermissionListener> listeners = new SparseArray<>();

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private KbPermissionListener listener;

    private KbPermission(Activity activity) {
        this.activity = activity;
    }

    public static KbPermission with(Activity activity) {
        return new KbPermission(activity);
    }

    public KbPermission requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public KbPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public KbPermission callBack(KbPermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void send() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (listener != null) {
                listener.onPermit(requestCode, permissions);
            }
            return;
        }
        // The entry is stored even when listener is null. The result call then finds null and
        // returns without doing anything.
        listeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        KbPermissionListener listener = listeners.get(requestCode);
        if (listener == null) {
            return;
        }
        // Removed before the callback, so a repeated result for the same code is ignored.
        listeners.remove(requestCode);
        // An empty result array, which Android delivers when a request is interrupted, counts as
        // refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            // The permissions passed on are those the system reports, which are only the ones that
            // were missing at send time.
            listener.onPermit(requestCode, permissions);
        } else {
            listener.onCancel(requestCode, permissions);
        }
    }
}
