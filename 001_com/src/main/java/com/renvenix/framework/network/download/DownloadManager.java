package com.renvenix.framework.network.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads files over HTTP, a few at a time. Each added file is fetched from its url (with its request
 * parameters as query) into its download folder; with breakpoint resume a partial file is continued.
 * Progress and results go to the callback.
 */
public class DownloadManager {
    private static final int MAX_CONNECTIONS = 3;
    private final Map<String, Future<?>> handlers = new ConcurrentHashMap<>();
    private ExecutorService executor = Executors.newFixedThreadPool(MAX_CONNECTIONS);
    private volatile DownLoadCallback callback;
    private volatile boolean running;
    private boolean matco;

    public void setMatco(boolean matco) {
        this.matco = matco;
    }

    public void setmSingleCallback(DownLoadCallback callback) {
        this.callback = callback;
    }

    public void setDownLoadCallback(DownLoadCallback callback) {
        this.callback = callback;
    }

    public boolean isRunning() {
        return running;
    }

    /** Whether the file is queued or being downloaded. */
    public boolean hasHandler(String fileName) {
        return fileName != null && handlers.containsKey(fileName);
    }

    public synchronized void addDownLoad(final DownloadParam param) {
        if (executor.isShutdown()) executor = Executors.newFixedThreadPool(MAX_CONNECTIONS);
        running = true;
        handlers.put(param.getFileName(), executor.submit(() -> {
            try {
                File file = download(param);
                synchronized (DownloadManager.this) {
                    handlers.remove(param.getFileName());
                }
                deliver(c -> c.onSuccess(param.getFileName(), file.getAbsolutePath()));
            } catch (Exception e) {
                synchronized (DownloadManager.this) {
                    handlers.remove(param.getFileName());
                }
                deliver(c -> c.onFailure(param.getFileName(), String.valueOf(e)));
            }
            synchronized (DownloadManager.this) {
                if (handlers.isEmpty()) running = false;
            }
        }));
    }

    /** Stops every download; partial files stay for a later resume. */
    public synchronized void close() {
        running = false;
        for (Future<?> f : handlers.values()) f.cancel(true);
        handlers.clear();
        executor.shutdownNow();
    }

    private File download(DownloadParam param) throws Exception {
        File dir = new File(param.getDownPath());
        if (!dir.exists() && !dir.mkdirs()) throw new java.io.IOException("cannot create " + dir);
        File target = new File(dir, param.getFileName());
        File part = new File(dir, param.getFileName() + ".tmp");
        long start = param.isEnableBreakpoint() && part.exists() ? part.length() : 0;
        String query = param.getParams() == null ? "" : param.getParams().getParamString();
        String url = param.getUrl() + (query.isEmpty() ? "" : (param.getUrl().contains("?") ? "&" : "?") + query);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (start > 0) conn.setRequestProperty("Range", "bytes=" + start + "-");
        int code;
        try {
            code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code);
            }
        } catch (Exception e) {
            conn.disconnect();
            throw e;
        }
        boolean append = code == HttpURLConnection.HTTP_PARTIAL;
        long total = (append ? start : 0) + Math.max(conn.getContentLength(), 0);
        if (total <= 0) total = param.getFileSize();
        long done = append ? start : 0;
        try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(part, append)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                if (Thread.currentThread().isInterrupted()) throw new InterruptedException("stopped");
                out.write(buf, 0, n);
                done += n;
                final int item = (int) done;
                final int all = (int) Math.max(total, done);
                deliver(c -> c.onLoading(param.getFileName(), item, all));
            }
        } finally {
            conn.disconnect();
        }
        if (target.exists()) target.delete();
        if (!part.renameTo(target)) throw new java.io.IOException("cannot rename " + part);
        return target;
    }

    private interface Delivery {
        void to(DownLoadCallback callback);
    }

    private void deliver(Delivery delivery) {
        final DownLoadCallback c = callback;
        if (c != null) c.handler.post(() -> delivery.to(c));
    }
}
