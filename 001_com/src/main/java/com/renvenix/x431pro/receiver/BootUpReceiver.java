/*
 * A broadcast receiver whose onReceive does no work, plus a static check of whether MainActivity
 * is the root activity of one of the running tasks.
 */
package com.renvenix.x431pro.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.MainActivity;

import java.util.List;

public class BootUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /**
     * Resolves MainActivity to a ComponentName first. If no activity matches, cn is null and the
     * result stays false without asking for tasks. Otherwise at most ten running tasks are
     * scanned, each compared by baseActivity, the activity at the root of that task.
     */
    public static boolean isMainActivityRunning(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        ComponentName cn = intent.resolveActivity(context.getPackageManager());
        boolean bool = false;
        if (cn != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : list) {
                if (taskInfo.baseActivity.equals(cn)) {
                    bool = true;
                    break;
                }
            }
        }
        return bool;
    }
}
