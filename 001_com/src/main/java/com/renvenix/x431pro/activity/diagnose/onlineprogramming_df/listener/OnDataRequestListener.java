/*
 * Callback interface through which a data request reports three outcomes: a login result, a state
 * notification response and a file request response.
 */
package com.renvenix.x431pro.activity.diagnose.onlineprogramming_df.listener;

import com.renvenix.x431pro.module.dfpv.model.FileRequestResponse;
import com.renvenix.x431pro.module.dfpv.model.NotifyStateResponse;

public interface OnDataRequestListener {

    public void loginResult(boolean success);

    public void notifyResult(NotifyStateResponse result);

    public void requestFileResult(FileRequestResponse result);
}
