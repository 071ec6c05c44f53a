/*
 * Logs any uncaught throwable at info level: first its message, then the stack text that
 * collectCrashInfo builds. collectCrashInfo also logs that same text, so each crash is written to
 * the log twice.
 */
package com.brivatia.sunlogin.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "KnoxSDK";

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        String crashInfo = collectCrashInfo(e);
        Log.i(TAG, "[samsung] runtime exception: " + e.getMessage());
        Log.i(TAG, "[samsung] StackTrace: " + crashInfo);
    }

    // Builds the stack trace text of the throwable and each of its causes.
    private String collectCrashInfo(Throwable tr) {
        // A null throwable gives an empty string instead of throwing.
        if (tr == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter writer = new PrintWriter(sw);
        tr.printStackTrace(writer);
        // Follows getCause links until one returns null, writing each cause into the same buffer.
        for (Throwable cause = tr.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(writer);
        }
        String info = sw.toString();
        Log.i(TAG, "crash info: " + info);
        // The buffer's text has already been read into info, so closing the writer here loses
        // nothing.
        writer.close();
        return info;
    }
}
