package com.evtavo.main.ui.guide.wifisetting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import android.widget.EditText;

import com.evtavo.main.R;

/** Adds a network by name: the name is required, a password (if any) needs at least 8 characters. */
public class AddWifiDialog extends Dialog {
    public interface OnConfirm {
        void onAdd(String ssid, String pwd);
    }

    private final OnConfirm onConfirm;

    public AddWifiDialog(Context context, OnConfirm onConfirm) {
        super(context);
        this.onConfirm = onConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifi_add);
        EditText ssid = findViewById(R.id.et_wifi_ssid);
        EditText pwd = findViewById(R.id.et_wifi_pwd);
        ssid.addTextChangedListener(new AddWifiDialogTextWatcher(this));
        pwd.addTextChangedListener(new AddWifiDialogTextWatcher(this));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String name = ssid.getText().toString().trim();
            String password = pwd.getText().toString();
            if (TextUtils.isEmpty(name) || (!password.isEmpty() && password.length() < 8)) {
                findViewById(R.id.tvError).setVisibility(View.VISIBLE);
                return;
            }
            onConfirm.onAdd(name, password);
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
