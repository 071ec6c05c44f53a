package com.renvenix.physics.bluetooth;

public class BluetoothManager {

    private boolean autoConnect;

    public boolean isAutoConnect() {
        return autoConnect;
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
