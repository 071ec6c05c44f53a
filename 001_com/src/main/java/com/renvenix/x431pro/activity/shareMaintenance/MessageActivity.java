/*
 * Shows a title and a message taken from intent extras, with either a confirm button that just
 * closes the screen or an exit button that broadcasts an exit action and opens
 * QueryRemainingTimeActivity. The values strTitle, strMessage and isExit come from the extras or
 * from the saved state. They then flow into initView, which fills the text and picks the visible
 * button. They are saved again on recreation and replaced when a new intent arrives. In exit mode
 * the back key is swallowed, so the exit button is the only way out.
 */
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

public class MessageActivity extends LoginBaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvConfim;
    private TextView tvExit;
    private String strTitle;
    private String strMessage;
    // 是否为退出页面
    private boolean isExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Extras are read on a fresh start; a recreated instance restores the saved values. The
        // buttons are wired either way.
        if (null == savedInstanceState) {
            initData(getIntent());
        } else {
            strTitle = savedInstanceState.getString("strTitle");
            strMessage = savedInstanceState.getString("strMessage");
            isExit = savedInstanceState.getBoolean("isExit", false);
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("strTitle", strTitle);
        outState.putString("strMessage", strMessage);
        outState.putBoolean("isExit", isExit);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(intent);
        initView();
    }

    /**
     * Missing extras leave strTitle and strMessage null and isExit false, so a bare intent gives a
     * confirm-only screen.
     */
    private void initData(Intent intent) {
        // 标题
        strTitle = intent.getStringExtra("strTitle");
        // 提示内容
        strMessage = intent.getStringExtra("strMessage");
        isExit = intent.getBooleanExtra("isExit", false);
        NLog.e("msp", "strTitle: " + strTitle + "  strMessage:  " + strMessage
                + " isExit: " + isExit);
    }

    /**
     * Also rerun from onNewIntent, where finding the views again and rewiring the same listeners
     * has no extra effect.
     */
    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        tvConfim = findViewById(R.id.tv_confirm);
        tvConfim.setOnClickListener(this);
        tvExit = findViewById(R.id.tv_exit);
        tvExit.setOnClickListener(this);
        // An empty title or message leaves the TextView untouched, so after onNewIntent an empty
        // value keeps the text already shown instead of clearing it.
        if (!StringUtils.isEmpty(strTitle)) {
            tvTitle.setText(strTitle);
        }
        if (!StringUtils.isEmpty(strMessage)) {
            tvMessage.setText(strMessage);
        }
        // Exactly one of the two buttons is visible at a time.
        if (isExit) {
            tvConfim.setVisibility(View.GONE);
            tvExit.setVisibility(View.VISIBLE);

        } else {
            tvConfim.setVisibility(View.VISIBLE);
            tvExit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            finish();
        } else if (id == R.id.tv_exit) {
            // 发送退出指令
            Intent intent2 = new Intent("com.renvenix.diagnose.exit");
            // Cancel the exit prompt tone
            intent2.putExtra("isNeedPlaySound",false);
            mContext.sendBroadcast(intent2);
            // The exit path always leads to the remaining-time screen; the confirm path only
            // closes this one.
            startActivity(new Intent(mContext, QueryRemainingTimeActivity.class));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only in exit mode; in confirm mode it falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isExit) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
