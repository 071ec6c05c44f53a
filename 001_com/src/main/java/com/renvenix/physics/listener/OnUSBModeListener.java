package com.renvenix.physics.listener;

/** Results of the connector's USB work mode settings: ret 0 success, with the mode. */
public interface OnUSBModeListener {

    void OnSetUSBModeConfigListener(int ret, int mode);

    void OnGetUSBModeConfigListener(int ret, int mode);
}
