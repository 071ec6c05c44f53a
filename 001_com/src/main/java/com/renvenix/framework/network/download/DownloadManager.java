package com.renvenix.framework.network.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files one after another: each is posted (its form parameters as the body) to its
 * address and written to downPath/fileName, resumed from the part already there when the
 * parameter asks for it. Progress and results go to the single callback and the general one.
 */
public class DownloadManager {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Set<String> pending = Collections.synchronizedSet(new HashSet<String>());
    private volatile DownLoadCallback singleCallback;
    private volatile DownLoadCallback downLoadCallback;
    private volatile boolean closed;
    private boolean matco;

    public void setMatco(boolean matco) {
        this.matco = matco;
    }

    public void setmSingleCallback(DownLoadCallback callback) {
        this.singleCallback = callback;
    }

    public void setDownLoadCallback(DownLoadCallback callback) {
        this.downLoadCallback = callback;
    }

    public boolean isRunning() {
        return !closed && !pending.isEmpty();
    }

    /** Whether the file is still waiting or being downloaded. */
    public boolean hasHandler(String fileName) {
        return pending.contains(fileName);
    }

    public void addDownLoad(final DownloadParam param) {
        pending.add(param.getFileName());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!closed) {
                        download(param);
                    }
                } finally {
                    pending.remove(param.getFileName());
                }
            }
        });
    }

    /** Stops after the current block; later downloads are dropped. */
    public void close() {
        closed = true;
        executor.shutdownNow();
    }

    private void download(final DownloadParam param) {
        File file = new File(param.getDownPath(), param.getFileName());
        long start = System.currentTimeMillis();
        long done = param.isEnableBreakpoint() && file.exists() ? file.length() : 0;
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(param.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            if (param.getParams() != null && !param.getParams().getParams().isEmpty()) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream body = connection.getOutputStream()) {
                    body.write(param.getParams().getParamString().getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                failure(param, "HTTP " + code);
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long total = (append ? done : 0) + Math.max(connection.getContentLength(), 0);
            if (total <= 0) {
                total = param.getFileSize();
            }
            done = append ? done : 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (closed) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    final int loaded = (int) done;
                    final int length = (int) Math.max(total, done);
                    post(new Action() {
                        public void run(DownLoadCallback callback) {
                            callback.onLoading(param.getFileName(), loaded, length);
                        }
                    });
                }
            }
            final int seconds = (int) ((System.currentTimeMillis() - start) / 1000);
            final String path = file.getPath();
            post(new Action() {
                public void run(DownLoadCallback callback) {
                    callback.onSaveDownLoadLog(0, seconds, "", param.getVersionNo());
                    callback.onSuccess(param.getFileName(), path);
                }
            });
        } catch (Exception e) {
            failure(param, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void failure(final DownloadParam param, final String message) {
        post(new Action() {
            public void run(DownLoadCallback callback) {
                callback.onFailure(param.getFileName(), message);
            }
        });
    }

    private interface Action {
        void run(DownLoadCallback callback);
    }

    private void post(final Action action) {
        for (final DownLoadCallback callback : new DownLoadCallback[]{singleCallback, downLoadCallback}) {
            if (callback != null) {
                callback.post(new Runnable() {
                    @Override
                    public void run() {
                        action.run(callback);
                    }
                });
            }
        }
    }
}
