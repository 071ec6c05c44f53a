package com.renvenix.x431pro.socket.send;

import com.renvenix.x431pro.socket.SocketConst;

/** The heartbeat: {"type":"ping","data":{}}. */
public class BeatHeartMsg {
    private final String type = SocketConst.SOCKET_SEND_MSG_TYPE.BEAT_HEART_PING;
    private final Data data = new Data();

    static class Data {
    }
}
