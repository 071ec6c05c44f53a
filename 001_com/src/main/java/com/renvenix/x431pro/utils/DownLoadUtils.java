/*
 * Downloads a URL asynchronously through OkHttp, streaming the body into saveFile plus a "temp"
 * suffix and renaming it to saveFile once the stream ends. Results reach DownLoadListener on
 * OkHttp's callback thread, not the caller's. setCancle stops the copy loop between chunks;
 * downLoad clears the flag when it starts.
 */
package com.renvenix.x431pro.utils;

import com.renvenix.framework.utils.NLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadUtils {
    private OkHttpClient okHttpClient;
    /**
     * Volatile, so a cancel set on another thread is seen by the callback's copy loop.
     */
    private volatile boolean isCancle = false;

    public DownLoadUtils() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * Download file
     */
    public void downLoad(final String url, final String saveFile, final DownLoadListener listener) {
        isCancle = false;
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            // Stream state for this one request lives in the callback so that the finally block
            // can close it.
            InputStream is = null;
            byte[] buf = new byte[2048];
            int len = 0;
            FileOutputStream fos = null;

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onDownloadFailed(url);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    NLog.e("msp", "Code: " + response.code() + "  " + Thread.currentThread().toString());
                    // Any status other than 200 counts as failure, and the body is closed before
                    // returning.
                    if (response.code() != HttpURLConnection.HTTP_OK) {
                        response.body().close();
                        if (listener != null) {
                            listener.onDownloadFailed(url);
                        }
                        return;
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(saveFile + "temp");
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        // Cancelling returns without any listener call; the finally block still
                        // closes both streams.
                        if (isCancle) {
                            return;
                        }
                        fos.write(buf, 0, len);
                        sum += len;
                        // The percentage is bytes so far over Content-Length; for example, 1024 of
                        // 4096 gives 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (listener != null) {
                            listener.onDownloading(url, progress);
                        }
                    }
                    fos.flush();
                    // The rename happens only after the whole body is written and flushed, so a
                    // partial download stays under the temp name.
                    File rename = new File(saveFile + "temp");
                    rename.renameTo(new File(saveFile));
                    if (listener != null) {
                        listener.onDownloadSuccess(url, saveFile);
                    }
                } catch (Exception e) {
                    // Exceptions from reading or writing are reported as a failure instead of
                    // being thrown.
                    if (listener != null) {
                        listener.onDownloadFailed(url);
                    }
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    public interface DownLoadListener {
        void onDownloadSuccess(String url, String path);

        void onDownloading(String url, int progress);

        void onDownloadFailed(String url);
    }

    public void setCancle(boolean value) {
        isCancle = value;
    }
}
