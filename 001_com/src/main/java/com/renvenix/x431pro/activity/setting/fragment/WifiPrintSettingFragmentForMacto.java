package com.renvenix.x431pro.activity.setting.fragment;

import androidx.fragment.app.Fragment;

import com.renvenix.wifiprinter.PrintTestTwo;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingFragment;

/** The Wi-Fi printer setting of MM3 tablets: the printer's Wi-Fi list and connection (PrintTestTwo). */
public class WifiPrintSettingFragmentForMacto extends WifiPrintSettingFragment {

    @Override
    protected Class<? extends Fragment> getPrinterPage() {
        return PrintTestTwo.class;
    }
}
