package com.elvatro.connection;

import android.content.Context;

/**
 * Process host of the legacy native engine's raw VCI channel. initialize() is called when the
 * engine switches to its multi-channel mode; it keeps the application context for the channel.
 */
public final class NativeRawHost {
    private static Context context;

    private NativeRawHost() {}

    public static synchronized void initialize(Context value) {
        context = value.getApplicationContext() == null ? value : value.getApplicationContext();
        ElvatroTrace.record("native", "raw_host", "initialized");
    }
}
