/*
 * Records, per adapter serial, the app version code and name reported by a registry, and reflects
 * whether it is newer than the installed app. accept stores the values in private preferences,
 * re-renders every bound label on the main thread, and for the selected serial either withdraws
 * the update notification or posts it once per new code. Labels reach the shared weak registry
 * through bind, and the installed version code is cached in a static field after the first
 * successful lookup.
 */
package com.elvatro.connection;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class ElvatroUpdateNotice {
    /**
     * Weak keys let destroyed views drop out on their own; the Boolean value is only a marker.
     */
    private static final WeakHashMap<TextView, Boolean> labels = new WeakHashMap<>();
    /**
     * Posts label updates to the UI thread, because accept may run on any thread.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());
    /**
     * -1 means the version has not been read yet.
     */
    private static int installed = -1;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ELVATRO_APP_UPDATE_NOTICE", Context.MODE_PRIVATE);
    }

    private static String selected(Context context) {
        return AdapterIdentity.serial(AdapterStore.prefs(context).getString("serial", ""));
    }

    private static int installed(Context context) {
        if (installed < 0) {
            try {
                installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception ignored) {
                // On failure MAX_VALUE is returned without caching it, so no update is shown and
                // the next call retries.
                return Integer.MAX_VALUE;
            }
        }
        return installed;
    }

    public static boolean available(Context context) {
        // A serial with nothing stored reads 0: with installed 120, a stored 121 is available and
        // 120 is not.
        return prefs(context).getInt(selected(context) + ".code", 0) > installed(context);
    }

    private static String tr(Context context, String de, String en, String ru) {
        String language = AdapterStore.language(context);
        // Any language other than en or ru falls back to the German text.
        return language.equals("en") ? en : language.equals("ru") ? ru : de;
    }

    public static String label(Context context) {
        if (available(context)) {
            return tr(context, "App-Update ", "App update ", "Обновление приложения ")
                    + prefs(context).getString(selected(context) + ".name", "")
                    + tr(context, " verfügbar  →", " available  →", " доступно  →");
        }
        return tr(context, "Updates prüfen & installieren  →", "Check & install updates  →", "Проверить и установить обновления  →");
    }

    /**
     * Call on the main thread, since the label is rendered immediately.
     */
    public static void bind(TextView label) {
        labels.put(label, Boolean.TRUE);
        render(label);
    }

    private static void render(TextView label) {
        String text = label(label.getContext());
        // Each property is set only when it differs, which avoids needless redraws on repeated
        // renders.
        if (!text.contentEquals(label.getText())) label.setText(text);
        Typeface font = available(label.getContext()) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        if (label.getTypeface() != font) label.setTypeface(font);
        int color = available(label.getContext()) ? 0xFFFFC7CC : 0xFFE6EDF5;
        if (label.getCurrentTextColor() != color) label.setTextColor(color);
    }

    public static void accept(Context context, String serial, JSONObject registry) {
        JSONObject apk = registry.optJSONObject("apk");
        int code = apk == null ? 0 : apk.optInt("version_code", 0);
        String name = apk == null ? "" : apk.optString("version_name", Integer.toString(code));
        SharedPreferences state = prefs(context);
        // The last announced code is read before the new code is written, so it still reflects
        // earlier notifications.
        int announced = state.getInt(serial + ".announced", 0);
        // Values are stored for every serial, so switching the selected adapter later shows its
        // state without a new registry call.
        state.edit().putInt(serial + ".code", code).putString(serial + ".name", name).apply();
        main.post(() -> {
            // The key set is copied so that a bind during the loop cannot disturb the iteration.
            for (TextView label : new ArrayList<>(labels.keySet())) if (label != null) render(label);
        });
        if (!serial.equals(selected(context))) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        // Once the installed app has caught up, for example code 120 with installed 120, any
        // posted notice is withdrawn.
        if (code <= installed(context)) {
            manager.cancel("elvatro-app-update", 8402);
            return;
        }
        // Each code is announced once: with 121 already announced, 121 is ignored and 122
        // notifies.
        if (code <= announced) return;
        if (!Arm64Notifications.enabled(context, "elvatro-app-available")) return;
        // Channels exist only from API 26 on; the channel has low importance, with sound and
        // vibration turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("elvatro-app-available", "ZENREDOR App-Updates", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            channel.enableVibration(false);
            manager.createNotificationChannel(channel);
        }
        // The fixed request code together with FLAG_UPDATE_CURRENT reuses one PendingIntent, and
        // recent Android versions require the immutability flag.
        PendingIntent open = PendingIntent.getActivity(context, 8402, new Intent(context, Arm64UpdatesActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, "elvatro-app-available")
                : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("ZENREDOR " + name + tr(context, " ist verfügbar", " is available", " доступно"))
                .setContentText(tr(context, "App-Update direkt in ZENREDOR öffnen und installieren.",
                        "Open and install the app update directly in ZENREDOR.",
                        "Откройте и установите обновление прямо в ZENREDOR."))
                .setContentIntent(open).setAutoCancel(true).setOnlyAlertOnce(true).setSound(null);
        try {
            manager.notify("elvatro-app-update", 8402, builder.build());
            // The announced code is saved only after notify succeeds, so a SecurityException
            // leaves the version unannounced and it is tried again on the next accept.
            state.edit().putInt(serial + ".announced", code).apply();
        } catch (SecurityException ignored) {
        }
    }
}
