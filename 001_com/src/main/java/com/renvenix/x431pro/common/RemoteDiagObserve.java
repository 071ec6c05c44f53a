package com.renvenix.x431pro.common;

import android.content.Context;

/**
 * The remote diagnosis ordered through the seller: its order (request id, publisher id), whether the
 * order's stop has arrived, and the state the diagnosis reached (updateStatue: 1 started, 3 ended,
 * 4 broken off).
 */
public class RemoteDiagObserve {
    public static Context mContext;
    private static String reqId;
    private static Long pubId;
    private static boolean reciveStop;
    private static int statue;

    public static void init(Context context, String requestId, Long publisherId, boolean stopped) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        reqId = requestId;
        pubId = publisherId;
        reciveStop = stopped;
        statue = 0;
    }

    public static void updateStatue(int state) {
        statue = state;
    }

    /** The order is over: nothing is observed until the next init. */
    public static void finish() {
        reqId = null;
        pubId = null;
        reciveStop = false;
        statue = 0;
    }

    public static boolean isReciveStop() {
        return reciveStop;
    }

    public static void setReciveStop(boolean stopped) {
        reciveStop = stopped;
    }
}
