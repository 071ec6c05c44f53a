package com.renvenix.x431pro.activity.tpms.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.tpms.TpmsgunBindDialog;
import com.renvenix.x431pro.activity.tpms.adapter.TpmsgunSerialnoAdapter;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;
import com.renvenix.x431pro.module.mine.model.AitBindingBean;
import com.renvenix.x431pro.module.mine.model.AitSerialNumberBean;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.framework.utils.NToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The TPMS guns bound to the user's account: the list from the cloud, binding a gun by serial
 * number and verification code, unbinding one, and choosing the gun the TPMS screens use (kept as
 * "TpmsGunSerialNo").
 */
public class TpmsgunBindFragment extends BaseFragment {

    private static final int REQ_TPMSGUN_SN = 38430;
    private static final int REQ_TPMSGUN_BINDING = 38431;
    private static final int REQ_TPMSGUN_UNBINDING = 38432;

    private PullToRefreshListView listView;
    private View emptyView;
    private TpmsgunSerialnoAdapter adapter;
    private List<AitSerialNumberBean> serialNumbers = new ArrayList<AitSerialNumberBean>();
    private CloudAction cloudAction;
    private String userId = "";
    private String bindSerialNo;
    private String bindVerifyCode;
    private String unbindSerialNo;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_ait_equipment, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view_ait_sn);
        emptyView = view.findViewById(R.id.view_no_ait_tip);
        Button bind = (Button) view.findViewById(R.id.btn_ait_bingding);
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TpmsgunBindDialog(mContext) {
                    @Override
                    public void OnBindClick(String snNo, String verificationCode) {
                        bindSerialNo = snNo;
                        bindVerifyCode = verificationCode;
                        LoadDialog.show(mContext, mContext.getString(R.string.ait_loading_tip), true);
                        request(REQ_TPMSGUN_BINDING);
                        dismiss();
                    }
                }.showDialog();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_tpmsgun_bind_title);
        cloudAction = new CloudAction(mContext);
        adapter = new TpmsgunSerialnoAdapter(mContext);
        adapter.setFragment(this);
        listView.setAdapter(adapter);
        refresh();
    }

    private void refresh() {
        userId = PreferencesManager.getInstance(mContext).get("user_id", "");
        LoadDialog.show(mContext, mContext.getString(R.string.ait_loading_tip), true);
        request(REQ_TPMSGUN_SN);
    }

    /** The chosen row's gun becomes the one the TPMS screens use. */
    public void selectItem(int position) {
        if (position < 0 || position >= serialNumbers.size()) {
            return;
        }
        PreferencesManager.getInstance(mContext).put("TpmsGunSerialNo", serialNumbers.get(position).getSerial_number());
        for (AitSerialNumberBean bean : serialNumbers) {
            bean.setCheck(false);
        }
        serialNumbers.get(position).setCheck(true);
        adapter.notifyDataSetChanged();
    }

    public void unbindDevice(String serialNo) {
        unbindSerialNo = serialNo;
        LoadDialog.show(mContext, mContext.getString(R.string.ait_loading_tip), true);
        request(REQ_TPMSGUN_UNBINDING);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case REQ_TPMSGUN_SN:
                return cloudAction.getAITBindingDevices(userId);
            case REQ_TPMSGUN_BINDING:
                return cloudAction.bindingAITDeviceBySN(userId, bindSerialNo, bindVerifyCode, "");
            case REQ_TPMSGUN_UNBINDING:
                return cloudAction.unBindingAITDevice(userId, unbindSerialNo);
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadDialog.dismiss(mContext);
        if (!isAdded()) {
            return;
        }
        switch (requestCode) {
            case REQ_TPMSGUN_SN:
                AitBindingBean binding = (AitBindingBean) result;
                serialNumbers = binding != null && binding.getCode() == 0 ? binding.getData() : new ArrayList<AitSerialNumberBean>();
                adapter.setDataList(serialNumbers);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(serialNumbers.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case REQ_TPMSGUN_BINDING:
                CloudBaseResponse response = (CloudBaseResponse) result;
                if (response != null && response.getCode() == 0) {
                    NToast.shortToast(mContext, R.string.ait_binding_success_tip);
                    refresh();
                } else {
                    NToast.shortToast(mContext, R.string.ait_binding_failed_tip);
                }
                break;
            case REQ_TPMSGUN_UNBINDING:
                if (Boolean.TRUE.equals(result)) {
                    if (unbindSerialNo.equals(PreferencesManager.getInstance(mContext).get("TpmsGunSerialNo", ""))) {
                        PreferencesManager.getInstance(mContext).put("TpmsGunSerialNo", "");
                    }
                    NToast.shortToast(mContext, R.string.unbinding_success_tip);
                    refresh();
                } else {
                    NToast.shortToast(mContext, R.string.ait_unbinding_failed_tip);
                }
                break;
            default:
                break;
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadDialog.dismiss(mContext);
        if (isAdded() && requestCode == REQ_TPMSGUN_BINDING) {
            NToast.shortToast(mContext, R.string.ait_binding_failed_tip);
        } else if (isAdded() && requestCode == REQ_TPMSGUN_UNBINDING) {
            NToast.shortToast(mContext, R.string.ait_unbinding_failed_tip);
        }
        super.onFailure(requestCode, state, result);
    }
}
