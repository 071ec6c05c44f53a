/*
 * Passes device-ID requests unchanged to DeviceIdProvider2, giving callers one entry point.
 */
package com.baidu.mobstat;

import android.content.Context;

public class IdProvider {

    private static final String tag;

    static {
        tag = IdProvider.class.getSimpleName();
    }

    public static String getDeviceId(Context context) {
        return DeviceIdProvider2.getDeviceId(context);
    }

}
