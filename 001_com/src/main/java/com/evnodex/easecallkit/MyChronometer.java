package com.evnodex.easecallkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * Time counter of a recording or call, which knows whether it is running.
 */
public class MyChronometer extends Chronometer {

    private boolean mStarted;

    public MyChronometer(Context context) {
        super(context);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        super.start();
        mStarted = true;
    }

    @Override
    public void stop() {
        super.stop();
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }
}
