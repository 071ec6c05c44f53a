package com.baidu.mobstat;

import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public final class Logger2 {

    /**
     * With the default ASSERT threshold, the DEBUG, WARN and ERROR calls below print nothing until
     * level is lowered.
     */
    public static int level = Log.ASSERT;

    public static void logVerbose(String msg) {
        AppMethodBeat.i(137324);
        // The verbose methods log at DEBUG, not VERBOSE, so a level of VERBOSE or DEBUG enables
        // them.
        printLog(Log.DEBUG, msg);
        AppMethodBeat.o(137324);
    }

    public static void logVerboseThrowable(Throwable thr) {
        AppMethodBeat.i(137325);
        printLog(Log.DEBUG, stackTraceToString(thr));
        AppMethodBeat.o(137325);
    }

    public static void logVerboseWithThrowable(String msg, Throwable thr) {
        AppMethodBeat.i(137326);
        printLog(Log.DEBUG, msg + "\n" + stackTraceToString(thr));
        AppMethodBeat.o(137326);
    }

    public static void logWarn(String msg) {
        AppMethodBeat.i(137327);
        printLog(Log.WARN, msg);
        AppMethodBeat.o(137327);
    }

    public static void logWarnThrowable(Throwable thr) {
        AppMethodBeat.i(137328);
        printLog(Log.WARN, stackTraceToString(thr));
        AppMethodBeat.o(137328);
    }

    public static void logError(String msg) {
        AppMethodBeat.i(137329);
        printLog(Log.ERROR, msg);
        AppMethodBeat.o(137329);
    }

    public static void logErrorThrowable(Throwable thr) {
        AppMethodBeat.i(137330);
        printLog(Log.ERROR, stackTraceToString(thr));
        AppMethodBeat.o(137330);
    }

    /**
     * Null yields an empty string. So does an UnknownHostException anywhere in the cause chain,
     * even with a different top-level exception.
     */
    private static String stackTraceToString(Throwable thr) {
        AppMethodBeat.i(137331);
        if (thr == null) {
            AppMethodBeat.o(137331);
            return "";
        }
        // Network-unreachable failures are not worth a stack trace
        Throwable tmp = thr;
        while (tmp != null) {
            if (tmp instanceof UnknownHostException) {
                AppMethodBeat.o(137331);
                return "";
            }
            tmp = tmp.getCause();
        }
        StringWriter writer = new StringWriter();
        thr.printStackTrace(new PrintWriter(writer));
        String details = writer.toString();
        AppMethodBeat.o(137331);
        return details;
    }

    private static void printLog(int priority, String msg) {
        AppMethodBeat.i(137332);
        if (isLoggable(priority)) {
            Log.println(priority, getTag(), msg);
        }
        AppMethodBeat.o(137332);
    }

    private static boolean isLoggable(int priority) {
        // Android priorities rise from VERBOSE (2) to ASSERT (7). A level above ASSERT silences
        // every method here.
        return priority >= level;
    }

    private static String getTag() {
        return "sdkstat";
    }

}
