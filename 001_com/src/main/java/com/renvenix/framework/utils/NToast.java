package com.renvenix.framework.utils;

import android.content.Context;

/**
 * The app's toasts: those of com.evtavo.thinkbase.utils.NToast (inherited, so callers reach them through this
 * name), plus showInstanceToast, whose message replaces the toast on screen rather than queueing behind it.
 */
public class NToast extends com.evtavo.thinkbase.utils.NToast {

    public static void showInstanceToast(Context context, String msg) {
        showToast(context, msg, android.widget.Toast.LENGTH_SHORT, true);
    }
}
