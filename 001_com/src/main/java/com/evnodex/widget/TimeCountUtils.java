/*
 * A process-wide elapsed-time counter for a diagnostic scan, shown as mm:ss. startTimer schedules
 * a Timer that posts a message every second to a Handler, which increments the count, formats it
 * and updates the bound TextView. stopTimer cancels both and saves the count in preferences under
 * full_scan_diagnose_time. release also drops the singleton, so the next getInstance starts again
 * from DiagnoseConstants.DIAGNOSE_SCAN_TIME.
 */
package com.evnodex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;

import java.util.Timer;
import java.util.TimerTask;

public class TimeCountUtils {

    private static TimeCountUtils instance;
    private Context mContext;
    private TimerTask mTask;
    private Timer mTimer;
    private TextView mTvTime;
    private int mCountTime = 0;
    private String mStrTime = "00:01";

    private TimeCountUtils(Context context) {
        mCountTime = 0;
        // The count resumes from DiagnoseConstants.DIAGNOSE_SCAN_TIME, replacing the 0 set just
        // above.
        mCountTime = DiagnoseConstants.DIAGNOSE_SCAN_TIME;
        mContext = context.getApplicationContext();
    }

    public static TimeCountUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (TimeCountUtils.class) {
                if (instance == null) {
                    instance = new TimeCountUtils(context);
                }
            }
        }
        return instance;
    }

    public String getTime() {
        return mStrTime;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x01:
                    mCountTime++;
                    // Example: a count of 75 gives m = 1 and s = 15, so "01:15". Minutes do not
                    // wrap, so 3725 gives "62:05".
                    int s = mCountTime % 60;
                    int m = mCountTime / 60;

                    String min = String.valueOf(m >= 10 ? m : "0" + m);
                    String sec = String.valueOf(s >= 10 ? s : "0" + s);

                    mStrTime = min + ":" + sec;

                    if (mTvTime != null) {
                        mTvTime.setText(mStrTime);
                    }

                    break;
            }
        }
    };

    public void startTimer(final TextView consumeTime) {
        mTvTime = consumeTime;
        // A second call while running only rebinds the TextView. The delay of 0 makes the first
        // tick fire at once, so the display starts at the stored count plus one.
        if (mTimer == null && mTask == null) {
            mTimer = new Timer();
            mTask = new TimerTask() {

                @Override
                public void run() {
                    Message message = mHandler.obtainMessage(0x01);
                    mHandler.sendMessage(message);
                }
            };
            mTimer.schedule(mTask, 0, 1000);
        }
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        mTvTime = null;
        PreferencesManager.getInstance(mContext).put("full_scan_diagnose_time", mCountTime);
    }

    public void release() {
        stopTimer();
        // Clearing instance lets the next getInstance build a fresh counter; the zeroed count
        // applies only to this discarded object.
        instance = null;
        mCountTime = 0;

    }


}
