// Stand-in for OkSocket (com.xuhao.didi, a TCP socket client; not served): opens a connection manager for an address.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.ConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

public class OkSocket {
    private OkSocket() {
    }

    public static IConnectionManager open(ConnectionInfo info) {
        return new ConnectionManager(info);
    }

    public static IConnectionManager open(String ip, int port) {
        return open(new ConnectionInfo(ip, port));
    }
}
