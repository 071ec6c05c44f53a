package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.module.diagnose.model.DiagnoseRunningInfo;
import com.renvenix.diagnosemodule.DiagnoseUIDataBusiness;
import android.os.Messenger;
import com.renvenix.x431pro.activity.diagnose.listenter.OnDiagnoseDataUpdateListenter;

public class DiagnoseDataBusinessUtil {

    private DiagnoseUIDataBusiness diagnoseUIDataBusiness;

    public DiagnoseUIDataBusiness getDiagnoseUIDataBusiness() {
        return diagnoseUIDataBusiness;
    }

    private Messenger serviceMessenger;

    public Messenger getServiceMessenger() {
        return serviceMessenger;
    }

    private OnDiagnoseDataUpdateListenter onDataUpdateListener;

    public void setOnDataUpdateListener(OnDiagnoseDataUpdateListenter onDataUpdateListener) {
        this.onDataUpdateListener = onDataUpdateListener;
    }

    private OnDiagnoseDataUpdateListenter onDataUpdateListenerEx;

    public void setOnDataUpdateListenerEx(OnDiagnoseDataUpdateListenter onDataUpdateListenerEx) {
        this.onDataUpdateListenerEx = onDataUpdateListenerEx;
    }

    private DiagnoseRunningInfo diagnoseRunningInfo;

    public DiagnoseRunningInfo getDiagnoseRunningInfo() {
        return diagnoseRunningInfo;
    }

    public void setDiagnoseRunningInfo(DiagnoseRunningInfo diagnoseRunningInfo) {
        this.diagnoseRunningInfo = diagnoseRunningInfo;
    }
}
