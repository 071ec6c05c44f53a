/*
 * Puts one small floating button over other windows through the activity's WindowManager, pinned
 * to the top-right corner. show() adds a button that reopens the app's launch activity when
 * tapped, and showCamera() adds one that sends the SEND_CAMERA_CLOSE broadcast. Both share one
 * LayoutParams object and one current view field, and each removes the previous view before adding
 * its own. The instance is process-wide: the first getInstance call fixes the activity and window
 * manager, and later calls ignore their argument.
 */
package com.evtavo.thinkbase.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evtavo.thinkbase.R;
import com.evtavo.thinkbase.utils.AppUtils;

import java.lang.ref.WeakReference;

public class BackHomeWindowManager {

    /**
     * Action of the broadcast sent when the camera button is tapped; receivers must register for
     * this exact string.
     */
    public static final String SEND_CAMERA_CLOSE="send.camera.close";
    private static final String SEND_REMOTE_CLOSE="send_remote_close";
    /**
     * Created by the first getInstance call; activities passed to later calls are never stored.
     */
    private static BackHomeWindowManager instance;
    /**
     * Weak, so the manager does not keep the activity alive; every method dereferences get()
     * directly, so the activity must still be reachable when they run.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Shared by show and showCamera, so an x set by show is still present when showCamera adds its
     * view, and the same holds for y.
     */
    private WindowManager.LayoutParams mParams;
    private WindowManager mWm;
    /**
     * View currently attached to the window manager, or null once hideView has removed it.
     */
    private View mFloatView;


    /**
     * Synchronized so that two threads cannot both see null and build two instances.
     */
    public static synchronized BackHomeWindowManager getInstance( Activity activity) {
        if (instance==null){
            instance = new BackHomeWindowManager(activity);
        }
        return instance;
    }

    public BackHomeWindowManager( Activity activity) {
        this.mActivity = new WeakReference<>(activity);
        initBackFloatingWindow();
    }

    private void initBackFloatingWindow() {
        mParams = new WindowManager.LayoutParams();
        // Application-overlay windows exist from API 26 (O); earlier versions fall back to the
        // toast window type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        mParams.format = PixelFormat.TRANSLUCENT; // 设置图片格式，图片效果为背景透明
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.gravity = Gravity.TOP | Gravity.END; //调整悬浮窗显示的停靠位置为右侧置顶
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 悬浮窗默认不会获取焦点，不影响后面的界面事件

        // Bound to the activity given to the constructor, so every later addView and removeView
        // goes through that activity's window manager.
        mWm = mActivity.get().getWindowManager();

    }

    /**
     * 显示电灯泡 ，点击重新打开APP
     */
    public void show() {
        // Removes any earlier button first, so at most one floating view is attached.
        hideView();
        // With END gravity, x is measured inward from the right edge.
        mParams.x = 80;
        mFloatView = View.inflate(mActivity.get(), R.layout.view_back_floating, null);
        ImageView ivClose = mFloatView.findViewById(R.id.right_button_text);
        ivClose.setOnClickListener(v -> {
            hideView();

            // Launch intent of this app's own package, started from the held activity to bring the
            // app back to the front.
            Intent launchIntent = mActivity.get().getPackageManager().getLaunchIntentForPackage(AppUtils.getApp().getPackageName());
            mActivity.get().startActivity(launchIntent);
        });
        if (mWm != null && mFloatView != null) {
            mWm.addView(mFloatView, mParams);
        }
    }


    /**
     * 显示电灯泡 点击退出拍照
     */
    public void showCamera() {
        // Removes the old view directly; the field is overwritten just below, so it is not cleared
        // first.
        if (mFloatView != null) {
            mWm.removeView(mFloatView);
        }
        //距离顶部的高度，可以根据需要通过Resource来计算一下像素大小
        mParams.y = 10;
        mFloatView = View.inflate(mActivity.get(), R.layout.view_back_floating, null);
        ImageView ivClose = mFloatView.findViewById(R.id.right_button_text);
        ivClose.setOnClickListener(v -> {
            hideView();
            // The broadcast carries only the action, with no extras.
            mActivity.get().sendBroadcast(new Intent().setAction(SEND_CAMERA_CLOSE));

        });
        if (mWm != null && mFloatView != null) {
            mWm.addView(mFloatView, mParams);
        }
    }

    /**
     * Does nothing when no view is attached; clearing the field keeps a second call from removing
     * the same view again.
     */
    public void hideView() {
        if (mFloatView != null) {
            if (mWm != null) {
                mWm.removeView(mFloatView);
                mFloatView = null;
            }
        }
    }
}
