/*
 * Callbacks telling, for each request code, which permissions were granted or cancelled.
 */
package com.peltavio.xxy.download.permission;

public interface KbPermissionListener {
    public void onPermit(int requestCode, String... permission);

    public void onCancel(int requestCode, String... permission);

}
