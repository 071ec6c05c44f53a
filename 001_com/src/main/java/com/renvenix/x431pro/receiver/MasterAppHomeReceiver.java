/*
 * Decides what a home request means for this app when the master_app_home broadcast arrives. It
 * returns at once if the home page is already in front. If MainActivity roots a running task and
 * the home key is enabled, it either sends a local broadcast and brings MainActivity forward, or
 * shows a tip when the firmware download or Bluetooth screen is on top. If MainActivity is not
 * running, it starts the WelcomeActivity component as a launcher intent. The static flags are
 * rewritten on each broadcast before getBooleanVaule reads them.
 */
package com.renvenix.x431pro.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.AppHomeUtils;
import com.renvenix.x431pro.utils.Tools;

import java.util.List;

public class MasterAppHomeReceiver extends BroadcastReceiver {
    /**
     * Holds the last result of getBooleanVaule. It is static, so every receiver instance shares
     * it, and it only means something right after onReceive recomputes it.
     */
    private static boolean bool;
    private static boolean isDownloadBinActivity = false;
    private static boolean isBluetoothActivity = false;
    /**
     * Full class names, matched against the top activity by Tools.isTopActivity.
     */
    private final String downloadBinActivity = "com.renvenix.x431pro.activity.bluetooth.DownloadBinActivity";
    private final String bluetoothActivity = "com.renvenix.x431pro.activity.bluetooth.BluetoothActivity";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("com.renvenix.intent.action.master_app_home")) {
            if(AppHomeUtils.isHomePageActivityForeground(context)) {
                return;
            }
            if (isMainActivityRunning(context)) {
                if(AppHomeUtils.getAppHomeEnable(context)) {
                    // Both flags must be refreshed before getBooleanVaule runs, because it reads
                    // them; otherwise it would act on the static values left by an earlier
                    // broadcast.
                    isDownloadBinActivity = Tools.isTopActivity(context, downloadBinActivity);
                    isBluetoothActivity = Tools.isTopActivity(context, bluetoothActivity);
                    bool = getBooleanVaule();
                    if (bool) {
                        Log.d("jdoe", "调起MainActivity");
                        // The local broadcast reaches only receivers registered in this process.
                        // Its masterApp extra marks the request as coming from the home action,
                        // and it is sent before MainActivity is started.
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                        Intent localIntent = new Intent();
                        localIntent.setAction("com.renvenix.intent.action.master_app_localBroadCastReceiver");
                        localIntent.putExtra("masterApp", "masterAppHome");
                        localBroadcastManager.sendBroadcast(localIntent);//无向广播进行界面跳转
                        Intent mainActivity = new Intent();
                        mainActivity.setClass(context, MainActivity.class);
                        // NEW_TASK is required because a receiver's Context is not an Activity.
                        // CLEAR_TOP closes any activities above an existing MainActivity, so that
                        // instance comes to the front.
                        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(mainActivity);
                    } else {
                        // The download screen is checked first, so at most one tip is shown even
                        // if both flags are true.
                        if(isDownloadBinActivity) {
                            NToast.longToast(context,R.string.downlaodbin_update_tips);
                        }else if (isBluetoothActivity) {
                            NToast.longToast(context,R.string.bluetooth_tips);
                        }
                    }
                }else {
                    Log.d("jdoe","Home键禁用");
                    NToast.shortToast(context, R.string.app_home_disabled);
                }
            } else {
                Log.d("jdoe","启动welcomActivity");
                Intent mIntent = new Intent(Intent.ACTION_MAIN);
                mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                mIntent.setComponent(new ComponentName("com.renvenix.x431.diag", "com.renvenix.x431.diag.WelcomeActivity"));
                // RESET_TASK_IF_NEEDED together with the launcher category makes this behave like
                // a tap on the app's launcher icon.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(mIntent);
            }
        }
    }
    /**
     * Returns false when either the download or the Bluetooth screen is on top, and true
     * otherwise. It also stores that value in the static bool.
     */
    private boolean getBooleanVaule(){
        if(isDownloadBinActivity||isBluetoothActivity){
            bool=false;
        }else{
            bool=true;
        }
        return bool;
    }

    /**
     * Works like BootUpReceiver's check, but also returns false when the task list is null or
     * empty, before any comparison is made.
     */
    public static boolean isMainActivityRunning(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        ComponentName cn = intent.resolveActivity(context.getPackageManager());
        boolean bool = false;
        if (cn != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(10);
            if (list != null && !list.isEmpty()) {
                for (ActivityManager.RunningTaskInfo taskInfo : list) {
                    if (taskInfo.baseActivity.equals(cn)) {
                        bool = true;
                        break;
                    }
                }
            } else {
                bool = false; // 空就直接为false
            }
        }
        return bool;
    }
}
