package com.renvenix.socket.utils;

/**
 * Where and as whom the remote socket connects: the remote server, the device's serial number and
 * key, and for a technician's USB P2P session the technician's id, name and phone.
 */
public class RemoteConfig {
    private final String ip;
    private final int port;
    private final String serialNo;
    private final String key;
    private String userId;
    private String userName;
    private String mobile;
    private boolean isUSB_P2P_remote;

    public RemoteConfig(String ip, int port, String serialNo, String key) {
        this.ip = ip;
        this.port = port;
        this.serialNo = serialNo;
        this.key = key;
    }

    public RemoteConfig(String ip, int port, String serialNo, String key, String userId, String userName,
                        String mobile, boolean isUSB_P2P_remote) {
        this(ip, port, serialNo, key);
        this.userId = userId;
        this.userName = userName;
        this.mobile = mobile;
        this.isUSB_P2P_remote = isUSB_P2P_remote;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getKey() {
        return key;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isUSB_P2P_remote() {
        return isUSB_P2P_remote;
    }
}
