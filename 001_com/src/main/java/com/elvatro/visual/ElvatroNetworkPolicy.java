package com.elvatro.visual;

import android.os.StrictMode;

/**
 * Network policy of the UI thread: network access from the main thread is reported under the
 * ELVATRO-NETWORK log, so no screen blocks on a server.
 */
public final class ElvatroNetworkPolicy {
    private static boolean installed;

    private ElvatroNetworkPolicy() {}

    /** Installs the policy on the calling (main) thread once; later calls do nothing. */
    public static synchronized void install() {
        if (installed) return;
        installed = true;
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy())
                .detectNetwork()
                .penaltyLog()
                .build());
    }
}
