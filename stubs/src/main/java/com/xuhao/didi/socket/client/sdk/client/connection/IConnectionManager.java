// Stand-in for OkSocket (com.xuhao.didi, a TCP socket client; not served): one connection.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

public interface IConnectionManager {
    IConnectionManager option(OkSocketOptions options);

    IConnectionManager registerReceiver(SocketActionAdapter receiver);

    IConnectionManager unRegisterReceiver(SocketActionAdapter receiver);

    void connect();

    void disconnect();

    void disconnect(Exception reason);

    boolean isConnect();

    IConnectionManager send(ISendable sendable);

    PulseManager getPulseManager();
}
