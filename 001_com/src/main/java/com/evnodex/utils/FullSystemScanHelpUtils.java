package com.evnodex.utils;

import android.content.Context;

/**
 * Follows a full system scan started on its own (diagnose input type "5"): start() when the scan
 * begins, stop() when diagnosis ends it, release() to let go of the screen. isOver() tells the
 * scan's print screen whether the run has ended.
 */
public class FullSystemScanHelpUtils {
    private static FullSystemScanHelpUtils instance;

    private Context context;
    private boolean running;

    public static synchronized FullSystemScanHelpUtils getInstance() {
        if (instance == null) {
            instance = new FullSystemScanHelpUtils();
        }
        return instance;
    }

    public synchronized void start(Context context) {
        this.context = context;
        running = true;
    }

    public synchronized void stop() {
        running = false;
    }

    public synchronized void release() {
        context = null;
    }

    public synchronized boolean isOver() {
        return !running;
    }
}
