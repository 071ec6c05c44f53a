package com.renvenix.x431pro.socket.send;

import com.renvenix.x431pro.socket.SocketConst;

/** Joins the shop socket's event group: {"type":"eventGroupInit","uid":..,"device_id":..,"group_user_type":"2"}. */
public class InitSocketMsg {
    private final String type = SocketConst.SOCKET_SEND_MSG_TYPE.INIT_SOCKET;
    private final String uid;
    private final String device_id;
    private final String group_user_type = "2";

    public InitSocketMsg(String uid, String deviceId) {
        this.uid = uid;
        this.device_id = deviceId;
    }
}
