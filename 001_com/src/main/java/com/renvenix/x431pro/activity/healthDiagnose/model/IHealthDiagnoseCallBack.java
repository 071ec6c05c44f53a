/*
 * Declares the callbacks a health diagnosis flow reports to: Denso login state, vehicle check
 * result, command indices, and completion with a VIN and software version.
 */
package com.renvenix.x431pro.activity.healthDiagnose.model;

import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;

public interface IHealthDiagnoseCallBack {

    IFragmentCallback getCallBack();

    void checkDensoLogin(boolean bLogin);

    void checkVehiclesSuccess(boolean isConfirm);

    void checkVehiclesFailed();

    void dealDensoWebJSCommond(int nIndex);

    void dealCustomCmd(int nCmd);

    void setMobileFinished(String vin, String softVersion);
}
