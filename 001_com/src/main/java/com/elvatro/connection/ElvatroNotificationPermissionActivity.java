package com.elvatro.connection;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

/** Asks once for the notification permission on Android 13 and later, then closes. */
public final class ElvatroNotificationPermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        if (state == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 8403);
        } else if (state == null) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(code, permissions, results);
        Arm64Notifications.prepare(this);
        finish();
    }
}
