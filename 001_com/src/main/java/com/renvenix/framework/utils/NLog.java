package com.renvenix.framework.utils;

import android.util.Log;

import com.renvenix.x431pro.activity.GDApplication;

/** The app's log: messages go to logcat; debug and info only when the build's debug setting is on. */
public class NLog {
    private static final String TAG = "NLog";

    private static Boolean debug;

    public static boolean isDebug() {
        return debug != null ? debug : GDApplication.getDebug();
    }

    /** Switches debug and info messages on or off for this run, whatever the build's setting. */
    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void d(String msg) { d(TAG, msg); }
    public static void d(String tag, String msg) { if (isDebug()) Log.d(tag, String.valueOf(msg)); }
    public static void d(String tag, Object... msgs) {
        if (!isDebug()) return;
        StringBuilder sb = new StringBuilder();
        for (Object o : msgs) sb.append(o);
        Log.d(tag, sb.toString());
    }
    public static void d(String tag, Throwable e) { if (isDebug()) Log.d(tag, String.valueOf(e), e); }

    public static void i(String msg) { i(TAG, msg); }
    public static void i(String tag, String msg) { if (isDebug()) Log.i(tag, String.valueOf(msg)); }

    public static void w(String msg) { w(TAG, msg); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }

    public static void wxt(String msg) { d("wxt", msg); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String msg) { e(TAG, msg); }
    public static void e(Throwable e) { Log.e(TAG, String.valueOf(e), e); }
    public static void e(String tag, Throwable e) { Log.e(tag, String.valueOf(e), e); }
}
