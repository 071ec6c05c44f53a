package com.elvatro.connection;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that holds the process while vehicle program updates are installed. Other screens ask
 * running() before touching program storage, and diagnosisActive() before starting work that must
 * not overlap a diagnosis.
 */
public final class ElvatroUpdateService extends Service {
    private static volatile boolean running;

    /** True from the service's creation until its destruction. */
    public static boolean running() {
        return running;
    }

    /** True while a diagnosis holds a VCI voltage session (from its first reading until its end). */
    public static boolean diagnosisActive() {
        return VoltageSessionStore.busy()
                || VoltageSessionStore.snapshot().state != VoltageSessionStore.State.UNKNOWN;
    }

    @Override public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override public IBinder onBind(Intent intent) {
        return null;
    }
}
