package com.renvenix.remotediag;

/**
 * Receives what a remote diagnosis connection delivers: status changes and data.
 */
public interface SocketDataAdapter {
    void onStatusChanged(int type);

    void onReceiveData(String data);
}
