package com.mibevik.expedition.cto;

import android.util.Log;

import com.elvatro.connection.ElvatroTrace;

/** Java side of the native engine's callbacks: the diagnose data log of the VCI traffic. */
public class CToJavaImplements {
    private static final String TAG = "CToJavaImplements";

    /** Logs a frame received from the VCI. */
    public static void recordReciveDataDiagnoseLog(byte[] data) {
        record("rx", data);
    }

    /** Logs a frame sent to the VCI. */
    public static void recordSendDataDiagnoseLog(byte[] data) {
        record("tx", data);
    }

    private static void record(String direction, byte[] data) {
        if (data == null) return;
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte value : data) hex.append(Character.forDigit((value >> 4) & 15, 16)).append(Character.forDigit(value & 15, 16));
        Log.i(TAG, direction + " " + hex);
        ElvatroTrace.record("vci", direction, "bytes=" + data.length + " hex=" + hex);
    }
}
