package com.renvenix.physics.ethernet;

public class DPUEthernetManager {

    private boolean isRemoteClientDiagnoseMode;

    public void setIsRemoteClientDiagnoseMode(boolean isRemoteClientDiagnoseMode) {
        this.isRemoteClientDiagnoseMode = isRemoteClientDiagnoseMode;
    }

    private boolean isSupportOneRequestMoreAnswerDiagnoseMode;

    public void setIsSupportOneRequestMoreAnswerDiagnoseMode(boolean isSupportOneRequestMoreAnswerDiagnoseMode) {
        this.isSupportOneRequestMoreAnswerDiagnoseMode = isSupportOneRequestMoreAnswerDiagnoseMode;
    }
}
