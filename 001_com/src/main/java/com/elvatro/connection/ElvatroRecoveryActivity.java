package com.elvatro.connection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Restarts the app after a back press was not served in time: records the recovery for the next
 * start's log, ends the stuck process named by "main_pid" (when it is not this one) and opens the
 * launcher in a fresh task.
 */
public final class ElvatroRecoveryActivity extends Activity {
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        int stuck = getIntent().getIntExtra("main_pid", -1);
        File marker = new File(getFilesDir(), "elvatro-back-recovery/latest.txt");
        File folder = marker.getParentFile();
        try {
            if (folder != null && (folder.isDirectory() || folder.mkdirs())) {
                try (FileOutputStream out = new FileOutputStream(marker)) {
                    out.write(("BACK_RECOVERY main_pid=" + stuck + " at=" + System.currentTimeMillis() + "\n")
                            .getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (IOException failure) {
            Log.w("ELVATRO-BACK", "Recovery marker not written", failure);
        }
        if (stuck > 0 && stuck != Process.myPid()) Process.killProcess(stuck);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        finish();
    }
}
