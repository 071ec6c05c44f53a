package com.renvenix.x431pro.activity.shareMaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.LoginBaseActivity;
import com.renvenix.x431pro.utils.StringUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Shows a payment error message. The exit button is the only way out, and it sends the
 * "com.renvenix.diagnose.exit" broadcast.
 */
public class DialogMessagePayErrorActivity extends LoginBaseActivity implements View.OnClickListener {
    private String strMessage;

    private TextView tvMessage;
    private TextView tvExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(74247);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_message_pay_error);
        // Only a fresh launch reads the intent here. A new intent to a running instance goes
        // through onNewIntent.
        if (savedInstanceState == null) {
            initData(getIntent());
            initView();
        }
        AppMethodBeat.o(74247);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        AppMethodBeat.i(74248);
        super.onNewIntent(intent);
        // Re-reads the message from the new intent and rebinds the views.
        initData(intent);
        initView();
        AppMethodBeat.o(74248);
    }

    private void initData(Intent data) {
        AppMethodBeat.i(74249);
        strMessage = data.getStringExtra("strMessage");
        NLog.e("msp","  strMessage:  " + strMessage);
        AppMethodBeat.o(74249);
    }

    private void initView() {
        AppMethodBeat.i(74250);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvExit = (TextView) findViewById(R.id.tv_exit);
        tvExit.setOnClickListener(this);
        // A missing or empty message leaves the layout's default text in place.
        if (!StringUtils.isEmpty(strMessage)) {
            tvMessage.setText(strMessage);
        }
        AppMethodBeat.o(74250);
    }


    @Override
    public void onClick(View v) {
        AppMethodBeat.i(74251);
        if (v.getId() == R.id.tv_exit) {
            Intent intent = new Intent("com.renvenix.diagnose.exit");
            // Tells the receiver not to play a sound on exit.
            intent.putExtra("isNeedPlaySound",false);
            mContext.sendBroadcast(intent);
            finish();
        }
        AppMethodBeat.o(74251);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppMethodBeat.i(74252);
        // Back key presses are consumed so Back cannot dismiss the dialog. Back key up and other
        // keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                AppMethodBeat.o(74252);
                return true;
            }
        }
        boolean onKeyDown = super.onKeyDown(keyCode, event);
        AppMethodBeat.o(74252);

        return onKeyDown;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
