package com.evtavo.diagremote;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evtavo.main.R;

/** The small floating button over other apps during a remote session; a tap brings the session back. */
public class VoiceFloatingView {
    private final WindowManager windowManager;
    private final ImageView view;
    private boolean showing;

    public VoiceFloatingView(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = new ImageView(context);
        view.setImageResource(R.drawable.gloabl_diagnose_loading);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void show() {
        if (showing) {
            return;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(view, lp);
        showing = true;
    }

    public void dismiss() {
        if (showing) {
            windowManager.removeView(view);
            showing = false;
        }
    }
}
