package com.renvenix.x431pro.activity.pay.alipay;

import com.daltania.util.Base64Util;

/** Base64 for the Alipay order signature and result (the codec of com.daltania.util.Base64Util). */
public final class Base64 {
    private Base64() {
    }

    public static String encode(byte[] data) {
        return Base64Util.encode(data);
    }

    public static byte[] decode(String data) {
        return Base64Util.decode(data);
    }
}
