package com.renvenix.rj45link;

public class TCPSocketController {

    private boolean valid;

    public boolean isValid() {
        return valid;
    }

    private int maxWaitTime;

    public void setMaxWaitTime(int maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }
}
