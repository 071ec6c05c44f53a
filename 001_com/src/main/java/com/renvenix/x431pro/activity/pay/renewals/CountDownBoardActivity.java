/*
 * Shows a one-minute payment countdown as four separate digits (tens and ones of minutes and
 * seconds) and closes itself when time runs out. onCreate binds the digit views, starts the timer
 * and shows 01:00. Each tick rewrites the digits, and onFinish passes control to mhandler, which
 * broadcasts "pay_refused_Expired" and finishes the activity. The back key is consumed, so the
 * countdown cannot be dismissed that way.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.ApplicationTheme;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Function: 专门提供订单倒计时付款的页面
 */

public class CountDownBoardActivity extends Activity {
    /**
     * The only message what-code that mhandler reacts to; onFinish sends it once the timer ends.
     */
    private final int COUNT_DOWN_FINISHED = 0;
    private Context mContext;
    private TextView mm_up;
    private TextView mm_down;
    private TextView ss_up;
    private TextView ss_down;

    /**
     * Runs on the main looper: on COUNT_DOWN_FINISHED it tells any receiver of
     * "pay_refused_Expired" that the countdown expired, then closes this screen.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWN_FINISHED:
                    Intent intent = new Intent("pay_refused_Expired");
                    mContext.sendBroadcast(intent);
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        // Called before super.onCreate and setContentView so the dialog theme is in place when the
        // window content is built.
        ApplicationTheme.loadDialogTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_down_board);
        initView();
        // countDownTimer is a field initialised when the activity is constructed, so it is already
        // non-null here; the four texts seed 01:00, the full duration, until a tick replaces them.
        if (countDownTimer != null) {
            countDownTimer.start();
            mm_up.setText(String.valueOf(0));
            mm_down.setText(String.valueOf(1));
            ss_up.setText(String.valueOf(0));
            ss_down.setText(String.valueOf(0));
        }
    }

    private void initView() {
        mm_up = findViewById(R.id.mm_up);
        mm_down = findViewById(R.id.mm_down);
        ss_up = findViewById(R.id.ss_up);
        ss_down = findViewById(R.id.ss_down);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Total 1 × 60 × 1000 = 60000 ms, with onTick called roughly every 1000 ms.
     */
    CountDownTimer countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
        public void onTick(long millisUntilFinished) {

            // Example: 45300 ms left gives 45 seconds, so the digits are 0, 0, 4, 5 and read
            // 00:45; 60000 ms gives 60 seconds and reads 01:00.
            int total_seconds = (int) (millisUntilFinished / 1000);//总得秒数

            int mm_up_ = total_seconds / 60 / 10;
            int mm_down_ = total_seconds /60 %10 ;
            int ss_up_ = (total_seconds % 60) / 10;
            int ss_down_ = (total_seconds % 60) % 10;
            mm_up.setText(String.valueOf(mm_up_));
            mm_down.setText(String.valueOf(mm_down_));
            ss_up.setText(String.valueOf(ss_up_));
            ss_down.setText(String.valueOf(ss_down_));

        }

        public void onFinish() {
            if (countDownTimer != null)
                countDownTimer.cancel();
            // Finishing is deferred through mhandler rather than done inline in the timer
            // callback.
            mhandler.sendEmptyMessage(COUNT_DOWN_FINISHED);
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is always swallowed: it only pops a framework fragment back-stack entry if
        // one exists and never closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            int count = getFragmentManager().getBackStackEntryCount();
            if (count > 0) {
                getFragmentManager().popBackStack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports window focus changes to the Matrix trace library.
        AppMethodBeat.at(this, hasFocus);
    }
}
