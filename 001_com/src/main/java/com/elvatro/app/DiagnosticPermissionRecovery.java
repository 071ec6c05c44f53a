/*
 * Checks four runtime permissions for an activity. After a permission or settings result, it
 * either dismisses its recovery dialog and reopens diagnostics through an openDiagnostics method
 * found by reflection, or shows a non-cancelable dialog that lists what is missing. One dialog per
 * activity is tracked in a weak-keyed map, and each new dialog first dismisses the previous one.
 * The dialog's buttons open the app settings page, request the permissions again, or start a
 * support screen, all with request codes that result accepts.
 */
package com.elvatro.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class DiagnosticPermissionRecovery {
    /**
     * REQUEST goes with requestPermissions and SETTINGS with the activities started from the
     * dialog; result ignores any other code.
     */
    public static final int REQUEST = 702;
    public static final int SETTINGS = 703;
    private static final String[] REQUIRED = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };
    private static final WeakHashMap<Activity, WeakReference<AlertDialog>> dialogs =
            new WeakHashMap<>();

    private DiagnosticPermissionRecovery() {
    }

    /**
     * Returns the required permissions that are not granted, in REQUIRED order; an empty array
     * means everything is granted.
     */
    public static String[] missing(Activity activity) {
        ArrayList<String> result = new ArrayList<>();
        for (String permission : REQUIRED) {
            if (activity.checkSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }
        }
        return result.toArray(new String[0]);
    }

    public static void result(Activity activity, int requestCode) {
        if (requestCode != REQUEST && requestCode != SETTINGS) return;
        // Nothing is shown for an activity that is finishing or destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (missing(activity).length == 0) {
            dismiss(activity);
            try {
                // getDeclaredMethod searches only the activity's exact class, not its
                // superclasses, so a class without its own openDiagnostics lands in the fallback
                // dialog below.
                Method method = activity.getClass().getDeclaredMethod("openDiagnostics");
                method.setAccessible(true);
                method.invoke(activity);
            } catch (Exception exception) {
                Log.e("ZENREDOR", "Permission recovery navigation failed", exception);
                // The fallback's only button finishes the activity.
                new AlertDialog.Builder(activity)
                        .setTitle("Diagnose öffnen")
                        .setMessage("Die Berechtigungen sind erteilt. Bitte ZENREDOR erneut öffnen.")
                        .setPositiveButton("Schließen", (dialog, which) -> activity.finish())
                        .show();
            }
        } else {
            show(activity);
        }
    }

    private static void dismiss(Activity activity) {
        // Removing the entry before dismissing keeps the map from holding a closed dialog.
        WeakReference<AlertDialog> reference = dialogs.remove(activity);
        AlertDialog dialog = reference == null ? null : reference.get();
        if (dialog != null) dialog.dismiss();
    }

    private static void show(Activity activity) {
        dismiss(activity);
        StringBuilder detail = new StringBuilder();
        boolean storage = false;
        for (String permission : missing(activity)) {
            // Both storage permissions end in "EXTERNAL_STORAGE" and share one bullet; the flag
            // stops it appearing twice. Example: missing read storage, write storage and location
            // gives two lines, files and location.
            if (permission.endsWith("EXTERNAL_STORAGE")) {
                if (!storage) detail.append("\n• Dateien und Medien");
                storage = true;
            } else if (permission.endsWith("FINE_LOCATION")) {
                detail.append("\n• Genauer Standort");
            } else if (permission.endsWith("PHONE_STATE")) {
                detail.append("\n• Telefonstatus");
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Berechtigungen für die Diagnose")
                .setMessage("Für den aktuellen Diagnoseeinstieg fehlen diese Android-Freigaben:"
                        + detail
                        + "\n\nDu kannst sie erneut anfragen oder unter Einstellungen → Berechtigungen ändern. Wenn Android keinen Dialog mehr zeigt, öffne die Einstellungen. Deine Fahrzeugdaten bleiben gespeichert.")
                .setPositiveButton("Einstellungen öffnen", (d, which) -> {
                    try {
                        activity.startActivityForResult(new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName())), SETTINGS);
                    } catch (ActivityNotFoundException exception) {
                        Toast.makeText(activity, "Bitte Android-Einstellungen → Apps → ZENREDOR → Berechtigungen öffnen.",
                                Toast.LENGTH_LONG).show();
                        // Button clicks close the dialog, so when no settings screen resolves, a
                        // toast names the path and the dialog is rebuilt.
                        show(activity);
                    }
                })
                .setNeutralButton("Erneut anfragen", (d, which) -> {
                    String[] permissions = missing(activity);
                    // If everything was granted in the meantime, it goes straight to result
                    // instead of requesting an empty set.
                    if (permissions.length == 0) result(activity, REQUEST);
                    else activity.requestPermissions(permissions, REQUEST);
                })
                .setNegativeButton("Support öffnen", (d, which) -> {
                    try {
                        // Started with the SETTINGS code so that its return passes the
                        // request-code check in result.
                        activity.startActivityForResult(new Intent()
                                .setClassName(activity.getPackageName(),
                                        "com.elvatro.connection.ElvatroSupportActivity"), SETTINGS);
                    } catch (ActivityNotFoundException ignored) {
                        show(activity);
                    }
                })
                .setCancelable(false)
                .create();
        dialogs.put(activity, new WeakReference<>(dialog));
        dialog.show();
    }
}
