package com.renvenix.x431pro.activity.diagnose;

public class DiagnoseDataBusinessUtil {

    public static class DiagnoseUIDataBusiness {
    }

    public static class Messenger {
    }

    public static class OnDiagnoseDataUpdateListenter {
    }

    public static class DiagnoseRunningInfo {
    }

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
