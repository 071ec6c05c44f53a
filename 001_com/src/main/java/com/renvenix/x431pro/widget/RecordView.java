/*
 * An inflated bar with a chronometer that starts counting at construction and a stop button that
 * posts a stop-recording event. Drags on the bar itself are reported as position deltas to a
 * listener that moves it. When the finger lifts more than 4 pixels from where it went down, the
 * gesture counts as a move; a smaller movement counts as a click.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.Tools;

import org.simple.eventbus.EventBus;

/**
 * Description 显示录屏时间，停止录屏的按钮.
 */

public class RecordView extends LinearLayout {
    private Chronometer chronometer;
    public Context mContext;
    /**
     * The last raw pointer position, advanced on each move so every reported delta is relative to
     * the previous event only.
     */
    int startX = 0, startY = 0;
    /**
     * The raw position of the down event, kept only to tell a tap from a drag when the finger
     * lifts.
     */
    public float initx, inity;
    private FloatButtonListener mFloatButtonListener;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_record, this);
        chronometer = view.findViewById(R.id.chronometer_record_time);
        // Posts the value false under the tag event_click_stop_record, and only when
        // Tools.isFastClick(1000) returns false.
        view.findViewById(R.id.btn_stop_record).setOnClickListener((v -> {
            if (!Tools.isFastClick(1000))
                EventBus.getDefault().post(false, "event_click_stop_record");
        }));

        chronometer.setFormat("%s");
        // Using the current elapsed realtime as the base makes the display count up from zero; the
        // %s format shows just the time text.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initx = event.getRawX();
                inity = event.getRawY();
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates stay fixed while the view itself moves. Moving from x 100
                // to x 107 reports dx 7 and then makes 107 the new start.
                int dx = (int) (event.getRawX() - startX);
                int dy = (int) (event.getRawY() - startY);
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                if (mFloatButtonListener != null) {
                    mFloatButtonListener.updateViewLayout(dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                startX = 0;
                startY = 0;
                setPressed(false);
                // When either axis has moved more than 4 pixels from the down point, the gesture
                // is a drag and the event is consumed. Otherwise performClick runs and false is
                // returned.
                if (Math.abs(event.getRawX() - initx) > 4 || Math.abs(event.getRawY() - inity) > 4) {
                } else {
                    initx = 0;
                    inity = 0;
                    performClick();
                    return false;
                }
                initx = 0;
                inity = 0;
                return true;
            default:
                break;
        }

        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the chronometer's ticking once the view leaves the window.
        chronometer.stop();
    }

    public void setFloatButtonListener(FloatButtonListener mFloatButtonListener) {
        this.mFloatButtonListener = mFloatButtonListener;
    }

    public interface FloatButtonListener {
        void updateViewLayout(int changeX, int changeY);
    }
}
