package com.renvenix.physics.usb;

public class DPUUSBManager {

    private boolean isRemoteClientDiagnoseMode;

    public void setIsRemoteClientDiagnoseMode(boolean isRemoteClientDiagnoseMode) {
        this.isRemoteClientDiagnoseMode = isRemoteClientDiagnoseMode;
    }

    private boolean isSupportOneRequestMoreAnswerDiagnoseMode;

    public void setIsSupportOneRequestMoreAnswerDiagnoseMode(boolean isSupportOneRequestMoreAnswerDiagnoseMode) {
        this.isSupportOneRequestMoreAnswerDiagnoseMode = isSupportOneRequestMoreAnswerDiagnoseMode;
    }
}
