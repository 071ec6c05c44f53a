package com.evtavo.main.utils;

import android.os.SystemClock;

/** Tells a repeated tap (or update) from a fresh one by the time since the last that passed. */
public class FastClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;
    private static long lastTimeClick;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    public static synchronized boolean isFastTimeClick(int delay) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastTimeClick != 0 && now - lastTimeClick < delay;
        if (!fast) {
            lastTimeClick = now;
        }
        return fast;
    }
}
