/*
 * Handles the version check response by reading the first element of the data array as an
 * UpdateBean and comparing its version number with the installed one passed in. If the server
 * version is newer, a dialog offers the update. Accepting it downloads the package, asking for
 * storage write permission first when required, shows the progress and then installs the package
 * and calls addAppstoreAuto. Status 403 clears the stored user info and sends the user back to
 * login. Every other outcome, including a failed request, sets the presenter's isShowAdv flag to
 * true and calls showAdv.
 */
package com.peltavio.xxy.main;

import android.Manifest;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltavio.xxy.R;
import com.peltavio.xxy.base.BaseObserver;
import com.peltavio.xxy.bean.UpdateBean;
import com.peltavio.xxy.download.DownloadUtil;
import com.peltavio.xxy.download.permission.KbPermission;
import com.peltavio.xxy.download.permission.KbPermissionUtils;
import com.peltavio.xxy.login.LoginActivity;
import com.peltavio.xxy.login.bean.CheckVerifyCodeBean;
import com.peltavio.xxy.utils.ApkUtils;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.utils.SPUtils;
import com.peltavio.xxy.utils.Utils;
import com.peltavio.xxy.views.SlipDialog;

class UpdateObserver extends BaseObserver<CheckVerifyCodeBean> {

    final MainPresenter presenter;
    final int version;

    UpdateObserver(MainPresenter presenter, int version) {
        this.presenter = presenter;
        this.version = version;
    }

    @Override
    public void onSuccess(CheckVerifyCodeBean response) {
        if (response.getStatus().equals("200")) {
            // The data is turned back into JSON and parsed, and getAsJsonArray throws if that JSON
            // is not an array.
            String data = Utils.ObjectToJSON(response.getData());
            JsonParser parser = new JsonParser();
            Gson gson = Utils.initGson();
            JsonArray array = parser.parse(data).getAsJsonArray();
            if (array != null && array.size() > 0) {
                UpdateBean bean = gson.fromJson(array.get(0), UpdateBean.class);
                if (bean != null) {
                    // Example: with 12 installed and cur_version_num 13, the dialog appears. With
                    // 13 or higher on the server, the ad path runs instead.
                    if (version < bean.getCur_version_num()) {
                        final String seeUrl = bean.getWgt_url();//获取下载地址
                        final String title = bean.getCur_version_name();
                        SlipDialog.getInstance().updateVersion(presenter.mContext, bean, data1 -> {
                            // Only 1 counts as accepting the update; any other value takes the
                            // cancel branch.
                            if (data1 == 1) {
                                //立即更新
                                presenter.isShowAdv = false;
                                // Both branches run the same download, progress and install steps,
                                // either at once or after the permission is granted through
                                // UpdatePermissionListener.
                                if (KbPermissionUtils.needRequestPermission()) {
                                    KbPermission.with(presenter.mContext)
                                            .requestCode(MainPresenter.REQUEST_CAMERA)
                                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            .callBack(new UpdatePermissionListener(this, title, seeUrl))
                                            .send();
                                } else {
                                    // Progress updates are posted through runOnUiThread, so the
                                    // dialog always changes on the UI thread whatever thread the
                                    // callback uses.
                                    DownloadUtil.downloadFile(title, presenter.mContext, seeUrl, true,
                                            progress -> presenter.mContext.runOnUiThread(() -> SlipDialog.getInstance().showDialogProgress(presenter.mContext, title, progress)),
                                            path -> {
                                                presenter.mContext.runOnUiThread(() -> SlipDialog.getInstance().showDialogProgress(presenter.mContext, title, 100));
                                                // The path argument is not used. The file name is
                                                // rebuilt from the root path and the title, for
                                                // example root + "/v2.apk" for the title v2.
                                                String fileName = DownloadUtil.getRootPath(presenter.mContext) + "/" + title + ".apk";
                                                ApkUtils.installApk(presenter.mContext, fileName);
                                                presenter.addAppstoreAuto();
                                            });
                                }
                            } else {
                                //取消
                                presenter.isShowAdv = true;
                                presenter.showAdv();
                            }
                        });
                    }else{
                        presenter.isShowAdv = true;
                        presenter.showAdv();
                    }
                } else {
                    presenter.isShowAdv = true;
                    presenter.showAdv();
                }
            } else {
                presenter.isShowAdv = true;
                presenter.showAdv();
            }
        } else if (response.getStatus().equals("403")) {
            // The stored user info is cleared before the dialog, so it is already gone whether or
            // not the user confirms.
            SPUtils.getInstance().clearData(presenter.mContext, "userInfo");
            // The two flags clear the existing task, so the login screen replaces every open
            // activity.
            SlipDialog.getInstance().exitOnlyOk(presenter.mContext, presenter.mContext.getResources().getString(R.string.login_403),
                    data1 -> presenter.mContext.nextActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }else{
            presenter.isShowAdv = true;
            presenter.showAdv();
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // Adding "" means a null message is logged as the text "null".
        Logcat.e(presenter.TAG,e.getMessage()+"");
        presenter.isShowAdv = true;
        presenter.showAdv();
    }

}
