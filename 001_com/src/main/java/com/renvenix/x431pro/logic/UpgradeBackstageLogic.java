/*
 * Runs unattended software downloads while the device sits idle with its screen off. A countdown
 * advances second: on Android M and later it is a self re-arming alarm broadcast handled by
 * AlarmReceiver, and below that it is a one-second Timer. Once the idle threshold is reached, the
 * handler sets isFreeTimeMode and startUpgrade opens or resumes UpgradeActivity's download. Every
 * 7.5 minutes of count, checkUpgrade reads the DownloadFragment counters and sends UPGRADE_SUCCESS
 * once all files have finished or failed, or when login, network or the download screen is gone;
 * that stops the countdown, releases the wake lock and writes the upgrade file. screenOn stops the
 * countdown and, if free mode had begun, closes UpgradeActivity.
 */
package com.renvenix.x431pro.logic;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.DownloadFragment;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragmentForPro;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.evtavo.thinkbase.utils.UpgradeFileKt;
import com.evtavo.thinkbase.utils.log.LogUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import message.tools.DateTool;

/**
 * @Description 版本更新后台管理逻辑
 */
public class UpgradeBackstageLogic {
    /**
     * True once the idle threshold has passed and startUpgrade has been asked to run; only
     * screenOn clears it, so a later countdown cannot re-enter free mode until the screen has been
     * turned on.
     */
    private boolean isFreeTimeMode;
    /**
     * Only used below Android M; stopReciprocal cancels it and sets it back to null.
     */
    private Timer timer;
    private MainActivity mainActivity;
    public static final int FREE_TIME_MODE = 1001;//空闲升级模式
    public static final int UPGRADE_SUCCESS = 1002;//下载升级成功
    /**
     * Seconds of screen-off time counted so far: alarm broadcasts add 3 per firing and the Timer
     * adds 1 per tick. A value of 0 is what lets wifiStateEnabled start a new countdown.
     */
    private int second = 0;
    /**
     * Created lazily by wakelock and kept for the life of this object, so repeated calls reuse one
     * lock.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Action string shared by the registered IntentFilter and the broadcast Intent built in
     * setAlarmTime; both must match for the alarm to reach AlarmReceiver.
     */
    public static String ALARM = "UPGRADE_ALARM";

    /**
     * Static so that stopReciprocal can cancel the last alarm scheduled by setAlarmTime.
     */
    public static PendingIntent pIntent;
    public static AlarmManager alarmManager;

    /**
     * Registration only happens on Android M and later, matching the alarm-based countdown used
     * there. An IllegalArgumentException from registration is printed and ignored, which also
     * skips fetching the AlarmManager; setAlarmTime fetches it on demand.
     */
    public UpgradeBackstageLogic(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction(ALARM);
            try {
                mainActivity.registerReceiver(AlarmReceiver, myIntentFilter);
                alarmManager = (AlarmManager) mainActivity.getSystemService(Context.ALARM_SERVICE);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * builds this object. This moves FREE_TIME_MODE and UPGRADE_SUCCESS off the Timer thread and
     * the receiver into one place.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case FREE_TIME_MODE://切换到空闲模式
                    isFreeTimeMode = true;
                    startUpgrade();
                    break;
                case UPGRADE_SUCCESS://下载升级成功
                    // Ends the session: the countdown stops first so no further alarm or tick
                    // re-triggers a check, then the wake lock is dropped. The file is set to "1"
                    // after startWaitFree had set it to "0".
                    stopReciprocal();
                    wakelock(false);
                    try {
                        UpgradeFileKt.writeUpgradeFile("1");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Each firing is a one-shot alarm that re-arms itself at the end, so returning early while the
     * screen is on ends the chain until startWaitFree runs again.
     */
    public BroadcastReceiver AlarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isScreenOn()) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Adds 3 on the assumption that each alarm window lasts about three seconds, so
                // the count tracks elapsed time only approximately.
                second = second + 3;
                LogUtil.e("second-", second + "-");
                LogUtil.e("alarm", "AlarmReceiver: 闹钟广播 计时 second" + second);
                // Free mode is requested at 300 counted seconds, which is the 100th firing. The
                // flag check stops later firings from sending the message again.
                if (second >= 5 * 60 && !isFreeTimeMode) {//满5分钟时切换空闲模式
                    mHandler.sendEmptyMessage(FREE_TIME_MODE);
                }
                // 60 * 7.5 is 450.0, so second is promoted to double. Because the count moves in
                // steps of 3, it reaches 450, 900 and so on exactly, and a download check runs 150
                // seconds after free mode begins, then every 450.
                if (second > 0 && second % (60 * 7.5) == 0) {//7.5分钟检查一次
                    checkUpgrade();
                }
                setAlarmTime();
            } else {
                // Below M the receiver goes straight to free mode without counting.
                mHandler.sendEmptyMessage(FREE_TIME_MODE);
            }
            LogUtil.e("AlarmReceiver-", "AlarmReceiver-" + DateTool.getInstance().formatLog(System.currentTimeMillis()));

        }

