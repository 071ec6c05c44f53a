package com.evtavo.main.ui.guide.wifisetting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import android.widget.EditText;
import android.widget.TextView;

import com.evtavo.bean.WifiData;
import com.evtavo.main.R;

/** Asks for the password of a network; a WPA password needs at least 8 characters. */
public class InputWifiPwdDialog extends Dialog {
    public interface OnConfirm {
        void onPassword(String pwd);
    }

    private final WifiData wifiData;
    private final OnConfirm onConfirm;

    public InputWifiPwdDialog(Context context, WifiData wifiData, OnConfirm onConfirm) {
        super(context);
        this.wifiData = wifiData;
        this.onConfirm = onConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi_input_pwd);
        ((TextView) findViewById(R.id.tv_wifi_name)).setText(wifiData.getName());
        EditText pwd = findViewById(R.id.et_wifi_pwd);
        pwd.addTextChangedListener(new InputWifiPwdDialogTextWatcher(this));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String text = pwd.getText().toString();
            if (text.length() < 8) {
                findViewById(R.id.tvError).setVisibility(View.VISIBLE);
                return;
            }
            onConfirm.onPassword(text);
            dismiss();
        });
    }

    /** The dialog's views are all there once it is created; the text watchers rely on that. */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }
}
