// Stand-in for Logan (com.dianping.logan, a local log store with native code; not served): w() keeps a line (time, type, thread,
// text), f() appends the kept lines to the day's file (one file per day, yyyy-MM-dd, in the configured path;
// files older than the configured days are deleted), s() uploads a day's file with the given headers.
package com.dianping.logan;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Logan {
    private static final String TAG = "Logan";
    private static LoganConfig config;
    private static boolean debug;
    private static final List<String> pending = new ArrayList<>();

    private Logan() {
    }

    public static synchronized void init(LoganConfig loganConfig) {
        config = loganConfig;
        File dir = new File(config.path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
        }
        long oldest = System.currentTimeMillis() - config.day * 24L * 3600 * 1000;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.lastModified() < oldest && !file.delete()) {
                    Log.w(TAG, "cannot delete " + file);
                }
            }
        }
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static synchronized void w(String log, int type) {
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + "\t" + type + "\t"
                + Thread.currentThread().getName() + "\t" + log;
        pending.add(line);
        if (debug) {
            Log.d(TAG, line);
        }
    }

    /** Appends the kept lines to today's file. */
    public static synchronized void f() {
        if (config == null || pending.isEmpty()) {
            return;
        }
        File file = fileOf(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        if (file.length() >= config.maxFileSize) {
            pending.clear();
            return;
        }
        try (Writer out = new FileWriter(file, true)) {
            for (String line : pending) {
                out.write(line);
                out.write('\n');
            }
            pending.clear();
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
        }
    }

    public static synchronized File[] getAllLogFiles() {
        if (config == null) {
            return null;
        }
        return new File(config.path).listFiles(File::isFile);
    }

    /** The day files kept: date (yyyy-MM-dd) to size in bytes; null before init. */
    public static synchronized Map<String, Long> getAllFilesInfo() {
        File[] files = getAllLogFiles();
        if (files == null) {
            return null;
        }
        Map<String, Long> info = new HashMap<>();
        for (File file : files) {
            info.put(file.getName(), file.length());
        }
        return info;
    }

    /** Uploads the file of date (yyyy-MM-dd) to url, the headers as request headers; no file: no call. */
    public static void s(String url, String date, Map<String, String> headers, SendLogCallback callback) {
        File file;
        synchronized (Logan.class) {
            if (config == null) {
                return;
            }
            f();
            file = fileOf(date);
        }
        if (!file.isFile()) {
            return;
        }
        Request.Builder request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("binary/octet-stream"), file));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            callback.onLogSendCompleted(response.code(), body == null ? null : body.bytes());
        } catch (IOException e) {
            callback.onLogSendCompleted(-1, null);
        }
    }

    private static File fileOf(String date) {
        return new File(config.path, date);
    }
}
