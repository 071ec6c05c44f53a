package com.evnodex.TCPrinter.utils;

import android.util.Log;

/**
 * 打印机模块日志: d/i/e go to logcat, f also goes to the printer's log file through TCLogManager,
 * d_bytes logs a buffer as hex.
 */
public class TCLog {

    private static final TCLogManager.LogOwner OWNER = new TCLogManager.LogOwner("TCPrinter", "TCPrinter", 3);

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void f(String tag, String msg) {
        Log.e(tag, msg);
        TCLogManager.write(OWNER, "F", tag + " " + msg);
    }

    public static void d_bytes(String tag, String msg, byte[] bytes) {
        Log.d(tag, msg + " " + (bytes == null ? "null" : PrinterDataTools.bytesToHexString(bytes, bytes.length)));
    }
}
