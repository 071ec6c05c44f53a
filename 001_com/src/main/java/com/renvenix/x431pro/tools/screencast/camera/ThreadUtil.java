package com.renvenix.x431pro.tools.screencast.camera;

import android.os.Handler;
import android.os.HandlerThread;

/** One background thread for the screencast's service calls, run in the order they are posted. */
public final class ThreadUtil {
    private static Handler workThreadHandler;

    private ThreadUtil() {
    }

    public static synchronized Handler getWorkThreadHandler() {
        if (workThreadHandler == null) {
            HandlerThread thread = new HandlerThread("screencast-work");
            thread.start();
            workThreadHandler = new Handler(thread.getLooper());
        }
        return workThreadHandler;
    }
}
