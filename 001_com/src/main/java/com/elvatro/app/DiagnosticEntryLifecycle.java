/*
 * Dismisses a dialog only while both it and its activity are live: the activity is not finishing
 * or destroyed, both windows exist with attached decor views, and the dialog is showing. Returns
 * true only when dismiss completed without an IllegalArgumentException, so callers can tell
 * whether the dialog was really closed.
 */
package com.elvatro.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

public final class DiagnosticEntryLifecycle {
    private DiagnosticEntryLifecycle() {
    }

    public static boolean complete(Activity activity, Dialog dialog) {
        if (activity == null || dialog == null || activity.isFinishing()
                || activity.isDestroyed()) {
            return false;
        }
        Window activityWindow = activity.getWindow();
        Window dialogWindow = dialog.getWindow();
        if (activityWindow == null || dialogWindow == null
                || !activityWindow.getDecorView().isAttachedToWindow()
                || !dialogWindow.getDecorView().isAttachedToWindow()
                || !dialog.isShowing()) {
            return false;
        }
        try {
            dialog.dismiss();
            return true;
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }
}
