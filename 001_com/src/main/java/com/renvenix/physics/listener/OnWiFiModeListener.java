package com.renvenix.physics.listener;

import com.renvenix.physics.wifi.DPUWiFiAPConfig;
import com.renvenix.physics.wifi.DPUWiFiModeConfig;

/**
 * Results of the connector's Wi-Fi settings: state 0 success, 7 the mode switch failed, others
 * failed.
 */
public interface OnWiFiModeListener {

    void OnSetWiFiModeConfigListener(int state);

    void OnGetWiFiModeConfigListener(int state, DPUWiFiModeConfig config);

    void OnTestWiFiModeWorkListener(int state, String SSID);

    void OnSetWiFiAPConfigListener(int state);

    void OnGetWiFiAPConfigListener(int state, DPUWiFiAPConfig config);
}
