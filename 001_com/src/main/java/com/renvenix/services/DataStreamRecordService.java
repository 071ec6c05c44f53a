/*
 * Shows a draggable floating record view over other apps while this service runs, and lets other
 * code show, hide or tear it down by posting an int on the EventBus tag
 * "event_show_datastream_record". onCreate registers the subscriber, builds the shared layout
 * parameters and only then adds the view, because both the add and every drag update read
 * mLayoutParams. The view's Boolean tag becomes true only after addView succeeds, and both
 * onDestroy and the remove message check it, so removeView runs only for an attached view. If the
 * overlay cannot be added, a long toast asks the user to check the overlay permission and the
 * service stops itself.
 */
package com.renvenix.services;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.blankj.utilcode.util.ServiceUtils;
import com.renvenix.x431pro.widget.RecordView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DataStreamRecordService extends Service {

    /**
     * Stays null when the overlay permission is missing on Android M and later, which is why each
     * use checks for null; its tag records whether it is attached to the window.
     */
    private RecordView recordView;
    /**
     * Shared by the first addView and every drag update; drag deltas accumulate into its x and y.
     */
    public WindowManager.LayoutParams mLayoutParams;
    public WindowManager mWindowManager;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        initWindowsManager();
        initContentView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The tag is false when addView failed or the view was already removed by message 2, so
        // removeView is never called on a detached view, which would throw.
        if (null != recordView && recordView.getTag() != null && (boolean) recordView.getTag()) {
            mWindowManager.removeView(recordView);
        }
        // Unregistering stops the bus from delivering show or hide messages to a destroyed
        // service.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started, so bind clients get no interface.
        return null;
    }

    public void initWindowsManager() {

        // 获取WindowManager
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();

        // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // 使Window不获取焦点，窗口外的触摸事件交给后面的窗口处理
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // 窗口的位置默认设置初始化的x和y
        mLayoutParams.x = 0;
        // With CENTER_HORIZONTAL and TOP gravity, an offset of 0,0 puts the view centered on the
        // top edge; drags then add to these values.
        mLayoutParams.y = 0;
        //设置成默认居中顶部
        mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        // 设置悬浮窗口长宽数据
        mLayoutParams.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.width =   WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void initContentView() {
        // Below M the overlay permission is granted at install time, so the runtime check is done
        // only from M on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                recordView = new RecordView(this);

                // The listener reports incremental deltas: with x at 0, a drag reporting (15, -5)
                // moves the window to x 15, y -5 and relayouts it.
                recordView.setFloatButtonListener((x, y) -> {
                    mLayoutParams.x += x;
                    mLayoutParams.y += y;
                    mWindowManager.updateViewLayout(recordView, mLayoutParams);
                });
                // Marking the view detached before addView means a failed add leaves the tag
                // false, so onDestroy skips removeView.
                recordView.setTag(false);
                try {
                    mWindowManager.addView(recordView, mLayoutParams);
                } catch (WindowManager.BadTokenException e) {
                    // Returning here keeps the tag false; the hint also stops the service.
                    showOverlayPermissionHint();
                    return;
                } catch (SecurityException e) {
                    showOverlayPermissionHint();
                    return;
                }
                recordView.setTag(true);
            } else {
                showOverlayPermissionHint();
            }
        } else {
            // Same path as above without the runtime permission check.
            recordView = new RecordView(this);

            recordView.setFloatButtonListener((x, y) -> {
                mLayoutParams.x += x;
                mLayoutParams.y += y;
                mWindowManager.updateViewLayout(recordView, mLayoutParams);
            });
            recordView.setTag(false);
            try {
                mWindowManager.addView(recordView, mLayoutParams);
            } catch (WindowManager.BadTokenException e) {
                showOverlayPermissionHint();
                return;
            } catch (SecurityException e) {
                showOverlayPermissionHint();
                return;
            }
            recordView.setTag(true);
        }
    }

    /**
     * 是否显示开始采集或者停止采集的按钮
     * @param isShow 0 显示，1 隐藏，2 移除悬浮窗并停止服务
     */
    @Subscriber(tag = "event_show_datastream_record")
    public void showScreenButton(int isShow) {

        // The view is null when it was never created, so every message is ignored then.
        if (null != recordView) {

            if (isShow == 0) {
                recordView.setVisibility(View.VISIBLE);

            } else if (isShow == 1) {
                recordView.setVisibility(View.GONE);
            } else if (isShow == 2) {
                // The tag is cleared before removal so the onDestroy that follows stopSelf does
                // not remove the view a second time.
                if (null != recordView && recordView.getTag() != null && (boolean) recordView.getTag()) {
                    recordView.setTag(false);
                    mWindowManager.removeView(recordView);
                }
                stopSelf();
            }
        }


    }

    /*开始，隐藏，停止采集的数据流服务*/
    public static void showRecord( Activity activity) {
        // A running service gets message 0 to show its view again instead of a second start; a
        // fresh start creates the view visible.
        if(ServiceUtils.isServiceRunning(DataStreamRecordService.class)){
            EventBus.getDefault().post(0, "event_show_datastream_record");
        }else{
            activity.startService(new Intent(activity, DataStreamRecordService.class));
            // Passing 0 for both animations suppresses the activity transition.
            activity.overridePendingTransition(0, 0);
        }

    }

    public static void stopService() {

        // The running service handles 2 by removing its view and stopping itself.
        EventBus.getDefault().post(2, "event_show_datastream_record");

    }

    public static void hideRecord() {
        EventBus.getDefault().post(1, "event_show_datastream_record");
    }

    private void showOverlayPermissionHint() {
        Toast.makeText(
                this,
                "Aufnahmefenster nicht verfügbar. Bitte die Android-Berechtigung „Über anderen Apps einblenden“ prüfen.",
                Toast.LENGTH_LONG).show();
        // Stopping here triggers onDestroy, which sees a null view or a false tag and removes
        // nothing.
        stopSelf();
    }
}
