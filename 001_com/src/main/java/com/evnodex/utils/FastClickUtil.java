package com.evnodex.utils;

import android.os.SystemClock;

/**
 * Tells a second tap that follows the last accepted one too closely (a double tap) from a real one.
 */
public class FastClickUtil {

    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when the previous accepted click was less than half a second ago; otherwise this click
     * is accepted and remembered.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
