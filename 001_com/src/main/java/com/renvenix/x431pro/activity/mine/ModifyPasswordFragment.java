package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.login.LoginFunction;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.user.action.UserAction;

/**
 * Changes the signed-in user's password: the current one and the new one twice. Empty fields and
 * two different new passwords are refused before anything is sent; after a change the user signs
 * in again.
 */
public class ModifyPasswordFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQ_MODIFY_PASSWORD = 2106;
    private EditText etOld, etNew, etConfirm;
    private String oldPassword, newPassword;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_password, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.password_new);
        etOld = (EditText) mContentView.findViewById(R.id.edit_old_password);
        etNew = (EditText) mContentView.findViewById(R.id.edit_new_password);
        etConfirm = (EditText) mContentView.findViewById(R.id.edit_confirm_password);
        mContentView.findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        oldPassword = etOld.getText().toString().trim();
        newPassword = etNew.getText().toString().trim();
        String confirm = etConfirm.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirm)) {
            NToast.shortToast(mContext, R.string.password_empty);
            return;
        }
        if (!newPassword.equals(confirm)) {
            NToast.shortToast(mContext, R.string.password_mismatch);
            return;
        }
        request(REQ_MODIFY_PASSWORD);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode == REQ_MODIFY_PASSWORD) {
            return new UserAction(mContext).modifyPassword(oldPassword, newPassword);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (requestCode != REQ_MODIFY_PASSWORD) {
            return;
        }
        CommonResponse response = (CommonResponse) result;
        if (response != null && isSuccess(response.getCode())) {
            NToast.shortToast(mContext, R.string.password_changed);
            new LoginFunction(mContext).reLogin();
        } else if (response != null) {
            NToast.shortToast(mContext, response.getMessage());
        }
    }
}
