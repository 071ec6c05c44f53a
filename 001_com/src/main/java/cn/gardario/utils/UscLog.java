package cn.gardario.utils;

import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 日志打印工具类
 * 
 */
public class UscLog {
    
    /**
     * enabled starts false, so nothing is logged until it is set, except by the one-argument
     * logError. logLevel is not read by any method here.
     */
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

    public static void setSink(LogSink newSink) {
        sink = newSink;
    }

    public static void logVerbose(String info) {
        AppMethodBeat.i(21569);
        if(enabled) {
            Log.v(TAG, info);
            dispatchToSink(info);
        }
        AppMethodBeat.o(21569);
    }

    public static void logVerbose(String tag, String info) {
        AppMethodBeat.i(21567);
        if(enabled) {
            Log.v(tag, info);
            dispatchToSink(info);
        }
        AppMethodBeat.o(21567);
    }

    public static void logInfo(String info) {
        AppMethodBeat.i(21571);
        if(enabled) {
            Log.i(TAG, info);
            dispatchToSink(info);
        }
        AppMethodBeat.o(21571);
    }

    public static void logInfo(String tag, String info) {
        AppMethodBeat.i(21570);
        if(enabled) {
            Log.i(tag, info);
            dispatchToSink(info);
        }
        AppMethodBeat.o(21570);
    }

    public static void logDebug(String info) {
        AppMethodBeat.i(21573);
        if(enabled) {
            Log.d(TAG, info);
            dispatchToSink(info);
        }
        AppMethodBeat.o(21573);
    }

    public static void logDebug(String tag, String info) {
        AppMethodBeat.i(21572);
        if(enabled) {
            Log.d(tag, info);
            dispatchToSink(info);
        }
        AppMethodBeat.o(21572);
    }

    public static void logWarn(String info) {
        AppMethodBeat.i(21575);
        if(enabled) {
            Log.w(TAG, info);
            dispatchToSink(info);
        }
        AppMethodBeat.o(21575);
    }

    public static void logWarn(String tag, String info) {
        AppMethodBeat.i(21574);
        if(enabled) {
            Log.w(tag, info);
            dispatchToSink(info);
        }
    	AppMethodBeat.o(21574);
    }

    /**
     * This overload ignores enabled and always logs and dispatches, while the two-argument
     * logError obeys it.
     */
    public static void logError(String info) {
        AppMethodBeat.i(21578);
        Log.e(TAG, info);
        dispatchToSink(info);
        AppMethodBeat.o(21578);
    }

    public static void logError(String tag, String info) {
        AppMethodBeat.i(21576);
    	if(enabled) {
    		Log.e(tag, info);
    		dispatchToSink(info);
    	}
        AppMethodBeat.o(21576);
    }

    /**
     * Reading sink once into a local keeps a concurrent setSink(null) between the check and the
     * call from causing a NullPointerException.
     */
    private static void dispatchToSink(String message) {
        AppMethodBeat.i(21568);
        LogSink localSink = sink;
        if (localSink != null) {
            // The sink gets the same fixed arguments whatever the level, and never the tag.
            localSink.onLog(5, 2, message);
        }
        AppMethodBeat.o(21568);
    }
}
