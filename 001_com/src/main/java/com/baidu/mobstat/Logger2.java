/*
 * Static logger that writes every message under one fixed tag through Log.println and drops any
 * message whose priority is below the public level threshold; the throwable variants first turn
 * the stack trace into text.
 */
package com.baidu.mobstat;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public final class Logger2 {

    /**
     * The default ASSERT sits above DEBUG, WARN and ERROR, so nothing is printed until this is
     * lowered, for example to Log.DEBUG to see all messages.
     */
    public static int level = Log.ASSERT;

    public static void logVerbose(String msg) {
        // The verbose methods log at DEBUG priority, not VERBOSE.
        printLog(Log.DEBUG, msg);
    }

    public static void logVerboseThrowable(Throwable thr) {
        printLog(Log.DEBUG, stackTraceToString(thr));
    }

    public static void logVerboseWithThrowable(String msg, Throwable thr) {
        printLog(Log.DEBUG, msg + "\n" + stackTraceToString(thr));
    }

    public static void logWarn(String msg) {
        printLog(Log.WARN, msg);
    }

    public static void logWarnThrowable(Throwable thr) {
        printLog(Log.WARN, stackTraceToString(thr));
    }

    public static void logError(String msg) {
        printLog(Log.ERROR, msg);
    }

    public static void logErrorThrowable(Throwable thr) {
        printLog(Log.ERROR, stackTraceToString(thr));
    }

    private static String stackTraceToString(Throwable thr) {
        if (thr == null) {
            return "";
        }
        // Network-unreachable failures are not worth a stack trace
        Throwable tmp = thr;
        // Walks the whole cause chain, so an UnknownHostException wrapped at any depth still
        // yields an empty string.
        while (tmp != null) {
            if (tmp instanceof UnknownHostException) {
                return "";
            }
            tmp = tmp.getCause();
        }
        StringWriter writer = new StringWriter();
        thr.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    private static void printLog(int priority, String msg) {
        if (isLoggable(priority)) {
            Log.println(priority, getTag(), msg);
        }
    }

    private static boolean isLoggable(int priority) {
        // Priorities are compared as numbers, so whenever WARN passes, ERROR passes too.
        return priority >= level;
    }

    private static String getTag() {
        return "sdkstat";
    }

}
