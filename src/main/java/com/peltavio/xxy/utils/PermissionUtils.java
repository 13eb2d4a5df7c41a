/*
 * Checks and requests runtime permissions. requestPermissions shows the system dialog only when
 * checkPermissionsGroup finds a permission in the group that is not yet granted, and
 * checkPermissionsGroup asks checkPersmission about each entry in turn.
 */
package com.peltavio.xxy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    private static final String TAG = "PermissionUtils";

    /**
     * 主动申请权限
     *
     * @param activity
     * @param permissionGroup
     * @param what
     */
    public static void requestPermissions(Activity activity, String[] permissionGroup, int what) {
        // The whole group is requested, already granted entries included, and what comes back as
        // the request code in the activity's onRequestPermissionsResult.
        if (!checkPermissionsGroup(activity, permissionGroup)) {
            ActivityCompat.requestPermissions(activity, permissionGroup, what);
        }
    }

    public static boolean checkPermissionsGroup(Context context, String[] permissions) {
        // Stops at the first denied permission, and an empty array gives true.
        boolean result = true;
        for (String permission : permissions) {
            result = checkPersmission(context, permission);
            if (!result) {
                break;
            }
        }
        return result;
    }

    /**
     * @return 是否已经拥有权限
     */
    public static boolean checkPersmission(Context context, String perssion) {
        // Below API 23 permissions are granted at install time, so every check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return ContextCompat.checkSelfPermission(context, perssion) == PackageManager.PERMISSION_GRANTED;
    }
}
