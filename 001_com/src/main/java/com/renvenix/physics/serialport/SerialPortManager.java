package com.renvenix.physics.serialport;

import com.renvenix.physics.LinkParameters;

public class SerialPortManager {

    private LinkParameters linkParameters;

    public void setLinkParameters(LinkParameters linkParameters) {
        this.linkParameters = linkParameters;
    }

    private Object assitsPhysicsMatcher;

    public void setAssitsPhysicsMatcher(Object assitsPhysicsMatcher) {
        this.assitsPhysicsMatcher = assitsPhysicsMatcher;
    }

    private boolean isRemoteClientDiagnoseMode;

    public void setIsRemoteClientDiagnoseMode(boolean isRemoteClientDiagnoseMode) {
        this.isRemoteClientDiagnoseMode = isRemoteClientDiagnoseMode;
    }

    private boolean isSupportOneRequestMoreAnswerDiagnoseMode;

    public void setIsSupportOneRequestMoreAnswerDiagnoseMode(boolean isSupportOneRequestMoreAnswerDiagnoseMode) {
        this.isSupportOneRequestMoreAnswerDiagnoseMode = isSupportOneRequestMoreAnswerDiagnoseMode;
    }
}
