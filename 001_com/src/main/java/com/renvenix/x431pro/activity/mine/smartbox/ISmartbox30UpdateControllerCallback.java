/*
 * Callback for a smartbox30 update, through which the updater reports tip strings, an int progress
 * value, success or failure, and a device-connect notice after the update.
 */
package com.renvenix.x431pro.activity.mine.smartbox;

public interface ISmartbox30UpdateControllerCallback {
    void smartbox30UpdateingTips(String tips);
    void smartbox30UpdatePublicProgress(int progress);
    void smartbox30UpdateSuccess();
    void smartbox30UpdateFailed();
    void smartbox30UpdateTips(String tips);

    void deviceConnectNotifyAfterSmartbox30Updated();
}
