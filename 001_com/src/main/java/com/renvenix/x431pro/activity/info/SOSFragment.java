/*
 * Lets the user type a problem and send it as a help request, together with a serial number read
 * from the fragment's bundle. A tap on confirm shows a loading dialog and passes REQ_SEND_SOS to
 * the base class's request(). The same id selects the send branch in doInBackground and the result
 * branch in onSuccess. onSuccess and onFailure dismiss the dialog. A success code shows a toast
 * and pops the fragment; any other outcome becomes an error toast through showErrorMessage.
 */
package com.renvenix.x431pro.activity.info;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.info.action.SOSAction;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

/**
 * Description:求助用户意见反馈
 */
public class SOSFragment extends BaseFragment implements View.OnClickListener {
    private EditText etSOSProblem;// 用户问题
    private TextView tvConfirm;
    private String serialNo;
    /**
     * Request id that links the request() call in onClick to the matching branches in
     * doInBackground and onSuccess, so it must stay distinct from any other id this fragment
     * handles.
     */
    private static final int REQ_SEND_SOS = 3068;// 发送反馈信息

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sos, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs first so that etSOSProblem and the click listener exist before any send
        // can start; serialNo is then read once and reused for every later send.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.instant_help);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initView() {
        etSOSProblem = (EditText) mContentView.findViewById(R.id.et_user_problem);
        tvConfirm = (TextView) mContentView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
    }

    private void initData() {
        // getBundle() takes precedence, and the fragment arguments are used only when it returns
        // null; serialNo is null if the chosen bundle lacks the key.
        Bundle bundle = getBundle();
        if (bundle == null) {
            bundle = getArguments();
        }
        serialNo = bundle.getString("serialNo");
    }

    /***************************** 点击事件 ********************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:// 确认
                // The dialog shown here is dismissed only in onSuccess or onFailure, and each of
                // them does so only while the fragment is still added.
                LoadDialog.show(mContext);
                request(REQ_SEND_SOS);
                break;
            default:
                break;
        }
    }

    /***************************** 网络请求 ********************************/
    @Override
    public Object doInBackground(int what) throws HttpException {
        switch (what) {
            case REQ_SEND_SOS:// 发送信息
                SOSAction action = new SOSAction(mContext);
                // The text is sent exactly as typed, so an empty field goes out as an empty
                // string; the returned object is what onSuccess later casts to BaseResponse.
                return action.sendUserSOS(serialNo, etSOSProblem.getText().toString());
            default:
                return super.doInBackground(what);
        }
    }

    /**
     * A null response and any code not listed below both end in the same default message; each
     * listed code picks its own string resource.
     */
    private void showErrorMessage(BaseResponse result) {
        if (result == null) {
            NToast.shortToast(mContext, R.string.get_identify_code_fail_prompt_110003);
        } else {
            switch (result.getCode()) {
                case 653:
                    NToast.shortToast(mContext, R.string.cy_error_code_tips_662);
                    break;
                case 657:
                    NToast.shortToast(mContext, R.string.get_sub_company_failure);
                    break;
                case 1:
                    NToast.shortToast(mContext, R.string.feedback_error_tips_658);
                    break;
                case 656:
                    NToast.shortToast(mContext, R.string.mine_pin_card_status_0);
                    break;
                case 400:
                    NToast.shortToast(mContext, R.string.send_email_faulure);
                    break;
                case 402:
                    NToast.shortToast(mContext, R.string.serial_invalid);
                    break;
                case 405:
                    NToast.shortToast(mContext, R.string.connector_product_notexists);
                    break;
                case 663:
                    NToast.shortToast(mContext, R.string.get_email_address_failure);
                    break;
                default:
                    NToast.shortToast(mContext, R.string.get_identify_code_fail_prompt_110003);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(int what, Object result) {
        // Once the fragment is no longer added, this returns before touching the dialog, the
        // toasts or super.
        if (!isAdded()) {
            return;
        }
        LoadDialog.dismiss(mContext);
        switch (what) {
            case REQ_SEND_SOS:// 发送信息
                if (result != null) {
                    BaseResponse baseResponse = (BaseResponse) result;
                    // isSuccess from the base class decides which codes count as success, and only
                    // then is the screen closed; otherwise the user stays on it with the typed
                    // text kept for another try.
                    if (isSuccess(baseResponse.getCode())) {
                        NToast.shortToast(mContext, R.string.send_sucess);
                        popBackStack();
                    } else {
                        showErrorMessage(baseResponse);
                    }
                } else {
                    showErrorMessage(null);
                }
                break;
        }
        super.onSuccess(what, result);
    }

    @Override
    public void onFailure(int what, int status, Object message) {
        // Failures only dismiss the dialog here; any message to the user is left to the base
        // class.
        if (!isAdded()) {
            return;
        }
        LoadDialog.dismiss(mContext);
        super.onFailure(what, status, message);
    }
}
