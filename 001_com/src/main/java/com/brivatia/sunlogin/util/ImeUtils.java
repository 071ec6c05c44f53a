package com.brivatia.sunlogin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

/**
 * The remote input switches the device to the SDK's input method; the one in use before is kept in the
 * preferences "sunlogin_ime" (key "last_ime") and restored here.
 */
public class ImeUtils {
    private static final String TAG = ImeUtils.class.getSimpleName();

    private ImeUtils() {
    }

    /**
     * Restores the saved input method, which needs the WRITE_SECURE_SETTINGS permission of a system app.
     *
     * @param clear forget the saved input method afterwards
     */
    public static void restoreInputMethod(Context context, boolean clear) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("sunlogin_ime", Context.MODE_PRIVATE);
        String lastIme = preferences.getString("last_ime", null);
        if (lastIme == null) {
            return;
        }
        try {
            if (!lastIme.equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))) {
                Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, lastIme);
            }
        } catch (SecurityException e) {
            Log.w(TAG, "restoreInputMethod: " + lastIme, e);
        }
        if (clear) {
            preferences.edit().remove("last_ime").apply();
        }
    }
}
