package com.brivatia.sunlogin.jni;

/**
 * Status of the remote-control service: 1 logged in, 4 disconnected, 5 controlled, 6 control ended.
 */
public interface IAcceptorListener {
    void onStatusChanged(int status, int subStatus, String detail);
}
