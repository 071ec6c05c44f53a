/*
 * Turns Knox license status broadcasts into listener callbacks. The KNOX_LICENSE_STATUS action
 * goes to onActivateLicense and the LICENSE_STATUS action goes to onActivateCompatibleLicense.
 * Each branch reads a result type and an error code from its own extras, and reports only when the
 * result type is 800, treating error code 0 as success. The listener is a static field replaced by
 * each setListener call, and while it is null, results are only logged. Null intents and null
 * actions are logged and dropped, and other actions produce only the action log line.
 */
package com.brivatia.sunlogin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * KPE 활성화 완료 시 수신기.
 */
public class KnoxLicenseReceiver extends BroadcastReceiver {

    private static final String TAG = "KnoxSDK";
    private static ILicenseListener mListener;
    /**
     * This is the fallback when the error-code extra is absent, and because it is nonzero, a
     * missing code counts as a failure.
     */
    private int DEFAULT_ERROR_CODE = -1;

    public interface ILicenseListener {
        void onActivateLicense(boolean success, int errorCode);
        void onActivateCompatibleLicense(boolean success, int errorCode);
    }

    public static void setListener(ILicenseListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Log.i(TAG, "[samsung] KnoxLicenseReceiver License activation intent is not available");
            return;
        }

        final String action = intent.getAction();

        // This is checked before the equals calls below, which would throw on a null action.
        if (action == null) {
            Log.i(TAG, "[samsung] KnoxLicenseReceiver License activation intent action is not available");
            return;
        }

        Log.i(TAG, "[samsung] KnoxLicenseReceiver action=" + action);
        if (action.equals("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS")) {
            // With the -1 default, a broadcast lacking this extra never matches 800, so it is
            // logged but not reported.
            int result_type = intent
                    .getIntExtra(
                            "com.samsung.android.knox.intent.extra.KNOX_LICENSE_RESULT_TYPE",
                            -1);
            int errorCode = intent.getIntExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE",
                            DEFAULT_ERROR_CODE);
            Log.i(TAG,
                            "[samsung] KnoxLicenseReceiver, result type="
                                    + result_type + ", error code=" + errorCode);

            // 800: activation result
            if (result_type == 800) {
                if (errorCode == 0) {
                    Log.i(TAG, "[samsung]  KPE key activated successfully");
                } else {
                    Log.i(TAG, "[samsung] KNOX_LICENSE_STATUS failed: errorCode="
                                    + errorCode);
                }

                if (mListener != null) {
                    // For example, a broadcast with no error-code extra ends up as
                    // onActivateLicense(false, -1).
                    mListener.onActivateLicense(errorCode == 0, errorCode);
                }
            }
        } else if (action.equals("com.samsung.android.knox.intent.action.LICENSE_STATUS")) {
            // This is handled the same way as the branch above but uses the LICENSE_ extras and
            // the compatible callback, and it adds a [Compatible] tag to its log lines.
            int result_type = intent
                    .getIntExtra(
                            "com.samsung.android.knox.intent.extra.LICENSE_RESULT_TYPE",
                            -1);
            int errorCode = intent.getIntExtra("com.samsung.android.knox.intent.extra.LICENSE_ERROR_CODE",
                            DEFAULT_ERROR_CODE);
            Log.i(TAG,
                            "[samsung][Compatible] KnoxLicenseReceiver, result type="
                                    + result_type + ", error code=" + errorCode);

            // 800: activation result
            if (result_type == 800) {
                if (errorCode == 0) {
                    Log.i(TAG, "[samsung][Compatible] KPE key activated successfully");
                } else {
                    Log.i(TAG, "[samsung][Compatible] LICENSE_STATUS failed: errorCode="
                                    + errorCode);
                }

                if (mListener != null) {
                    mListener.onActivateCompatibleLicense(errorCode == 0, errorCode);
                }
            }
        }
    }


}
