/*
 * Static logging helper that writes each message to the Android log at a chosen priority, under
 * the fixed tag USC or a caller's tag, then hands the same text to an optional LogSink. Output is
 * gated by the static enabled flag, which starts false, so nothing is written until a caller sets
 * it; the one-argument logError is the exception and writes regardless.
 */
package cn.gardario.utils;

import android.util.Log;

/**
 * 日志打印工具类
 * 
 */
public class UscLog {
    
    public static int logLevel;
    public static boolean enabled;

    public static final int SINK_LEVEL_VERBOSE = 0;
    public static final int SINK_LEVEL_INFO    = 1;
    public static final int SINK_LEVEL_DEBUG   = 2;
    public static final int SINK_LEVEL_WARN    = 3;

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_NONE = 5;
    private static LogSink sink;

    public final static String TAG = "USC";

    /**
     * Replaces the single sink; passing null stops forwarding without affecting Android log
     * output.
     */
    public static void setSink(LogSink newSink) {
        sink = newSink;
    }

    public static void logVerbose(String info) {
        if(enabled) {
            Log.v(TAG, info);
            dispatchToSink(info);
        }
    }

    public static void logVerbose(String tag, String info) {
        if(enabled) {
            Log.v(tag, info);
            dispatchToSink(info);
        }
    }

    public static void logInfo(String info) {
        if(enabled) {
            Log.i(TAG, info);
            dispatchToSink(info);
        }
    }

    public static void logInfo(String tag, String info) {
        if(enabled) {
            Log.i(tag, info);
            dispatchToSink(info);
        }
    }

    public static void logDebug(String info) {
        if(enabled) {
            Log.d(TAG, info);
            dispatchToSink(info);
        }
    }

    public static void logDebug(String tag, String info) {
        if(enabled) {
            Log.d(tag, info);
            dispatchToSink(info);
        }
    }

    public static void logWarn(String info) {
        if(enabled) {
            Log.w(TAG, info);
            dispatchToSink(info);
        }
    }

    public static void logWarn(String tag, String info) {
        if(enabled) {
            Log.w(tag, info);
            dispatchToSink(info);
        }
    }

    /**
     * Not gated by enabled, so these errors reach the log and sink even while logging is switched
     * off.
     */
    public static void logError(String info) {
        Log.e(TAG, info);
        dispatchToSink(info);
    }

    public static void logError(String tag, String info) {
    	if(enabled) {
    		Log.e(tag, info);
    		dispatchToSink(info);
    	}
    }

    private static void dispatchToSink(String message) {
        // Reads the field once so a concurrent setSink(null) between the null check and the call
        // cannot cause a NullPointerException.
        LogSink localSink = sink;
        if (localSink != null) {
            // Every level reaches the sink with the same two fixed arguments; only the text
            // differs, and the tag is not passed on.
            localSink.onLog(5, 2, message);
        }
    }
}