        ;
    };

    /**
     * 停止广播
     */
    public void unregisterReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mainActivity.unregisterReceiver(AlarmReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止计时
     */
    private void stopReciprocal() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Both statics can be null if no alarm was ever scheduled. Any exception from
                // cancel is printed and the countdown is treated as stopped.
                if (alarmManager != null && pIntent != null) {
                    alarmManager.cancel(pIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * wifi连接时 判断是否需要开始先进空闲模式
     */
    public void wifiStateEnabled() {
        // Starts only from a clean state: no free mode, no countdown in progress (second is 0),
        // and the screen off.
        if (!isFreeTimeMode && second == 0 && !isScreenOn()) {
            startWaitFree();
        }
    }

    /**
     * 启动等待进入空闲模式
     */
    public void startWaitFree() {
        // Does nothing when the user is not logged in, leaving no countdown running and no wake
        // lock taken.
        if (CommonUtils.isLogin(mainActivity)) {//登陆了才可升级
            // The progress file is set to "0" and the stored "total,ok" counts are set to "0,0",
            // so checkUpgrade's later write reflects only this session.
            second = 0;
            try {
                UpgradeFileKt.writeUpgradeFile("0");
                PreferencesManager.getInstance(mainActivity).put(Constants.UPGRADE_NUM, "0,0");
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtil.e("alarm", "startWaitFree --------开始进入升级模式");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setAlarmTime();
            } else {
                startTimer();
            }
            // Taken only with the countdown running; only UPGRADE_SUCCESS releases it.
            wakelock(true);
        }
    }


    /**
     * 启动计时器 用于切换到空闲模式
     */
    public void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                second++;
                LogUtil.e("second-", second + "-");
                // After the increment, second is at least 1, so the condition is always true.
                // Below M, free mode is therefore requested on the first tick, about one second
                // after start, and not after five minutes.
                if (second >= 0 && !isFreeTimeMode) {//每秒检查一次是否空闲模式
                    LogUtil.e("alarm", "run: timer 计时 second" + second);
                    mHandler.sendEmptyMessage(FREE_TIME_MODE);
                }
                // At one tick per second this matches 450, the same 7.5-minute spacing used by the
                // alarm path.
                if (second > 0 && second % (60 * 7.5) == 0) {//7.5分钟检查一次下载是否完成
                    checkUpgrade();
                }
            }
        }, 1000, 1000);
    }

    /**
     * 检查软件是否下载完成
     */
    private void checkUpgrade() {
        // Losing login or network ends the whole session instead of waiting for the next check.
        if (!CommonUtils.isLogin(mainActivity) || !CommonUtils.isNetworkConnected(mainActivity)) {
            mHandler.sendEmptyMessage(UPGRADE_SUCCESS);
            return;
        }
        // UpgradeActivity is looked up in the LocalActivityManager by its simple class name. If
        // either the activity or its DownloadFragment is missing, nothing can be downloading, so
        // the session ends.
        FragmentActivity activity = (FragmentActivity) mainActivity.getLocalActivityManager().getActivity(UpgradeActivity.class.getSimpleName());
        if (activity != null) {
            DownloadFragment downloadFragment = (DownloadFragment) activity.getSupportFragmentManager().findFragmentByTag(DownloadFragment.class.getName());
            if (downloadFragment != null) {
                int totalNum = downloadFragment.downloadList == null ? 0 : downloadFragment.downloadList.size();
                int downloadOKNum = downloadFragment.mDownloadOK;
                int downloadFailed = downloadFragment.mDownloadFailed;
                // Done means every file has succeeded, or successes and failures together cover
                // the list. For example, 10 files with 7 ok and 3 failed stores "10,7" and ends; 6
                // ok and 2 failed does nothing until the next check.
                if (totalNum == downloadOKNum || totalNum == downloadOKNum + downloadFailed) {
                    PreferencesManager.getInstance(mainActivity).put(Constants.UPGRADE_NUM, totalNum + "," + downloadOKNum);
                    mHandler.sendEmptyMessage(UPGRADE_SUCCESS);
                }
            } else {
                mHandler.sendEmptyMessage(UPGRADE_SUCCESS);
            }
        } else {
            mHandler.sendEmptyMessage(UPGRADE_SUCCESS);
        }
    }

    /**
     * 启动定时广播
     */
    private void setAlarmTime() {
        Intent intent = new Intent(ALARM);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent each time, so a
        // new schedule replaces the previous alarm instead of adding another.
        pIntent = PendingIntent.getBroadcast(mainActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (alarmManager == null) {
            alarmManager = (AlarmManager) mainActivity.getSystemService(Context.ALARM_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//设置3秒的触发窗口
            // A window starting now with a length of 3000 ms lets the system fire at any point
            // within the next three seconds, which keeps the alarm able to wake the device. The
            // receiver re-arms it after each firing.
            alarmManager.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 3000, pIntent);
        } else {
            // Below M one repeating alarm every 3 seconds is scheduled.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 3000, pIntent);
        }
    }

    /**
     * 唤醒锁加锁
     */
    public void wakelock(boolean status) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) mainActivity.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
            // Not reference-counted, so a single release undoes any number of acquire calls.
            wakeLock.setReferenceCounted(false);
        }
        final PowerManager.WakeLock w = wakeLock;
        // Acquire has no timeout; the lock stays held until wakelock(false) is called.
        if (status)
            w.acquire();
        else if (w != null && w.isHeld())
            w.release();
    }

    /**
     * 屏幕开启
     */
    public void screenOn() {
        LogUtil.e("alarm", "屏幕开启  取消下载");
        // The countdown always stops and second resets, so a later wifiStateEnabled can start
        // over. Download cleanup below only applies if free mode had already begun.
        stopReciprocal();
        second = 0;
        if (!isFreeTimeMode) return;
        isFreeTimeMode = false;

        if (CommonUtils.isLogin(mainActivity)) {
            FragmentActivity activity = (FragmentActivity) mainActivity.getLocalActivityManager().getActivity(UpgradeActivity.class.getSimpleName());
            if (activity != null) {
                DownloadFragment downloadFragment = (DownloadFragment) activity.getSupportFragmentManager().findFragmentByTag(DownloadFragment.class.getName());
                if (downloadFragment != null) {
                    int n = downloadFragment.downloadList == null ? 0 : downloadFragment.downloadList.size();
                    LogUtil.e("alarm", "屏幕开启  软件正在下载 已下载数据 " + downloadFragment.mDownloadOK.intValue() + "总共数据 + " + n);
                    // An empty download list means there is nothing to resume, so the session ends
                    // here. Either way, UpgradeActivity is then destroyed and the home page shown.
                    if (n == 0) {
                        mHandler.sendEmptyMessage(UPGRADE_SUCCESS);
                    }
                    mainActivity.destroyAndshowOtherActivity(UpgradeActivity.class, HomePageActivityNew.class, null);
                }
            }
        }
    }

    /**
     * 开始下载升级
     */
    public void startUpgrade() {
        LogUtil.e("alarm", "netWork connected = " + CommonUtils.isNetworkConnected(mainActivity));
        // A missing login or network, or a set diagnostic flag, ends the session at once instead
        // of starting a download.
        if (!CommonUtils.isLogin(mainActivity) || (!CommonUtils.isNetworkConnected(mainActivity)) || MainActivity.isDiagFlag()) {
            mHandler.sendEmptyMessage(UPGRADE_SUCCESS);
            return;
        }
        FragmentActivity activity = (FragmentActivity) mainActivity.getLocalActivityManager().getActivity(UpgradeActivity.class.getSimpleName());
        if (activity != null) {//存在UpgradeActivity
            LogUtil.e("alarm", "启动软件更新  继续下载");

            UpgradeFragmentForPro upgradeFragmentForPro = (UpgradeFragmentForPro) activity.getSupportFragmentManager().findFragmentByTag(UpgradeFragmentForPro.class.getName());
            // Without a downloaded list there is nothing to start; the method returns without
            // ending the session, so the periodic checks still run.
            if (upgradeFragmentForPro == null || upgradeFragmentForPro.getListDownloaded() == null) {
                return;
            }
            LogUtil.e("startUpgrade-", "getListDownloaded != null");
            DownloadFragment downloadFragment = (DownloadFragment) activity.getSupportFragmentManager().findFragmentByTag(DownloadFragment.class.getName());
            if (downloadFragment == null) {//更新列表没构建过
                LogUtil.e("alarm", "启动软件更新 downloadFragment == null  启动downloadFragment开始下载");
                // No DownloadFragment yet, so the download starts from UpgradeFragmentForPro. The
                // auto-upgrade setting decides what setDownloadedCheck marks.
                upgradeFragmentForPro.setDownloadedCheck(Tools.isEnableAutoUpgrade(mainActivity));
                upgradeFragmentForPro.startDownloadDiagSoftWare();
            } else {//更新列表被构建过
                // A DownloadFragment that exists but is idle is not resumed in place:
                // UpgradeActivity is destroyed and started again with upgrade_back_stage set. If
                // it was already downloading, nothing happens.
                if (!downloadFragment.isDownloading()) {//当前没有在下载 关闭后重新打开UpgradeActivity
                    Activity currentActivity = mainActivity.getLocalActivityManager().getCurrentActivity();
                    mainActivity.destoryActivity(UpgradeActivity.class);
                    mainActivity.startActivity(UpgradeActivity.class, new Intent().putExtra("upgrade_back_stage", true));
                    // The current activity is read before the restart so the user's visible screen
                    // can be put back afterwards.
                    if (currentActivity instanceof UpgradeActivity) {//之前显示的是UpgradeActivity 重新显示它
                        mainActivity.showActivity(UpgradeActivity.class, null);
                    }
                    LogUtil.e("alarm", "!downloadFragment.isDownloading() 软件没有下载关闭activity 重新打开下载");
                }
            }

        } else {
            // UpgradeActivity does not exist yet, so it is started in the background with
            // upgrade_back_stage and the previous screen is shown again. The MM3 diagnostic
            // activity is shown again by class name instead of by class.
            Activity currentActivity = mainActivity.getLocalActivityManager().getCurrentActivity();
            mainActivity.startActivity(UpgradeActivity.class, new Intent().putExtra("upgrade_back_stage", true));

            // 启动UpgradeActivity后 切回之前显示的界面
            if (Tools.isMM3(mainActivity) && currentActivity.getClass().getName().equals(GDApplication.getDiag_activity_class_name_matco())) {
                mainActivity.showActivity(currentActivity.getClass().getName());
            } else {
                mainActivity.showActivity(currentActivity.getClass(), null);
            }
        }
    }

    // 升级软件查询结束

    public void queryLatestSoftsOver() {
        LogUtil.e("queryLatestSoftsOver-", "queryLatestSoftsOver");
        // Continues a background download only during free mode with login and network. In all
        // other cases the finished query is left alone.
        if (!CommonUtils.isLogin(mainActivity) || !isFreeTimeMode || !CommonUtils.isNetworkConnected(mainActivity)) {
            return;
        }
        // The screen being on means the user is present, so no download is started.
        if (isScreenOn()) return;
        FragmentActivity activity = (FragmentActivity) mainActivity.getLocalActivityManager().getActivity(UpgradeActivity.class.getSimpleName());
        if (activity != null) {
            UpgradeFragmentForPro upgradeFragmentForPro = (UpgradeFragmentForPro) activity.getSupportFragmentManager().findFragmentByTag(UpgradeFragmentForPro.class.getName());
            if (upgradeFragmentForPro == null || upgradeFragmentForPro.getListDownloaded() == null) {
                return;
            }
            upgradeFragmentForPro.startDownloadDiagSoftWare();
        }
    }

    private boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) mainActivity.getSystemService(mainActivity.POWER_SERVICE);
        if (powerManager.isScreenOn()) {
            return true;
        } else {
            return false;
        }
    }
}
