/*
 * Runs one storage job in a foreground service and reports progress through shared preferences.
 * begin refuses to start while other update, index or diagnosis work is running, commits the job
 * record and starts the service with the job id in the intent. onStartCommand runs the job only
 * when the intent's id matches the stored id and the stored result is "starting". A worker thread
 * then calls ZenredorStorageVolume and stores the outcome. The static running flag is shared by
 * begin, the service and its worker within one process.
 */
package com.elvatro.connection;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import java.util.UUID;

/**
 * Foreground service that runs one storage job (change the volume or release the previous one) on
 * a worker thread. The job id, adapter serial, progress message and result are kept in the
 * "ELVATRO_STORAGE_JOB" preferences. The result moves from starting to running, then to complete or
 * failed.
 */
public final class ZenredorStorageService extends Service {
    private static final int NOTIFICATION = 919;
    private static final String CHANNEL = "zenredor-storage";
    /**
     * Exists only in memory, so after the process restarts only the preferences record remains.
     */
    private static volatile boolean running;

    public static boolean running() { return running; }

    public static SharedPreferences state(Context context) {
        return context.getSharedPreferences("ELVATRO_STORAGE_JOB", MODE_PRIVATE);
    }

    /**
     * Synchronized so two callers cannot both pass the busy check and start two jobs.
     */
    public static synchronized void begin(Context context, String target, boolean release) {
        if (running || ZenredorStorageVolume.busy() || ElvatroUpdateService.running()
                || ElvatroProgramIndex.running() || ElvatroUpdateService.diagnosisActive())
            throw new IllegalStateException("Bitte Aktualisierung und Diagnose zuerst beenden.");
        // A missing serial reads as "", which fails the validity check.
        String adapter = AdapterIdentity.serial(AdapterStore.prefs(context).getString("serial", ""));
        if (!AdapterIdentity.valid(adapter))
            throw new IllegalStateException("Bitte zuerst ein VCI auswählen.");
        String id = UUID.randomUUID().toString();
        // Set before the commit so a concurrent check sees the job as busy; it is cleared again if
        // the commit fails.
        running = true;
        // commit() rather than apply() so a failed write is detected before the service starts
        // reading the record.
        if (!state(context).edit().putString("id", id).putString("serial", adapter)
                .putString("message", "Speichervorgang wird gestartet …")
                .putString("result", "starting").commit()) {
            running = false;
            throw new IllegalStateException("Auftrag konnte nicht gespeichert werden.");
        }
        try {
            Intent intent = new Intent(context, ZenredorStorageService.class).putExtra("id", id)
                    .putExtra("serial", adapter).putExtra("volume", target)
                    .putExtra("release", release);
            // On Android O and later, startForegroundService obliges the service to call
            // startForeground soon after; a null ComponentName means the service was not found.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? context.startForegroundService(intent) : context.startService(intent)) == null)
                throw new IllegalStateException("Speicherdienst nicht verfügbar.");
        } catch (RuntimeException e) {
            running = false;
            state(context).edit().putString("result", "failed")
                    .putString("message", e.getMessage()).commit();
            throw e;
        }
    }

    @Override public IBinder onBind(Intent intent) { return null; }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // Ignore a repeated start while a job is already running; only a job recorded
        // as "starting" with the matching id is carried out.
        if ("running".equals(state(this).getString("result", "")) && running) return START_NOT_STICKY;
        // A start whose id or state does not match the committed record is treated as stale and
        // stops the service.
        if (intent == null || intent.getStringExtra("id") == null
                || !intent.getStringExtra("id").equals(state(this).getString("id", ""))
                || !"starting".equals(state(this).getString("result", ""))) {
            running = false; stopSelf(startId); return START_NOT_STICKY;
        }
        running = true;
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel that already exists only updates its name, so this runs on every job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) nm.createNotificationChannel(
                new NotificationChannel(CHANNEL, "ZENREDOR · Programmspeicher", NotificationManager.IMPORTANCE_LOW));
        Notification notification = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL) : new Notification.Builder(this))
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("ZENREDOR · Programmspeicher")
                .setContentText("Programme werden kopiert und geprüft").setOngoing(true).build();
        startForeground(NOTIFICATION, notification);
        // Once "running" is stored, a later start with the same id fails the "starting" check and
        // is stopped.
        state(this).edit().putString("result", "running").commit();
        String serial = intent.getStringExtra("serial");
        String volume = intent.getStringExtra("volume");
        boolean release = intent.getBooleanExtra("release", false);
        new Thread(() -> {
            try {
                // Progress messages use apply() because they are frequent, while the final result
                // uses commit().
                ZenredorStorageVolume.Progress progress = message ->
                        state(this).edit().putString("message", message).apply();
                if (release) ZenredorStorageVolume.releasePrevious(this, serial, progress);
                else ZenredorStorageVolume.change(this, serial, volume, progress);
                state(this).edit().putString("result", "complete").commit();
            } catch (Exception e) {
                state(this).edit().putString("result", "failed").putString("message",
                        e.getMessage() == null ? "Speichervorgang nicht abgeschlossen. Die ursprüngliche Ablage bleibt erhalten."
                                : e.getMessage()).commit();
            } finally {
                // stopSelf(startId) stops the service only if no newer start request has arrived.
                running = false; stopForeground(true); stopSelf(startId);
            }
        }, "ZENREDOR-storage").start();
        // Not sticky: if the process is killed, the service is not restarted and the stored result
        // stays "running".
        return START_NOT_STICKY;
    }
}
