package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Binds this tablet's account to a chain-store merchant account (name and password; empty fields
 * are refused). BindMerchantClass does the call and reports 0 (bound) or -1 with the server code.
 */
public class BindMerchantActivity extends BaseActivity {
    private EditText etName, etPassword;
    private BindMerchantClass bindMerchantClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(getString(R.string.merchant_name), 0, R.layout.activity_merchant_form, new int[]{0});
        etName = (EditText) findViewById(R.id.edit_merchant_name);
        etPassword = (EditText) findViewById(R.id.edit_merchant_password);
        findViewById(R.id.edit_merchant_phone).setVisibility(View.GONE);
        findViewById(R.id.edit_merchant_address).setVisibility(View.GONE);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        bindMerchantClass = new BindMerchantClass(mContext);
        bindMerchantClass.setmHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    NToast.shortToast(mContext, R.string.regist_merchant_bind_succese);
                    finish();
                } else {
                    NToast.shortToast(mContext, getString(R.string.regist_merchant_bind_failed) + " " + msg.arg1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.btn_confirm) {
            return;
        }
        String name = etName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            NToast.shortToast(mContext, TextUtils.isEmpty(name) ? R.string.merchant_name : R.string.login_input_password);
            return;
        }
        bindMerchantClass.bindMerchant(name, password);
    }
}
