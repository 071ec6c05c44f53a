package com.elvatro.connection;

import android.content.Context;

/**
 * Process host of the legacy native engine's raw VCI channel. initialize() is called when the
 * engine switches to its multi-channel mode; it records the switch in the local trace.
 */
public final class NativeRawHost {
    private NativeRawHost() {}

    public static void initialize(Context context) {
        ElvatroTrace.record("native", "raw_host", "initialized process=" + context.getPackageName());
    }
}
