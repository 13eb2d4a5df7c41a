/*
 * Callbacks for one download: start, percent progress, local path on finish, and failure.
 */
package com.peltavio.xxy.download;

public interface DownloadListener {

    void onStart();

    void onProgress(int progress);

    void onFinish(String path);//下载完成返回路径

    void onFailure();//下载失败
}
