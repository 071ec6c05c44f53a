package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

/**
 * The sign-in screen: user name and password (an empty field is refused before anything is sent),
 * with the ways to recover the password, to register and to the chain-store login. A successful
 * login closes the screen; a refused one leaves it open with the server's message.
 */
public class LoginActivity extends BaseActivity implements LoginFunction.LoginCallback {
    protected EditText etUserName, etPassword;
    protected LoginFunction loginFunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginFunction.addListenser(this);
        initView(getString(R.string.login), 0, R.layout.activity_login, new int[]{0});
        etUserName = (EditText) findViewById(R.id.edit_username);
        etPassword = (EditText) findViewById(R.id.edit_password);
        etUserName.setText(PreferencesManager.getInstance(mContext).get("login_username"));
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.tv_regist).setOnClickListener(this);
        findViewById(R.id.tv_equipment_manage).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_login) {
            login();
        } else if (id == R.id.tv_forget) {
            startActivity(new Intent(mContext, FindPassActivity.class));
        } else if (id == R.id.tv_regist) {
            startActivity(new Intent(mContext, RegisterProfileActivity.class));
        } else if (id == R.id.tv_equipment_manage) {
            Intent intent = new Intent(mContext, LoginChainUserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    protected void login() {
        String userName = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            NToast.shortToast(mContext, R.string.login_input_username);
            return;
        }
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            NToast.shortToast(mContext, R.string.login_input_password);
            return;
        }
        if (loginFunction == null) {
            loginFunction = new LoginFunction(mContext);
        }
        loginFunction.login(userName, password, PreferencesManager.getInstance(mContext).get("serialNo", ""), true);
    }

    @Override
    public void success(Object result) {
        LoadDialog.dismiss(mContext);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failed(Object result) {
        LoadDialog.dismiss(mContext);
    }

    @Override
    public void logout() {
    }

    @Override
    protected void onDestroy() {
        LoginFunction.removeListenser(this);
        super.onDestroy();
    }
}
