/*
 * Prepares local diagnostics for the selected adapter serial through a shared DiagnosticBootstrap
 * whose worker is a dedicated handler thread and whose completions are posted to the main thread.
 * prepare returns false only when the activity re-enters right after a successful preparation for
 * the same serial. Otherwise it shows a progress dialog, submits a request and returns true.
 * Serial lookup, initialization and the dialog backdrop are reached by reflection, so missing
 * classes turn into failures. On success complete records the serial in CONTINUE and calls
 * openDiagnostics, so the re-entered prepare lets it through.
 */
package com.elvatro.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.elvatro.connection.ZenredorStorageVolume;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

final class DiagnosticStartup {
    private static final HandlerThread THREAD = startWorker();
    private static HandlerThread startWorker() {
        HandlerThread thread = new HandlerThread("ZENREDOR-diagnostic-bootstrap");
        thread.start();
        return thread;
    }

    /**
     * Must stay after THREAD: static fields initialize in textual order, and THREAD would still be
     * null here otherwise.
     */
    private static final Handler WORKER = new Handler(THREAD.getLooper());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Each executor throws when its post fails; for the worker, request catches this and finishes
     * the run with it as the failure.
     */
    private static final DiagnosticBootstrap BOOTSTRAP = new DiagnosticBootstrap(
            runnable -> {
                if (!WORKER.post(runnable)) {
                    throw new IllegalStateException("Diagnostic bootstrap thread stopped");
                }
            },
            runnable -> {
                if (!MAIN.post(runnable)) {
                    throw new IllegalStateException("Main thread stopped");
                }
            });
    /**
     * PENDING prevents a second preparation per activity while one runs; CONTINUE holds a serial
     * admitted for one entry. Both are weak-keyed.
     */
    private static final Set<Activity> PENDING = Collections.newSetFromMap(
            new WeakHashMap<Activity, Boolean>());
    private static final WeakHashMap<Activity, String> CONTINUE =
            new WeakHashMap<>();

    private DiagnosticStartup() {}

    static boolean prepare(final Activity activity) {
        final Context application = activity.getApplicationContext();
        String serial;
        try {
            serial = selected(application);
        } catch (Throwable exception) {
            showFailure(activity, exception);
            return true;
        }
        // remove makes the admission single-use. Example: after success for "S", the reflective
        // openDiagnostics call re-enters here, finds "S" and returns false; the next tap submits
        // again, and the bootstrap answers at once because "S" is its ready serial.
        if (serial.equals(CONTINUE.remove(activity))) return false;
        if (PENDING.contains(activity)) return true;
        PENDING.add(activity);
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage("Lokale Diagnose wird vorbereitet …");
        progress.setCancelable(false);
        progress.show();
        decorate(activity, progress);
        // If the bootstrap is already preparing a different serial, this request fails at once
        // with an IllegalStateException.
        BOOTSTRAP.request(serial,
                selectedSerial -> initialize(application, selectedSerial),
                () -> selected(application),
                result -> complete(activity, progress, result));
        return true;
    }

    private static void initialize(Context application, String serial) throws Throwable {
        // The selection is checked again on the worker because it can change between queueing and
        // running.
        if (!serial.equals(selected(application))) {
            throw new IllegalStateException("VCI selection changed before diagnosis preparation");
        }
        String path = (String) Class.forName("com.renvenix.x431pro.utils.PathUtils")
                .getMethod("getPackagePath").invoke(null);
        File expected = new File(ZenredorStorageVolume.nativeBase(), "EvtaVo/ElvatroDiagnose");
        // Canonical paths are compared so that symbolic links or relative segments do not cause a
        // false mismatch.
        if (!new File(path).getCanonicalPath().equals(expected.getCanonicalPath())) {
            throw new IllegalStateException("Unexpected diagnostic data directory");
        }
        Class.forName("com.renvenix.x431pro.common.LaunchLogic")
                .getMethod("initSystemInfo", Context.class)
                .invoke(null, application);
    }

    private static void complete(Activity activity, ProgressDialog progress,
                                 DiagnosticBootstrap.Result result) {
        // Cleared before the lifecycle check so that a later prepare is not blocked.
        PENDING.remove(activity);
        if (activity.isFinishing() || activity.isDestroyed()) return;
        progress.dismiss();
        // A stale result closes the progress dialog silently; the user must start entry again.
        if (result.stale) return;
        if (!result.succeeded()) {
            showFailure(activity, result.failure);
            return;
        }
        CONTINUE.put(activity, result.serial);
        try {
            Method open = activity.getClass().getDeclaredMethod("openDiagnostics");
            open.setAccessible(true);
            open.invoke(activity);
        } catch (Throwable exception) {
            // Cleared on failure so the next prepare does not skip preparation.
            CONTINUE.remove(activity);
            showFailure(activity, exception);
        }
    }

    /**
     * Reads the stored serial through AdapterStore.prefs and passes it through
     * AdapterIdentity.serial; any reflection failure propagates to the caller.
     */
    private static String selected(Context application) throws Throwable {
        SharedPreferences store = (SharedPreferences) Class.forName(
                "com.elvatro.connection.AdapterStore")
                .getMethod("prefs", Context.class)
                .invoke(null, application);
        return (String) Class.forName("com.elvatro.connection.AdapterIdentity")
                .getMethod("serial", String.class)
                .invoke(null, store.getString("serial", ""));
    }

    private static void decorate(Activity activity, ProgressDialog progress) {
        try {
            Class.forName("com.elvatro.visual.ZenredorImportBackdrop")
                    .getMethod("decorate", Activity.class, ProgressDialog.class)
                    .invoke(null, activity, progress);
        } catch (Throwable unavailable) {
            // The backdrop is optional: on failure it is only logged, and the progress dialog
            // stays as it is.
            Log.w("ELVATRO", "Diagnosis preparation backdrop unavailable", unavailable);
        }
    }

    private static void showFailure(Activity activity, Throwable failure) {
        Log.e("ELVATRO", "Local diagnosis preparation failed", failure);
        if (activity.isFinishing() || activity.isDestroyed()) return;
        new AlertDialog.Builder(activity)
                .setTitle("Diagnose nicht bereit")
                .setMessage("Die lokalen Diagnosedaten konnten nicht initialisiert werden. Die Wartungsanleitungen bleiben verfügbar.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
