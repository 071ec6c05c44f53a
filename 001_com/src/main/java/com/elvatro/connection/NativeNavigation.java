package com.elvatro.connection;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;

/** Navigation into the legacy engine's screens. */
final class NativeNavigation {
    private static final String LEGACY_MAIN = "com.renvenix.x431pro.activity.MainActivity";

    private NativeNavigation() {}

    /**
     * Brings a running legacy main screen to the front with its home page; false when none runs,
     * and the caller then starts the diagnosis entry itself.
     */
    static boolean home(Activity activity) {
        ActivityManager manager = activity.getSystemService(ActivityManager.class);
        if (manager == null) return false;
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ComponentName base = task.getTaskInfo().baseActivity;
            if (base != null && LEGACY_MAIN.equals(base.getClassName())) {
                activity.startActivity(new Intent().setComponent(base).putExtra("showHome", true)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                return true;
            }
        }
        return false;
    }
}
