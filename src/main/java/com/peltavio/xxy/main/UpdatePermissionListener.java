/*
 * Receives the result of the storage permission request that UpdateObserver starts for an update.
 * If the permission is granted, it runs the same download, progress and install sequence with the
 * title and URL captured from the update response. If the permission is refused, it opens the
 * settings screen instead.
 */
package com.peltavio.xxy.main;

import com.peltavio.xxy.download.DownloadUtil;
import com.peltavio.xxy.download.permission.KbPermissionListener;
import com.peltavio.xxy.download.permission.KbPermissionUtils;
import com.peltavio.xxy.utils.ApkUtils;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.views.SlipDialog;

class UpdatePermissionListener implements KbPermissionListener {

    final UpdateObserver observer;
    final String title;
    final String finalSeeUrl;

    UpdatePermissionListener(UpdateObserver observer, String title, String finalSeeUrl) {
        this.observer = observer;
        this.title = title;
        this.finalSeeUrl = finalSeeUrl;
    }

    @Override
    public void onPermit(int requestCode, String... permission) {
        // Unlike the direct path in UpdateObserver, each progress value is also logged before the
        // dialog is updated.
        DownloadUtil.downloadFile(title, observer.presenter.mContext, finalSeeUrl, true, progress -> {
            Logcat.e(observer.presenter.TAG, "progress = " + progress);
            observer.presenter.mContext.runOnUiThread(() -> SlipDialog.getInstance().showDialogProgress(observer.presenter.mContext, title, progress));
        }, path -> {
            observer.presenter.mContext.runOnUiThread(() -> SlipDialog.getInstance().showDialogProgress(observer.presenter.mContext, title, 100));
            // The install path is built from the root path and the title, not from the path passed
            // to the callback.
            String fileName = DownloadUtil.getRootPath(observer.presenter.mContext) + "/" + title + ".apk";
            ApkUtils.installApk(observer.presenter.mContext, fileName);
            observer.presenter.addAppstoreAuto();
        });
    }

    @Override
    public void onCancel(int requestCode, String... permission) {
        // No download starts here. The user is only taken to the settings screen where the
        // permission can be granted.
        KbPermissionUtils.goSetting(observer.presenter.mContext);
    }

}
