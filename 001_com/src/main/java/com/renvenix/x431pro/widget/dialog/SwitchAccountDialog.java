/*
 * Dialog that asks for an email account. Every edit re-checks the text with StringUtils.isEmail.
 * While the text is not an email, the error text shows and the getBtnAlpha button is disabled;
 * once it matches, both flip back. The button starts disabled, so an untouched empty field cannot
 * be confirmed.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * 输入邮箱账号的对话框
 */
public class SwitchAccountDialog extends BaseDialog {
    private EditText etAccount;
    private View mContentView;
    private TextView tvError;
    Context mContext;

    public SwitchAccountDialog(Context context) {
        super(context);
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_switch_account, null);
        tvError = mContentView.findViewById(R.id.tv_error);
        etAccount = mContentView.findViewById(R.id.et_account);
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isEmail = StringUtils.isEmail(s.toString());
                // From here isEmail is inverted and means the text is invalid.
                isEmail = !isEmail;
                // INVISIBLE rather than GONE keeps the error line's space reserved.
                tvError.setVisibility(isEmail ? View.VISIBLE : View.INVISIBLE);
                getBtnAlpha().setEnabled(!isEmail);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The watcher fires only on edits, so the initial empty state must be disabled here.
        getBtnAlpha().setEnabled(false);
    }

    /**
     * @return 获取账户号码
     * @apiNote 获取账户号码
     */
    public String getAccount() {
        // Returns the text exactly as typed, without trimming.
        return etAccount.getText().toString();
    }

    @Override
    public View createContentView() {
        return mContentView;
    }
}
