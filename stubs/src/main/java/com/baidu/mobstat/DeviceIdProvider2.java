package com.baidu.mobstat;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the device id of the Baidu statistics SDK (outside code, not served by a registry):
 * the Android id of the device, as IdProvider hands it on unchanged.
 */
public class DeviceIdProvider2 {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
