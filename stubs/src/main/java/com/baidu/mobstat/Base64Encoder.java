package com.baidu.mobstat;

import android.util.Base64;

/** Stand-in for the Baidu statistics SDK's Base64 encoder (outside code): standard Base64 on one line. */
public class Base64Encoder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
