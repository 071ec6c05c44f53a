package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.mine.action.ConnectorAction;

/**
 * Activates the current VCI: its serial number and the activation code from its card; the
 * connector service says whether it took. Signing in comes first.
 */
public class ConnectorActivateFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQ_ACTIVATE = 0xA01;
    private TextView tvSerialNo;
    private EditText editCode;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_adas_connector_activate, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.connector_activate);
        tvSerialNo = (TextView) mContentView.findViewById(R.id.tv_serialno);
        editCode = (EditText) mContentView.findViewById(R.id.edit_verifycode);
        tvSerialNo.setText(PreferencesManager.getInstance(mContext).get("serialNo"));
        mContentView.findViewById(R.id.btn_activate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!LoginTools.isLogin(mContext)) {
            NToast.shortToast(mContext, R.string.login_tip);
        } else if (TextUtils.isEmpty(tvSerialNo.getText()) || TextUtils.isEmpty(editCode.getText())) {
            NToast.shortToast(mContext, R.string.connector_need_activate);
        } else {
            request(REQ_ACTIVATE);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode == REQ_ACTIVATE) {
            return new ConnectorAction(mContext).activateConnector(tvSerialNo.getText().toString(), editCode.getText().toString().trim());
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        CommonResponse response = (CommonResponse) result;
        if (response != null && response.getCode() == 0) {
            NToast.shortToast(mContext, R.string.adas_activation_success);
        } else {
            NToast.shortToast(mContext, R.string.adas_activation_error);
        }
    }
}
