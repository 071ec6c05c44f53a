package com.renvenix.physics.entity;

import java.io.Serializable;

public class AnalysisData implements Serializable {

    private byte[] pReceiveBuffer;

    public AnalysisData(boolean state, byte[] pReceiveBuffer) {
        this.state = state;
        this.pReceiveBuffer = pReceiveBuffer;
    }

    public byte[] getpReceiveBuffer() {
        return pReceiveBuffer;
    }

    private boolean state;

    public boolean getState() {
        return state;
    }
}
