/*
 * Creates the app's two notification channels, reports whether alerts can be shown, and opens the
 * permission request or the system settings. prepare creates the channels once per process on
 * Android 8.0 and later, and enabled and offer both call it first. offer opens
 * ElvatroNotificationPermissionActivity only on Android 13 or later when the app also targets 13
 * or later, the permission is missing, the caller is one of the listed activities, and no earlier
 * request was recorded.
 */
package com.elvatro.connection;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import lombok.val;

/** Centralizes notification channels and optional notification permission flow. */
public final class Arm64Notifications {
    /**
     * Set only after both channels are created; volatile with the synchronized prepare so creation
     * runs once per process.
     */
    private static volatile boolean prepared;

    /** Creates the low-importance channels once. */
    public static synchronized void prepare(Context context) {
        // Below Android 8.0 channels do not exist and the flag stays false.
        if (prepared || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        val manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Both channels use low importance with no sound and no vibration; only the support id
        // gets the "ZENREDOR Support" name.
        for (val id : new String[]{"elvatro-app-available", "elvatro-support"}) {
            val channel = new NotificationChannel(id, id.equals("elvatro-support")
                    ? "ZENREDOR Support" : "ZENREDOR App-Updates",
                    NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            channel.enableVibration(false);
            manager.createNotificationChannel(channel);
        }
        prepared = true;
    }

    /** Returns true only when the system, the permission and the channel allow alerts. */
    public static boolean enabled(Context context, String channel) {
        prepare(context);
        val manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || !manager.areNotificationsEnabled()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        val configured = manager.getNotificationChannel(channel);
        // A channel that does not exist counts as enabled; only one the user set to no importance
        // blocks alerts.
        return configured == null
                || configured.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    /** Opens the notification permission request once for supported activities. */
    public static void offer(Activity activity) {
        prepare(activity);
        // Nothing is offered unless both the app's target SDK and the device are Android 13 or
        // later.
        if (activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.TIRAMISU
                || activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        val name = activity.getClass().getName();
        if (!name.equals("com.elvatro.connection.Arm64LauncherActivity")
                && !name.equals("com.elvatro.connection.Arm64LauncherActivity")
                && !name.equals("com.elvatro.connection.Arm64SupportActivity")) {
            return;
        }
        val preferences = activity.getSharedPreferences("ELVATRO_NOTIFICATIONS", Context.MODE_PRIVATE);
        if (preferences.getBoolean("asked", false)) {
            return;
        }
        // The flag is written before launching, so the request appears at most once while this
        // preference is kept, even if the user dismisses it.
        preferences.edit().putBoolean("asked", true).apply();
        activity.startActivity(new Intent(activity, ElvatroNotificationPermissionActivity.class));
    }

    /** Opens the app's notification settings. */
    public static void settings(Activity activity) {
        // EXTRA_APP_PACKAGE selects this app's own notification settings page.
        activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
    }
}
