package com.elvatro.connection;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;

/**
 * Local network guard: a VPN for this app only whose interface is never read, so every
 * connection routed into it goes nowhere. No data leaves the device through it. active() is true
 * while the interface is established.
 */
public final class ElvatroNetworkGuard extends VpnService {
    private static volatile boolean active;
    private ParcelFileDescriptor tunnel;

    public static boolean active() {
        return active;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        foreground();
        if (tunnel == null) {
            try {
                Builder builder = new Builder()
                        .setSession("ZENREDOR")
                        .addAddress("10.213.0.1", 32)
                        .addRoute("0.0.0.0", 0)
                        .addAddress("fd00:213::1", 128)
                        .addRoute("::", 0)
                        .addAllowedApplication(getPackageName());
                tunnel = builder.establish();
            } catch (Exception failure) {
                Log.e("ELVATRO-NETWORK", "Network guard not established", failure);
            }
        }
        active = tunnel != null;
        if (!active) stopSelf();
        return START_STICKY;
    }

    private void foreground() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel("elvatro-network",
                    "ZENREDOR Verbindungsschutz", NotificationManager.IMPORTANCE_MIN));
        }
        startForeground(8410, new Notification.Builder(this, "elvatro-network")
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle("ZENREDOR · Verbindungsschutz aktiv")
                .setOngoing(true).build());
    }

    @Override
    public void onRevoke() {
        stop();
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }

    private void stop() {
        active = false;
        if (tunnel != null) {
            try { tunnel.close(); } catch (IOException ignored) { }
            tunnel = null;
        }
        stopSelf();
    }
}
