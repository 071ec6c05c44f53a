/*
 * Shows a floating window over other apps while an IRepairActivity session runs, and switches its
 * look as screens change. show() adds the window once, then starts a one-second timer that posts a
 * check to the UI thread: it sets the window's visibility and state from whether the IRepair or
 * Diagnose activity is showing. cancel() stops the timer and detaches the window. Both static
 * fields are shared by every caller, and show(), cancel() and each timer tick all lock on the
 * class.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.renvenix.framework.common.ActivityPageManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.IRepair.FloatWindowIRepiar;
import com.renvenix.x431pro.module.IRepair.IRepairActivity;

import java.util.Timer;
import java.util.TimerTask;

public class FloatingBtnUtil {
    /**
     * The single floating view. It is non-null only between creation in show() and cancel(), and
     * it is read under the class lock.
     */
    private static FloatWindowIRepiar floatWindowIRepiar;
    /**
     * Timer that drives the periodic visibility check. show() replaces it only after cancel() has
     * stopped the previous one.
     */
    private static Timer mTimer;

    /**
     * Here are the methods needed to float the window
     */
    public synchronized static void show(final IRepairActivity activity) {
        log("show");
        // When the window is already visible, it only switches to text state and the running timer
        // keeps going.
        if (floatWindowIRepiar != null && floatWindowIRepiar.isShown()) {
            floatWindowIRepiar.showTextViewState();
            return;
        }
        // This clears any earlier timer and a view that exists but isn't shown. Because cancel()
        // nulls the view, the view is created anew below.
        cancel();
        //没有悬浮窗权限就不做任何处理
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

            if (floatWindowIRepiar == null) {
                floatWindowIRepiar = new FloatWindowIRepiar(activity);

                //设置LayoutParams(全局变量）相关参数
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();

                params.type = WindowManager.LayoutParams.TYPE_PHONE; // 电话窗口，位于状态栏之下
                params.format = PixelFormat.RGBA_8888; //背景透明
                // 不能抢占焦点（可软键盘排版）   不可触摸
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                // 调整悬浮窗显示的停靠位置为右下角
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                params.width = FloatWindowIRepiar.viewWidth;
                params.height = FloatWindowIRepiar.viewHeight;
                // With RIGHT|BOTTOM gravity, these offsets count inward from those edges: 50 px
                // from the right and 250 px from the bottom.
                params.x = 50;
                params.y = 250;

                floatWindowIRepiar.setiRepairActivity(activity);
                floatWindowIRepiar.setParams(params);
                // The view is attached here, and from then on getParent() is non-null, which
                // cancel() relies on.
                windowManager.addView(floatWindowIRepiar, params);
            }
            // The Diagnose activity is looked up once, when show() runs, and the timer keeps that
            // reference. If it is null here, only the IRepair activity decides visibility.
            final DiagnoseActivity diagnoseActivity = (DiagnoseActivity) ActivityPageManager.getInstance().getActivity(DiagnoseActivity.class);
            // First tick runs at once and then every 1000 ms. Each tick is posted to the UI thread
            // because the view's visibility may only change there.
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Takes the same lock as show() and cancel(), so the view can't be
                            // removed or nulled in the middle of an update.
                            synchronized (FloatingBtnUtil.class) {
                                if (floatWindowIRepiar != null) {
                                    if (activity==null){
                                        cancel();
                                        return;
                                    }
                                    // The IRepair activity takes precedence. Example: IRepair
                                    // hidden and Diagnose showing gives a visible window in image
                                    // state.
                                    if ((activity != null && activity.isShowing()) || (diagnoseActivity != null && diagnoseActivity.isShowing())) {
                                        floatWindowIRepiar.setVisibility(View.VISIBLE);
                                        if (activity != null && activity.isShowing()) {
                                            floatWindowIRepiar.showTextViewState();
                                        } else if (diagnoseActivity != null && diagnoseActivity.isShowing()) {
                                            floatWindowIRepiar.showImageState();
                                        }
                                    } else {
                                        floatWindowIRepiar.setVisibility(View.GONE);
                                    }
                                } else {
                                    // A tick that was posted before the view was dropped lands
                                    // here and runs cancel() again.
                                    cancel();
                                }
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    public synchronized static void cancel() {
        log("cancel");
        // Timer.cancel() stops further ticks, and purge() drops the cancelled tasks from the
        // timer's queue.
        if (mTimer != null) {
            mTimer.cancel();//timer清零
            mTimer.purge();
            mTimer = null;
        }
        if (floatWindowIRepiar != null) {
            // Hides the view and removes it from the window manager before the static reference is dropped.
            floatWindowIRepiar.setVisibility(View.GONE);
            // removeView is called only for a view that is attached to the window manager.
            if (floatWindowIRepiar.getParent() != null) {
                WindowManager windowManager = (WindowManager) floatWindowIRepiar.getContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(floatWindowIRepiar);
            }
            floatWindowIRepiar = null;
        }
    }

    /**
     * Logs at error level with tag "lx" and a class prefix.
     */
    public static void log(String msg){
        NLog.e("lx", "FloatingBtnUtil---" + msg);
    }
}
