package com.renvenix.physics;

import java.io.Serializable;

public class LinkParameters implements Serializable {

    public static class SerialPortParameters {
    }

    private SerialPortParameters serialPortParameters;

    public SerialPortParameters getSerialPortParameters() {
        return serialPortParameters;
    }

    public void setSerialPortParameters(SerialPortParameters serialPortParameters) {
        this.serialPortParameters = serialPortParameters;
    }
}
