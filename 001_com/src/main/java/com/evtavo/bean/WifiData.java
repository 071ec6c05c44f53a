package com.evtavo.bean;

/**
 * A Wi-Fi network of the scan list: name, signal (dBm), security, whether the system has it saved, and its state.
 */
public class WifiData implements Comparable<WifiData> {
    private String name;
    private int signal;
    private String capabilities;
    private boolean saved;
    private Status status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setSaved(Boolean saved) {
        this.saved = saved;
    }

    /** Connected and connecting networks first, then saved ones, then by signal, strongest first. */
    @Override
    public int compareTo(WifiData o) {
        int a = status == Status.CONNECTED || status == Status.CONNECTING ? 0 : 1;
        int b = o.status == Status.CONNECTED || o.status == Status.CONNECTING ? 0 : 1;
        if (a != b) {
            return a - b;
        }
        if (saved != o.saved) {
            return saved ? -1 : 1;
        }
        return Integer.compare(o.signal, signal);
    }

    public enum Status {
        NOT_CONNECTED, CONNECTING, CONNECTED, PWD_ERROR
    }
}
