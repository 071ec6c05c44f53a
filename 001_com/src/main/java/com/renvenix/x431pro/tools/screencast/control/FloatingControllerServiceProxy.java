package com.renvenix.x431pro.tools.screencast.control;

import android.content.Context;
import android.content.Intent;

/** Shows or hides the floating recording control (FloatingControllerService). */
public class FloatingControllerServiceProxy {
    private final Context mContext;

    public FloatingControllerServiceProxy(Context context) {
        mContext = context;
    }

    public void start(Context context) {
        context.startService(new Intent(context, FloatingControllerService.class));
    }

    public void stop(Context context) {
        context.stopService(new Intent(context, FloatingControllerService.class));
    }
}
