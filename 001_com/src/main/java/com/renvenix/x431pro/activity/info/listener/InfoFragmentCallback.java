/*
 * Callback contract letting an info fragment register and clear a key-down listener.
 */
package com.renvenix.x431pro.activity.info.listener;

import com.renvenix.x431pro.activity.diagnose.listenter.OnKeyDownListenter;

public interface InfoFragmentCallback {
    void removeCallbackListener();

    void setOnAcitivityCallback(OnKeyDownListenter callback);

}
