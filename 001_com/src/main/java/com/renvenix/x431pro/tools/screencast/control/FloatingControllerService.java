package com.renvenix.x431pro.tools.screencast.control;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.renvenix.x431pro.tools.screencast.cast.IScreencaster;
import com.renvenix.x431pro.tools.screencast.cast.ScreencastService;
import com.renvenix.x431pro.tools.screencast.content.DialogScreenCastActivity;

/**
 * The floating recording control: a button over other apps ("REC" / "STOP"). REC opens
 * DialogScreenCastActivity, which asks for the screen capture and starts ScreencastService; STOP
 * stops the recording. Without the overlay permission the control does not show.
 */
public class FloatingControllerService extends Service implements IScreencaster.ICastWatcher {
    private WindowManager windowManager;
    private Button button;
    private IScreencaster screencaster;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            screencaster = (ScreencastService.ServiceBinder) service;
            screencaster.watch(FloatingControllerService.this);
            refresh();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            screencaster = null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            stopSelf();
            return;
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        button = new Button(this);
        button.setBackgroundColor(Color.rgb(0xc6, 0x28, 0x28));
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screencaster != null && screencaster.isCasting()) {
                    screencaster.stop();
                } else {
                    startActivity(new Intent(FloatingControllerService.this, DialogScreenCastActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(button, lp);
        refresh();
        bindService(new Intent(this, ScreencastService.class), connection, Context.BIND_AUTO_CREATE);
    }

    private void refresh() {
        if (button != null) {
            button.setText(screencaster != null && screencaster.isCasting() ? "STOP" : "REC");
        }
    }

    @Override
    public void onStart() {
        button.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    public void onStop() {
        onStart();
    }

    @Override
    public void onDestroy() {
        if (button != null) {
            if (screencaster != null) screencaster.unWatch(this);
            unbindService(connection);
            windowManager.removeView(button);
            button = null;
        }
        super.onDestroy();
    }
}
