package com.renvenix.x431pro.activity.setting.wifi;

import com.renvenix.physics.wifi.DPUWiFiAPConfig;
import com.renvenix.physics.wifi.DPUWiFiModeConfig;

/** The VCI's Wi-Fi link mode settings: the answers of the VCI to the settings dialogs. */
public class DPUWiFiLinkModeSettings {

    /** What the VCI answered to a read or write of its Wi-Fi mode or hotspot configuration. */
    public interface OnDPUWiFiModeSettingsListener {
        void OnSetWiFiModeConfigSuccessed(DPUWiFiModeConfig config);

        void OnSetWiFiModeConfigfailed(DPUWiFiModeConfig config);

        void OnGetWiFiModeConfigSuccessed(DPUWiFiModeConfig config);

        void OnGetWiFiModeConfigfailed(DPUWiFiModeConfig config);

        void OnDPUSwitchModeFail();

        void OnSetWiFiAPConfigSuccessed();

        void OnSetWiFiAPConfigfailed();

        void OnGetWiFiAPConfigSuccessed(DPUWiFiAPConfig config);

        void OnGetWiFiAPConfigfailed(DPUWiFiAPConfig config);

        void OnWiFiAccessPointSettingsFinished(DPUWiFiModeConfig config);

        void OnWiFiAccessPointSettingsCanceled();

        void OnWiFiAPConfigSettingsFinished(DPUWiFiAPConfig config);

        void OnWiFiAPConfigSettingsCanceled();
    }
}
