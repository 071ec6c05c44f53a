/*
 * When the device finishes booting, records the service class name in
 * MessageParameters.ServicePackageName and starts GoloMessageService with the "action_login"
 * action.
 */
package com.renvenix.im.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import message.business.MessageParameters;
import message.tools.LogUtilMsg;

public class GoloReceiver extends BroadcastReceiver {
    private String TAG = "GoloReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other broadcast action is ignored.
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            MessageParameters.ServicePackageName = "com.renvenix.im.service.GoloMessageService";
            Intent localIntent = new Intent(context, GoloMessageService.class);
            localIntent.setAction("action_login");
            context.startService(localIntent);
            LogUtilMsg.e(TAG, "ACTION_BOOT_COMPLETED");
        }
    }
}
