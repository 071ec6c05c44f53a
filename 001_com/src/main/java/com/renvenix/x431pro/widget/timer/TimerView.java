package com.renvenix.x431pro.widget.timer;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * A count down written into a text view once a second: start(seconds) calls prepare(), then shows
 * getText(left) for each second left down to 0, then calls finish(); cancle() stops it.
 */
public abstract class TimerView {
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            textView.setText(getText(left));
            if (left <= 0) {
                finish();
                return;
            }
            left--;
            handler.postDelayed(this, 1000);
        }
    };

    public TimerView(TextView textView) {
        this.textView = textView;
    }

    public abstract void prepare();

    public abstract String getText(int time);

    public abstract void finish();

    public void start(int seconds) {
        handler.removeCallbacks(tick);
        left = seconds;
        prepare();
        tick.run();
    }

    public void cancle() {
        handler.removeCallbacks(tick);
    }
}
