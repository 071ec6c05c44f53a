package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import java.util.HashMap;

/**
 * Registers a chain-store merchant: account, password, phone and shop address (account and
 * password required); RegistMerchantClass sends them and reports the outcome.
 */
public class RegistMerchantActivity extends BaseActivity {
    private RegistMerchantClass registMerchantClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(getString(R.string.merchant_name), 0, R.layout.activity_merchant_form, new int[]{0});
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        registMerchantClass = new RegistMerchantClass(mContext);
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.btn_confirm) {
            return;
        }
        HashMap<String, String> info = new HashMap<>();
        info.put("merchant_name", text(R.id.edit_merchant_name));
        info.put("password", text(R.id.edit_merchant_password));
        info.put("phone", text(R.id.edit_merchant_phone));
        info.put("address", text(R.id.edit_merchant_address));
        if (TextUtils.isEmpty(info.get("merchant_name")) || TextUtils.isEmpty(info.get("password"))) {
            NToast.shortToast(mContext, TextUtils.isEmpty(info.get("merchant_name")) ? R.string.merchant_name : R.string.login_input_password);
            return;
        }
        registMerchantClass.registMerchant(info);
    }
}
