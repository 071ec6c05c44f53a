package com.renvenix.golo3.tools;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Small helpers of the golo modules.
 */
public class Utils {
    /** Taps closer together than this are dropped. */
    private static final long CLICK_INTERVAL = 500L;
    private static long lastClickTime;

    /** Reads a properties file and closes the stream. */
    public static Properties loadProperty(InputStream in) throws IOException {
        Properties properties = new Properties();
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        return properties;
    }

    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    /** True when this tap follows the previous one too quickly. */
    public static synchronized boolean isTooWorryClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
