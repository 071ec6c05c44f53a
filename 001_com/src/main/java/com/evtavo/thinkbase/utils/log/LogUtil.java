package com.evtavo.thinkbase.utils.log;

import android.util.Log;

/** Debug and error lines of the modules, written to the Android log under the caller's tag. */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
