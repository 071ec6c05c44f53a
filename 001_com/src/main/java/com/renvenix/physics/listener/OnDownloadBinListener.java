package com.renvenix.physics.listener;

/**
 * What a connector order run reports: a state with a text (18: vehicle voltage, millivolts in
 * hex; 7: update done; 6: update failed), an order's answer, and the update progress (state 8,
 * bytes sent, total bytes).
 */
public interface OnDownloadBinListener {

    void OnDownloadBinListener(int state, String version);

    void OnDownloadBinCmdListener(String data);

    void OnDownloadBinListener(int state, long progress, long length);
}
