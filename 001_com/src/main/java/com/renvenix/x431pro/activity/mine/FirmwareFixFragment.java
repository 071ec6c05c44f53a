package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.physics.DeviceFactoryManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseWaitDialog;

/**
 * Repairs the VCI's firmware: shows the firmware shipped with the serial number's software and,
 * on the button, writes it to the VCI (DownloadBinActivity) in repair mode.
 */
public class FirmwareFixFragment extends BaseFragment implements View.OnClickListener {
    private String serialNo;
    private String firmwareVersion;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        serialNo = PreferencesManager.getInstance(inflater.getContext()).get("serialNo");
        firmwareVersion = TextUtils.isEmpty(serialNo) ? null : DiagnoseWaitDialog.getFirmwareVersion(inflater.getContext(), serialNo);
        TextView info = new TextView(inflater.getContext());
        info.setText((serialNo == null ? "" : serialNo) + "  " + (firmwareVersion == null ? "" : firmwareVersion));
        layout.addView(info);
        Button fix = new Button(inflater.getContext());
        fix.setText(R.string.confirm);
        fix.setOnClickListener(this);
        layout.addView(fix);
        return layout;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.isDiagFlag()) {
            NToast.shortToast(mContext, R.string.terminate_diag);
            return;
        }
        if (TextUtils.isEmpty(firmwareVersion)) {
            NToast.shortToast(mContext, R.string.mine_file_not_exist);
            return;
        }
        DeviceFactoryManager.getInstance().setFirmwareFixSubMode(DeviceFactoryManager.FIRMWARE_FIX_SUB_MODE_FOR_FIX);
        DiagnoseWaitDialog.startDownloadBinActivity(mContext, firmwareVersion, "",
                DiagnoseWaitDialog.getDownloadBinPath(mContext, serialNo));
    }
}
