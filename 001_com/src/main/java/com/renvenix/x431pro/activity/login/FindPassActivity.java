/*
 * Lets the user enter a contact and ask the server to send a password reset code for it. Clicking
 * next copies the field text into contact, shows a loading dialog and issues request
 * REQ_RESET_CODE. doInBackground then passes that contact and the current language to
 * verifyReqSendCode, and onSuccess or onFailure closes the dialog. The contact field is the only
 * data handed from the click handler to the request, so it must be set before request is called.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.user.action.UserAction;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

public class FindPassActivity extends BaseActivity implements View.OnClickListener {

    //网络请求
    private final int REQ_VERIFICATION_CODE = 201;
    /**
     * These ids select the matching branch in doInBackground, onSuccess and onFailure, so they
     * must stay distinct.
     */
    private final int REQ_RESET_CODE = 202;
    private View layout_verificationCode;
    private EditText edit_verificationCode;
    private EditText edit_contact;
    private Button btn_getcode;
    private Button btn_next;
    /**
     * Written in onClick just before request(REQ_RESET_CODE) and read in doInBackground; it holds
     * the raw, untrimmed field text.
     */
    private String contact;
    private UserAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_findpass);
        setTitle(R.string.login_find_password);
        action = new UserAction(mContext);
        initViews();
    }

    private void initViews() {
        layout_verificationCode = findViewById(R.id.layout_verificationCode);
        edit_verificationCode = (EditText) findViewById(R.id.edit_verificationCode);
        edit_contact = (EditText) findViewById(R.id.edit_contact);

        btn_getcode = (Button) findViewById(R.id.btn_getcode);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        btn_getcode.setOnClickListener(this);
        // A Chinese locale asks for a phone number and any other locale for an email, but only the
        // hint and button label change; the request sent is the same.
        if(Tools.isChineseLocal()){
            edit_contact.setHint(R.string.register_hint_phone);
            btn_getcode.setText(R.string.retrieve_password_get_code_phone);
        }else{
            edit_contact.setHint(R.string.mine_tv_email);
            btn_getcode.setText(R.string.retrieve_password_get_code_email);
        }
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        switch (id) {
            case REQ_VERIFICATION_CODE:
                // Sends nothing, and onSuccess has no branch for this id, so a successful result
                // has no visible effect.
                return null;
            case REQ_RESET_CODE: {
                CommonResponse response = action.verifyReqSendCode(contact,
                        LangManager.getLanguage(), "0");
                return response;
            }
            default:
                break;
        }

        // Ids not handled here fall back to BaseActivity.
        return super.doInBackground(id);
    }

    @Override
    public void onSuccess(int id, Object result) {
        switch (id) {
            case REQ_RESET_CODE:{
                LoadDialog.dismiss(mContext);
                if (result != null) {
                    CommonResponse response = (CommonResponse) result;
                    // A null result or a non-success code only closes the dialog, with no message
                    // to the user.
                    if (isSuccess(response.getCode())) {
                        NToast.shortToast(mContext, "success");
                    }
                }
            }
            default:
                break;
        }
    }

    @Override
    public void onFailure(int id, int state, Object result) {
        // BaseActivity's failure handling runs first; each known id then closes the loading
        // dialog.
        super.onFailure(id, state, result);
        switch (id) {
            case REQ_VERIFICATION_CODE:
                LoadDialog.dismiss(mContext);
                break;
            case REQ_RESET_CODE:{
                LoadDialog.dismiss(mContext);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode:{
                // No loading dialog is shown for this request, though onFailure still dismisses
                // one.
                request(REQ_VERIFICATION_CODE);
                break;
            }
            case R.id.btn_next:{
                contact = edit_contact.getText().toString();
                // Empty input stops here, before the dialog is shown, so no dialog is left open.
                if (TextUtils.isEmpty(contact)){
                    NToast.shortToast(mContext,R.string.common_loading_tips);
                    return;
                }
                LoadDialog.show(mContext);
                request(REQ_RESET_CODE);
                break;
            }
            default:
                break;
        }
    }
}
