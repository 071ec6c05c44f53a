/*
 * Started service that owns a floating view, shows or hides it on local broadcasts, and routes
 * taps on it. A tap opens the chat activity when a chat exists. Otherwise it opens the
 * remote-diagnose list, unless diagnosis is already running, in which case a confirmation dialog
 * appears. Both the chat path and the dialog path close certain report pages and post EventBus
 * event 151 one second later. Each start command puts the service in the foreground with a
 * notification, and stop() ends it through a static reference.
 */
package com.evtavo.diagremote;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.Utils;
import com.evnodex.eventbus.CommonEvent;
import com.evtavo.main.R;
import com.evtavo.thinkbase.dialog.MessageDialog;
import com.evtavo.thinkbase.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

public class RemoteFloatingService extends Service {

    private VoiceFloatingView mVoiceFloatingView;

    private BroadcastReceiver mLocalBroadcastReceiver;
    /**
     * Both actions are registered only with LocalBroadcastManager, so only broadcasts from inside
     * this app reach the receiver.
     */
    public static String ACTION_SHOW_FLOATING = "action_show_floating";
    public static String ACTION_DISMISS_FLOATING = "action_dismiss_floating";
    /**
     * Set in onCreate. stop() dereferences it and then nulls it, so stop() needs the service to
     * exist and must not be called twice.
     */
    private static RemoteFloatingService mServiceVoice;
    private MessageDialog messageDialog;
    /**
     * These class names are started through ActivityUtils.startActivity with this app's package
     * name. DIAGNOSE is only checked with ServiceUtils.isServiceRunning.
     */
    private String IM_CHART = "com.evnodex.module.diagnose.activity.ShopConversationActivity";
    private String IM_LIST = "com.evnodex.module.diagnose.activity.RemoteDiagnoseActivity";
    private String DIAGNOSE = "com.renvenix.diagnosemodule.service.DiagnoseService";
    /**
     * This flag is separate from the isStart() method, and the click logic calls the method.
     */
    private boolean isStart=false;

    public static void stop() {
        mServiceVoice.stopSelf();
        mServiceVoice = null;
    }

    /**
     * The listener is set again on each call: from onCreate and on every show broadcast. If the
     * view is null, nothing is attached.
     */
    public void onClick() {
        if (mVoiceFloatingView == null) {
            return;
        }
        mVoiceFloatingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isChatExists()) {
                    ActivityUtils.startActivity(getPackageName(), IM_CHART);
                    closeReport();
                    // Diagnosis counts as running if either the process check or the DIAGNOSE
                    // service check is true.
                    if (isStart()||ServiceUtils.isServiceRunning(DIAGNOSE)) {
                        // The event is posted one second after the chat start, on the main thread.
                        Observable.create(emitter -> {
                            emitter.onNext("");
                        }).delay(1*1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                            postEvent(151, null);
                        });
                    }
                    mVoiceFloatingView.dismiss();
                } else {
                    // Without a chat, a running diagnosis leads to the dialog instead of opening
                    // the list.
                    if (isStart()) {
                        showMessage();
                        return;
                    }
                    if (ServiceUtils.isServiceRunning(DIAGNOSE)) {
                        showMessage();
                        return;
                    }
                    ActivityUtils.startActivity(getPackageName(), IM_LIST);
                }
            }
        });
    }
    /**
     * Diagnosis counts as running when any running service belongs to the process
     * "com.renvenix.diagnoseservice". Any exception counts as not running.
     */
    public boolean isStart() {
        try {
            ActivityManager manager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
            if (runningServices != null && runningServices.size() != 0) {
                for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
                    if (runningServiceInfo.process.equals("com.renvenix.diagnoseservice")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
    /**
     * At most one dialog is shown at a time. It is built on the current top activity.
     */
    public void showMessage() {
        if (messageDialog != null && messageDialog.isShowing()) {
            return;
        }
        messageDialog = new MessageDialog(AppUtils.getTopActivity());
        messageDialog.setMessage(R.string.remote_cover_tip);
        messageDialog.setAlphaOnClickListener(R.string.im_remote_diagnose, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming opens the list, finishes any report page, posts event 151 after one
                // second and hides the floating view. Cancel has no listener of its own.
                ActivityUtils.startActivity(getPackageName(), IM_LIST);
                closeReport();
                Observable.create(emitter -> {
                    emitter.onNext("");
                }).delay(1*1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                    postEvent(151, null);
                });
                if (mVoiceFloatingView != null) {
                    mVoiceFloatingView.dismiss();
                }
            }
        });
        messageDialog.setBetaOnClickListener(R.string.cancel, true, null);
        messageDialog.show();
    }

    /**
     * Every event is marked successful. Both callers pass a null bundle.
     */
    private void postEvent(int type, Bundle bundle) {
        CommonEvent event = new CommonEvent();
        event.setEventType(type);
        event.setSuccessful(true);
        event.setData(bundle);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The view is created before the receiver is registered, so a show broadcast always finds
        // a non-null view while the service is alive.
        mServiceVoice = this;
        isStart=true;
        mVoiceFloatingView = new VoiceFloatingView(this);

        IntentFilter intentFilter = new IntentFilter(ACTION_SHOW_FLOATING);
        intentFilter.addAction(ACTION_DISMISS_FLOATING);
        mLocalBroadcastReceiver = new BroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mLocalBroadcastReceiver, intentFilter);

        onClick();
    }

    @Override
    public void onDestroy() {
        mVoiceFloatingView.dismiss();
        // The view is nulled so that broadcasts arriving after destruction fall through the
        // receiver's null checks.
        mVoiceFloatingView = null;
        isStart=false;
        if (mLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mLocalBroadcastReceiver);
        }
        // stopForeground(true) also removes the notification posted by createNotificationChannel.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * NotificationChannel needs API 26 or later. Creating a channel whose ID already exists does
     * not throw, so this can repeat on every start command.
     */
    private void createNotificationChannel() {
        String CHANNEL_ID = "my_channel_01";
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "x5", importance);
        channel.setDescription("xx");
        channel.enableLights(false);
        channel.enableVibration(false);
        notificationManager.createNotificationChannel(channel);

        Notification notification = new Notification.Builder(this)
                .setContentTitle("New Message")
                .setContentText("You've received new messages.")
                .setChannelId(CHANNEL_ID)
                .build();

        // Notification id 1 makes this a foreground service. Each start command posts it again.
        startForeground(1, notification);
    }

    private void closeReport() {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }

        // getLocalClassName returns the name relative to the app package, so only an exact match
        // with one of these two names finishes the top activity.
        if (topActivity.getLocalClassName().equals("com.renvenix.x431pro.activity.NormalWebActivity")) {
            topActivity.finish();
        } else if (topActivity.getLocalClassName().equals("com.evnodex.module.report.offline.OfflineReportActivity")) {
            topActivity.finish();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        createNotificationChannel();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    /**
     * This name shadows the platform BroadcastReceiver inside the service. A null action is
     * ignored. Showing the view re-attaches the click listener, and both branches record
     * visibility through RemoteUtils.
     */
    private class BroadcastReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }

            if (ACTION_SHOW_FLOATING.equals(intent.getAction())) {
                if (mVoiceFloatingView != null) {
                    mVoiceFloatingView.show();
                    onClick();
                    RemoteUtils.setIsFloatingShow(true);
                }

            } else if (ACTION_DISMISS_FLOATING.equals(intent.getAction())) {

                if (mVoiceFloatingView != null) {
                    mVoiceFloatingView.dismiss();
                    RemoteUtils.setIsFloatingShow(false);
                }
            }
        }
    }
}
