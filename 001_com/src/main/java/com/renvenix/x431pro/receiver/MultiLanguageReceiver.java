/*
 * Receives locale-change and resource-download broadcasts and keeps the last Context for its
 * helpers. notifyResourceChanged resets LcResources and sets a restart flag only when the language
 * changed and LcResources reports that a restart is needed. redirect2GoloMain acts only when this
 * app's task is in front: it starts the app's launch activity and then ends its own process.
 */
package com.renvenix.x431pro.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LcResources;

import java.util.List;

public class MultiLanguageReceiver extends BroadcastReceiver {

    public final static String ACTION_RESOURCE_DOWNLOAD = "com.renvenix.golo3.action.resource.download";
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored because redirect2GoloMain and isRunningForeground are called with this field
        // rather than with a Context parameter.
        this.context = context;
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
        } else if (action.equals(ACTION_RESOURCE_DOWNLOAD)) {
        }
    }

    /**
     * isChange:语言是否发生变化
     * */
    private void notifyResourceChanged(boolean isChange) {
        LcResources.reset();
        // 如果isChange为true，语言改变通知重启应用
        if (LcResources.isAppNeedRestart() && isChange) {
            // Both conditions must hold. A call with isChange false only resets LcResources.
            LcResources.isRestart = true;
        }
    }

    private void redirect2GoloMain() {
        if (isRunningForeground(context)) {
            PackageManager manager = context.getPackageManager();
            Intent mainIntent = manager.getLaunchIntentForPackage(context.getPackageName());
            Log.i("rsmith", "Mutil-restart = " + mainIntent.getComponent().toString());
            context.startActivity(mainIntent);
            // startActivity has to come before this line, because nothing runs after the process
            // is killed. System.exit on the next line also ends it.
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    private boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads only the topmost task (limit 1) and compares the package of its top activity with
        // this app's package.
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        String currentPackageName = rti.get(0).topActivity.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }
}
