/*
 * Registers a broadcast receiver that does nothing with the broadcasts it receives.
 */
package com.elvatro.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ElvatroDeferredReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intentionally ignores every broadcast.
    }
}
