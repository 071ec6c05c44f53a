package com.renvenix.physics;

import java.io.Serializable;

public class LinkParameters implements Serializable {

    public static class SerialPortParameters {
        private final String path;
        private final int baudRate;

        public SerialPortParameters(String path, int baudRate) {
            this.path = path;
            this.baudRate = baudRate;
        }

        public String getPath() {
            return path;
        }

        public int getBaudRate() {
            return baudRate;
        }
    }

    private SerialPortParameters serialPortParameters;

    public SerialPortParameters getSerialPortParameters() {
        return serialPortParameters;
    }

    public void setSerialPortParameters(SerialPortParameters serialPortParameters) {
        this.serialPortParameters = serialPortParameters;
    }
}
