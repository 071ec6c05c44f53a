package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.DropdownEditText;

/**
 * The account's login dialog (user name and password). An empty field is refused here; the
 * caller signs in from loginListener.
 */
public abstract class LoginDialog extends BaseDialog {
    private View mContentView = null;
    Context mContext = null;

    private DropdownEditText editUsername;
    private EditText editPassword;

    public LoginDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        mContext = context;
        setTitle(R.string.login);
        mContentView = LayoutInflater.from(context).inflate(R.layout.dfpv_login, null);
        setBottomLayoutGone();
        editUsername = (DropdownEditText) mContentView.findViewById(R.id.edit_username);
        editUsername.setFilters(new InputFilter[] { new InputFilter.LengthFilter(64) });
        editPassword = (EditText) mContentView.findViewById(R.id.edit_password);
        editPassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(32) });
        Button btnLogin = (Button) mContentView.findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        Button btnCancel = (Button) mContentView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
    }

    abstract public void loginListener(String userId, String password);

    abstract public void cancelListener();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            String username = editUsername.getText().toString().trim();
            String password = editPassword.getText().toString();
            if (TextUtils.isEmpty(username)) {
                NToast.shortToast(mContext, R.string.login_input_username);
            } else if (TextUtils.isEmpty(password)) {
                NToast.shortToast(mContext, R.string.login_input_password);
            } else {
                loginListener(username, password);
            }
        } else if (id == R.id.btn_cancel) {
            cancelListener();
        }
    }

    @Override
    public View createContentView() {
        return mContentView;
    }
}
