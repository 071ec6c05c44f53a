package com.renvenix.socket.model;

/**
 * A package waiting in the send checker's queue, with how often and when it was last written.
 */
public class PackageWorker {
    private final PackageData data;
    private int sendTimes;
    private long lastSendTime;

    public PackageWorker(PackageData data) {
        this.data = data;
    }

    public PackageData getData() {
        return data;
    }

    public int getSendTimes() {
        return sendTimes;
    }

    public long getLastSendTime() {
        return lastSendTime;
    }

    void sent() {
        sendTimes++;
        lastSendTime = System.currentTimeMillis();
    }
}
