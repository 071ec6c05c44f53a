/*
 * Receives device-admin enable and disable broadcasts, logs them, and forwards the state as a
 * boolean to a single listener. The listener lives in a static field, so the last setListener call
 * replaces any earlier one and applies to every receiver instance.
 */
package com.brivatia.sunlogin.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 디바이스 어드민 수신기
 */
public class KnoxAdminReceiver extends DeviceAdminReceiver {

    private static final String TAG = "KnoxSDK";
    /**
     * When this is null, admin changes are only logged.
     */
    private static IAdminListener mListener;

    public interface IAdminListener {
        void onDeviceAdmin(boolean enable);
    }

    public static void setListener(IAdminListener listener) {
        mListener = listener;
    }

    /**
     * This takes no arguments, so it does not override DeviceAdminReceiver.onEnabled(Context,
     * Intent). It runs only when called from onReceive below.
     */
    public void onEnabled() {
        Log.i(TAG, "[samsung] KnoxAdminReceiver onEnabled");

        if (mListener != null) {
            mListener.onDeviceAdmin(true);
        }
    }

    public void onDisabled() {
        Log.i(TAG, "[samsung] KnoxAdminReceiver onDisabled");

        if (mListener != null) {
            mListener.onDeviceAdmin(false);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Log.i(TAG, "[samsung] KnoxAdminReceiver receive action=" + action);

        // Only the enabled and disabled actions are reported to the listener.
        if (DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED.equals(action)) {
            onEnabled();
        } else if (DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED.equals(action)) {
            onDisabled();
        }
    }
}
