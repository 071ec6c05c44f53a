/*
 * Promotes a service to the foreground on Android 8.0 and later, and does nothing on older
 * versions. enter registers a low-importance notification channel, builds an ongoing service
 * notification on that channel, and passes it to startForeground. The channel id and notification
 * id are fixed, so repeated calls reuse the same channel and replace the same notification.
 */
package com.elvatro.connection;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

/** Moves a service into the foreground with a low-importance notification. */
public final class ZenredorServiceForeground {

    private static final String CH2_CH = "zenredor_background_service";
    /**
     * Fixed notification id, so a second enter call updates the existing notification rather than
     * adding one.
     */
    private static final int CH2_NR = 9091;

    private ZenredorServiceForeground() {
    }

    public static void enter(Service service) {
        // NotificationChannel and the channel-based builder need API 26, so older devices return
        // before either is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CH2_CH,
                "ZENREDOR Hintergrunddienst",
                NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(service, CH2_CH)
                .setSmallIcon(android.R.drawable.ic_menu_info_details)
                .setContentTitle("ZENREDOR")
                .setContentText("App-Dienst aktiv")
                .setCategory(Notification.CATEGORY_SERVICE)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
        service.startForeground(CH2_NR, notification);
    }
}
