/*
 * Returns the device manufacturer as Android's Build class reports it.
 */
package com.peltavio.xxy.download.permission;

import android.os.Build;

public class DeviceUtils {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
