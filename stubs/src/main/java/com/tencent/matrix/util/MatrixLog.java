// Stand-in for Tencent Matrix's MatrixLog: writes to the platform log.
package com.tencent.matrix.util;

import android.util.Log;

public class MatrixLog {
    private MatrixLog() {
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }
}
