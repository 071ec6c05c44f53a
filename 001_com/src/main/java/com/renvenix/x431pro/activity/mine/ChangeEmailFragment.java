package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.module.user.model.UserSettingInfo;

/**
 * Binds a new e-mail address to the account: a verification code is sent to it, and the address
 * is saved with that code. ChangePhoneFragment does the same for the mobile number.
 */
public class ChangeEmailFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQ_SEND_CODE = 2107;
    private static final int REQ_SAVE = 2108;
    private EditText etContact, etCode;
    private String contact, code;

    protected boolean isMobile() {
        return false;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_contact, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(isMobile() ? R.string.register_hint_phone : R.string.mine_tv_email);
        etContact = (EditText) mContentView.findViewById(R.id.edit_contact);
        etCode = (EditText) mContentView.findViewById(R.id.edit_code);
        Bundle bundle = getBundle();
        if (bundle != null && !isMobile()) {
            etContact.setText(bundle.getString("email"));
        }
        mContentView.findViewById(R.id.btn_send_code).setOnClickListener(this);
        mContentView.findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        contact = etContact.getText().toString().trim();
        if (TextUtils.isEmpty(contact)) {
            NToast.shortToast(mContext, isMobile() ? R.string.register_hint_phone : R.string.mine_tv_email);
            return;
        }
        if (v.getId() == R.id.btn_send_code) {
            request(REQ_SEND_CODE);
        } else {
            code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                NToast.shortToast(mContext, R.string.contact_code);
                return;
            }
            request(REQ_SAVE);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        UserAction action = new UserAction(mContext);
        if (requestCode == REQ_SEND_CODE) {
            return action.verifyReqSendCode(contact, LangManager.getLanguage(), "0");
        } else if (requestCode == REQ_SAVE) {
            UserSettingInfo info = new UserSettingInfo();
            if (isMobile()) {
                info.setMobile(contact);
            } else {
                info.setEmail(contact);
            }
            info.setVcode(code);
            return action.setUserInfo(info);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        CommonResponse response = (CommonResponse) result;
        if (response == null) {
            return;
        }
        if (!isSuccess(response.getCode())) {
            NToast.shortToast(mContext, response.getMessage());
        } else if (requestCode == REQ_SAVE) {
            popBackStack();
        }
    }
}
