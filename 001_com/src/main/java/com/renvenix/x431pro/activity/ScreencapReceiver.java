/*
 * Opens the screen-capture naming dialog in a new task whenever a broadcast arrives whose
 * "screenstatus" extra is false or absent.
 */
package com.renvenix.x431pro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreencapReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!Boolean.valueOf(intent.getBooleanExtra("screenstatus", false))) {
            Intent sc = new Intent(context, ScreenCapActivity.class);
            // Needed because the start comes from a receiver context rather than an activity.
            sc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(sc);
        }
    }
}
