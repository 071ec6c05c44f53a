package com.renvenix.framework.utils;

import android.content.Context;
import android.widget.Toast;

/** Toasts; showInstanceToast reuses one toast so repeated messages replace each other. */
public class NToast {
    private static Toast instance;

    public static void shortToast(Context context, String msg) { showToast(context, msg, Toast.LENGTH_SHORT); }
    public static void shortToast(Context context, int resId) { showToast(context, context.getString(resId), Toast.LENGTH_SHORT); }
    public static void longToast(Context context, String msg) { showToast(context, msg, Toast.LENGTH_LONG); }
    public static void longToast(Context context, int resId) { showToast(context, context.getString(resId), Toast.LENGTH_LONG); }

    public static void showToast(Context context, String msg, int duration) {
        if (context == null || msg == null) return;
        Toast.makeText(context, msg, duration).show();
    }

    public static void showInstanceToast(Context context, String msg) {
        if (context == null || msg == null) return;
        if (instance != null) instance.cancel();
        instance = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        instance.show();
    }
}
