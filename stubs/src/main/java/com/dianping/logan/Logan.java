package com.dianping.logan;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Logan log library (not served; the original is native): lines go to one
 * plain-text file per day ("yyyy-MM-dd") under the configured path, and s() posts a day's file to
 * a URL with the given headers.
 */
public class Logan {
    private static File sDir;
    private static Writer sWriter;
    private static String sDay;

    public static synchronized void init(LoganConfig config) {
        sDir = new File(config.path);
        sDir.mkdirs();
    }

    public static void setDebug(boolean debug) {
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Appends a line: time, type and text. */
    public static synchronized void w(String log, int type) {
        if (sDir == null) {
            return;
        }
        try {
            String day = today();
            if (sWriter == null || !day.equals(sDay)) {
                if (sWriter != null) {
                    sWriter.close();
                }
                sDay = day;
                sWriter = new FileWriter(new File(sDir, day), true);
            }
            sWriter.write(System.currentTimeMillis() + "\t" + type + "\t" + log + "\n");
        } catch (IOException ignored) {
            sWriter = null;
        }
    }

    /** Flushes what was written to disk. */
    public static synchronized void f() {
        try {
            if (sWriter != null) {
                sWriter.flush();
            }
        } catch (IOException ignored) {
        }
    }

    public static File[] getAllLogFiles() {
        return sDir == null ? null : sDir.listFiles();
    }

    /** Uploads the log file of that day on a worker thread and reports the HTTP answer. */
    public static void s(String url, String date, Map<String, String> headers, SendLogCallback callback) {
        new Thread(() -> {
            int code = -1;
            byte[] body = null;
            try {
                f();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestProperty("Content-Type", "binary/octet-stream");
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
                File file = new File(sDir, date);
                try (OutputStream out = conn.getOutputStream()) {
                    if (file.exists()) {
                        out.write(Files.readAllBytes(file.toPath()));
                    }
                }
                code = conn.getResponseCode();
                try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                    body = in == null ? null : in.readAllBytes();
                }
            } catch (IOException ignored) {
            }
            callback.onLogUpload(code, body);
        }, "logan-upload").start();
    }
}
