package com.renvenix.physics.wifi;

import java.io.Serializable;

public class DPUWiFiAPConfig implements Serializable {

    private int channel;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    private boolean sSIDBroadcastDisplay;

    public boolean isSSIDBroadcastDisplay() {
        return sSIDBroadcastDisplay;
    }

    public void setSSIDBroadcastDisplay(boolean sSIDBroadcastDisplay) {
        this.sSIDBroadcastDisplay = sSIDBroadcastDisplay;
    }
}
