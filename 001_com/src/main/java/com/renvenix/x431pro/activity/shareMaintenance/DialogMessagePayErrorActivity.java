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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_message_pay_error);
        // Only a fresh launch reads the intent here. A new intent to a running instance goes
        // through onNewIntent. The views, the exit button's listener among them, are bound on
        // every creation, a recreated one too.
        if (savedInstanceState == null) {
            initData(getIntent());
        }
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the message from the new intent and rebinds the views.
        initData(intent);
        initView();
    }

    private void initData(Intent data) {
        strMessage = data.getStringExtra("strMessage");
        NLog.e("msp","  strMessage:  " + strMessage);
    }

    private void initView() {
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvExit = (TextView) findViewById(R.id.tv_exit);
        tvExit.setOnClickListener(this);
        // A missing or empty message leaves the layout's default text in place.
        if (!StringUtils.isEmpty(strMessage)) {
            tvMessage.setText(strMessage);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_exit) {
            Intent intent = new Intent("com.renvenix.diagnose.exit");
            // Tells the receiver not to play a sound on exit.
            intent.putExtra("isNeedPlaySound",false);
            mContext.sendBroadcast(intent);
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses are consumed so Back cannot dismiss the dialog. Back key up and other
        // keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
        }
        boolean onKeyDown = super.onKeyDown(keyCode, event);

        return onKeyDown;
    }


}
