/*
 * Starts ScreencastService with each received broadcast, retargeting the same intent so its action
 * and extras reach the service.
 */
package com.renvenix.x431pro.tools.screencast.cast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreencastStartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(intent.setClass(context, ScreencastService.class));
    }
}
