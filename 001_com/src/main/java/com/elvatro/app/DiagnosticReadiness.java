/*
 * Gates an activity's entry into diagnostics: prepare returns false when the caller may go on, and
 * true when entry is handled here. Going on needs the stored adapter serial to match the one just
 * admitted for this activity, with no update service running. Otherwise a cloud readiness check
 * runs on a dedicated handler thread, and complete receives its outcome on the main thread. On
 * success complete puts the serial in ADMITTED and calls the activity's openDiagnostics, so a
 * re-entered prepare finds it and returns false; otherwise it opens the updates screen or shows an
 * error dialog.
 */
package com.elvatro.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.elvatro.connection.ElvatroCloud;
import com.elvatro.connection.ElvatroUpdateService;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.WeakHashMap;

final class DiagnosticReadiness {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Handler WORKER = worker();
    /**
     * PENDING maps an activity to the token of its current check, and ADMITTED to a serial cleared
     * for one entry; both are weak-keyed so closed activities can be collected.
     */
    private static final WeakHashMap<Activity, Object> PENDING = new WeakHashMap<>();
    private static final WeakHashMap<Activity, String> ADMITTED = new WeakHashMap<>();

    private static Handler worker() {
        HandlerThread thread = new HandlerThread("ZENREDOR-diagnostic-readiness");
        thread.start();
        return new Handler(thread.getLooper());
    }

    /**
     * Yields an empty string when no serial is stored, and prepare never admits an empty binding.
     */
    private static String binding(Context c) {
        return c.getSharedPreferences("ELVATRO_ADAPTER",
                Context.MODE_PRIVATE).getString("serial", "");
    }

    static boolean prepare(Activity activity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("UI entry required");
        }
        String binding = binding(activity);
        // remove makes an admission single-use: a later prepare for the same activity starts a new
        // check.
        String admitted = ADMITTED.remove(activity);
        if (!binding.isEmpty() && binding.equals(admitted)
                && !ElvatroUpdateService.running()) {
            return false;
        }
        // Returns true without a new check while the activity is ending or a check is already
        // pending, so repeated taps start only one.
        if (activity.isFinishing() || activity.isDestroyed() || PENDING.containsKey(activity)) {
            return true;
        }
        Object token = new Object();
        PENDING.put(activity, token);
        final Context context = activity.getApplicationContext();
        final WeakReference<Activity> reference = new WeakReference<>(activity);
        final String bound = binding;
        Toast.makeText(activity, "Diagnosedaten werden geprüft …", Toast.LENGTH_SHORT).show();
        if (!WORKER.post(() -> {
            boolean ready = false;
            Throwable failure = null;
            try {
                // The binding is read again on the worker; if it changed or an update is running,
                // ready stays false.
                if (bound.equals(binding(context)) && !ElvatroUpdateService.running()) {
                    ready = ElvatroCloud.ready(context);
                }
            } catch (Throwable thrown) {
                failure = thrown;
            }
            boolean outcome = ready;
            Throwable error = failure;
            // Only a weak reference crosses threads; if the activity has been collected, complete
            // receives null and returns.
            MAIN.post(() -> complete(reference.get(), token, bound, outcome, error));
        })) {
            // post fails when the looper is quitting; the entry is cleared so a later prepare can
            // try again.
            PENDING.remove(activity);
            failed(activity, new IllegalStateException("Readiness worker stopped"));
        }
        return true;
    }

    private static void complete(Activity activity, Object token, String expected,
                                 boolean ready, Throwable failure) {
        // A token mismatch means this check was replaced or cleared, so its outcome is dropped.
        if (activity == null || PENDING.get(activity) != token) return;
        PENDING.remove(activity);
        // The outcome is discarded if the stored serial changed while the check ran.
        if (activity.isFinishing() || activity.isDestroyed()
                || !expected.equals(binding(activity))) {
            return;
        }
        if (failure != null) {
            failed(activity, failure);
        } else if (ready && !ElvatroUpdateService.running()) {
            /* Admit the checked binding for the re-entry through openDiagnostics;
               it is cleared again afterwards. */
            ADMITTED.put(activity, expected);
            try {
                Method open = activity.getClass().getDeclaredMethod("openDiagnostics");
                open.setAccessible(true);
                open.invoke(activity);
            } catch (Throwable exception) {
                try {
                    failed(activity, exception);
                } finally {
                    ADMITTED.remove(activity);
                }
                return;
            }
            ADMITTED.remove(activity);
        } else {
            // Reached when the cloud reports not ready or an update started meanwhile; the updates
            // screen opens with the automatic extra.
            activity.startActivity(new Intent()
                    .setClassName(activity, "com.elvatro.connection.ElvatroUpdatesActivity")
                    .putExtra("automatic", true));
        }
    }

    private static void failed(Activity activity, Throwable failure) {
        Log.e("ELVATRO", "Diagnostic readiness failed", failure);
        // The failure is logged even when the activity is gone; only the dialog is skipped.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        new AlertDialog.Builder(activity)
                .setTitle("Diagnose nicht bereit")
                .setMessage("Die Diagnosedaten konnten nicht geprüft werden. Bitte erneut versuchen.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
