/*
 * Downloads a file with Retrofit into an xxy folder in the app's external cache, saved as .apk or
 * .pdf. The static downloadFile splits a full URL into one of two base URLs and a relative path,
 * then builds an instance bound to that base. It wraps the caller's progress and path listeners
 * and an optional loading dialog. The instance downloadFile picks the target file and downFile
 * enqueues the request. writeFile2Disk then copies the response on a new thread and reports to the
 * DownloadListener. mFile and mFilePath are set before the request and read when the response is
 * written, so a second download on one instance replaces the first one's target.
 */
package com.peltavio.xxy.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.peltavio.xxy.base.ClickStringListener;
import com.peltavio.xxy.base.ProgressListener;
import com.peltavio.xxy.utils.Logcat;
import com.peltavio.xxy.views.SlipDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 下载文件
 */


public class DownloadUtil {

    private static final String TAG = "DownloadUtil";
    private Call<ResponseBody> mCall;
    private File mFile;

    private String mFilePath;
    private Thread mThread;
    protected ApiInterface mApi;

    /**
     * The base URL given here is the one Retrofit resolves the relative path in downFile against.
     */
    public DownloadUtil(String url) {
        if (mApi == null) {
            mApi = ApiHelper.getInstance().buildRetrofit(url).createService(ApiInterface.class);
        }
    }

    public static String getRootPath(Context context) {
        return context.getExternalCacheDir() + "/xxy";
    }

    /**
     * 下载文件
     *
     * @param url 请求的地址
     */
    public void downloadFile(Context context, String name, String url, boolean download,
                             final DownloadListener downloadListener) {
        String rootPath = getRootPath(context);
        // If the directory cannot be created, mFilePath is not set, so on a new instance it stays
        // null and the check below stops the download.
        if (FileUtils.createOrExistsDir(rootPath)) {
            // true saves an APK and false a PDF; for example the name guide gives
            // <root>/guide.pdf.
            if (download) {
                mFilePath = rootPath + "/" + name + ".apk";
            } else {
                mFilePath = rootPath + "/" + name + ".pdf";
            }

        }
        if (TextUtils.isEmpty(mFilePath)) {
            Log.e(TAG, "downloadVideo: 存储路径为空了");
            return;
        }
        mFile = new File(mFilePath);
        // Both branches call downFile, and only the first checks that the service exists. A file
        // that already exists is downloaded again, and writeFile2Disk decides by size whether to
        // skip it.
        if (!FileUtils.isFileExists(mFile) && FileUtils.createOrExistsFile(mFile)) {
            if (mApi == null) {
                Log.e(TAG, "downloadVideo: 下载接口为空了");
                return;
            }
            //下载
            downFile(url, downloadListener);
        } else {
            //文件已存在时仍然下载，写入前会比较文件大小
            downFile(url, downloadListener);

        }
    }

    public void downFile(String url, DownloadListener downloadListener) {
        mCall = mApi.downloadFile(url);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // On Android, Retrofit calls onResponse on the main thread, so the body stream is
                // read on a separate thread.
                mThread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (response.body() != null) {
                            writeFile2Disk(response, mFile, downloadListener);
                        } else {
                            // Retrofit gives no body for an error response, so that case is
                            // reported as a failure.
                            downloadListener.onFailure();
                            Logcat.e("DownloadUtil", "response.body() == null");
                        }
                    }
                };

                mThread.start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                downloadListener.onFailure();
            }
        });
    }

    /**
     * 将数据流保存到磁盘中
     */
    private void writeFile2Disk(Response<ResponseBody> response, File file, DownloadListener downloadListener) {
        downloadListener.onStart();

        long currentLength = 0;
        OutputStream os = null;

        InputStream is = response.body().byteStream();
        long totalLength = response.body().contentLength();
        // If the server states a length and the file on disk is already at least that long, the
        // download counts as finished and the stream is not read. For example, a 2048-byte file
        // and a 2048-byte body finish at once.
        if (totalLength > 0 && file.length() >= totalLength) {
            response.body().close();
            downloadListener.onFinish(mFilePath);
            return;
        }
        try {
            // Opening the stream truncates the file, so any earlier partial content is rewritten
            // from the start.
            os = new FileOutputStream(file);
            byte data[] = new byte[1024];
            int len;
            while ((len = is.read(data)) != -1) {
                os.write(data, 0, len);
                currentLength += len;
                // Progress is the whole-number percent of the stated length; for example, 512 of
                // 2048 bytes gives 25.
                downloadListener.onProgress((int) (100 * currentLength / totalLength));
                // Finish is reported once the bytes written reach the stated length, because only
                // then does the truncated percent reach 100.
                if ((int) (100 * currentLength / totalLength) == 100) {
                    downloadListener.onFinish(mFilePath);
                }
            }
            // When no positive length was stated, finish is reported after the stream ends.
            if (totalLength <= 0) {
                downloadListener.onFinish(mFilePath);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            downloadListener.onFailure();
        } catch (IOException e) {
            e.printStackTrace();
            downloadListener.onFailure();
        } finally {
            // Both streams are closed whether the copy succeeded or failed, and close errors are
            // only logged.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void downloadFile(String name, Context context, String url, boolean download,
                                    ProgressListener progressListener, ClickStringListener clickStringListener) {
        String baseUrl;
        // The base is chosen by prefix and removed from the URL. What remains is the relative path
        // that Retrofit resolves against that base.
        if (url.startsWith("https://files.example/")) {
            baseUrl = "https://files.example/";
        } else {
            baseUrl = "https://videos.example/";
        }
        String path = url.replace(baseUrl, "");
        DownloadUtil downloadUtil = new DownloadUtil(baseUrl);
        AlertDialog loadingDialog = null;
        // A loading dialog is shown only for PDFs; APK downloads show progress through the
        // progress listener.
        if (!download) {
            loadingDialog = SlipDialog.getInstance().loadingDialog(context);
        }

        AlertDialog finalLoadingDialog = loadingDialog;
        downloadUtil.downloadFile(context, name, path, download, new DownloadListener() {
            @Override
            public void onStart() {
                Logcat.e(TAG, "onStart");
            }

            @Override
            public void onProgress(int progress) {
                Logcat.e(TAG, "onProgress = " + progress);
                if (progressListener != null) {
                    progressListener.progress(progress);
                }
            }

            @Override
            public void onFinish(String pdf) {
                Logcat.e(TAG, "onFinish");
                if (finalLoadingDialog != null) {
                    finalLoadingDialog.dismiss();
                }
                Logcat.e(TAG, "localPath = " + pdf);
                if (clickStringListener != null) {
                    clickStringListener.clickStringListener(pdf);
                }

            }

            @Override
            public void onFailure() {
                if (finalLoadingDialog != null) {
                    finalLoadingDialog.dismiss();
                }
                Logcat.e(TAG, "onFailure");
            }
        });
    }
}
