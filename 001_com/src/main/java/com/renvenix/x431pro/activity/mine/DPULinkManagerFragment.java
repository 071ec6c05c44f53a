package com.renvenix.x431pro.activity.mine;

import androidx.fragment.app.Fragment;

import com.renvenix.x431pro.activity.setting.WifiPrintSettingFragment;
import com.renvenix.x431pro.activity.setting.usb.DPUUSBLinkModeSettings;

/**
 * The VCI link manager of the personal centre: how the VCI is linked over USB (and from there its
 * Wi-Fi mode), the DPUUSBLinkModeSettings pane shown inside it.
 */
public class DPULinkManagerFragment extends WifiPrintSettingFragment {

    @Override
    protected Class<? extends Fragment> getPrinterPage() {
        return DPUUSBLinkModeSettings.class;
    }
}
