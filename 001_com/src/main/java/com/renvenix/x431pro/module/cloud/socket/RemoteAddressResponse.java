package com.renvenix.x431pro.module.cloud.socket;

/** The transit server's answer for a device: code 1 is success, info the address, key the session key. */
public class RemoteAddressResponse {
    private int code;
    private String msg;
    private String info;
    private String key;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public String getInfo() { return info; }
    public String getKey() { return key; }
}
