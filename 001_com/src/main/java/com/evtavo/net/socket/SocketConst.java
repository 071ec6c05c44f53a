/*
 * Holds the constants for the instant-message socket: host, port, thread names, timing values, the
 * JSON keys and the message type names that are sent and received.
 */
package com.evtavo.net.socket;

public interface SocketConst {

    String IM_SOCKET_HOST = "wss://im.vendor.example/wss";
    int IM_SOCKET_PORT = 80;
    String BEAT_HEART_THREAD_NAME = "beat_heart_thread";
    String RECEIVED_MESSGAE_THREAD = "received_message_thread";
    int BEAT_HEART_TIME = 30;
    int CONNECTION_TIME_OUT = 30 * 1000;


    /**
     * Key names used in socket JSON objects; SocketUtils writes USER_ID as "uid" and DATA as the
     * heartbeat payload key.
     */
    interface SocketKey {
        String MESSAGE_TYPE = "message_type";
        String DATA = "data";
        String USER_IDS = "user_ids";
        String USER_ID = "uid";
    }

    /**
     * Values of the message type field; SocketUtils sends EVENT_GROUP_INIT and PING.
     */
    interface SocketDataType {
        String ONLINE_INFO = "online_info";
        String EVENT_GROUP_INIT = "eventGroupInit";
        String ADDMERCHAT = "addMerchant";
        String ONLINE = "online";
        String LOGIN_SUC = "init_success";
        String OFFLINE = "offline";
        String FORCEOFF = "forcedOffline";
        String ERROR = "error";
        String PING = "ping";
        String REFRESH_ORDER = "refreshOrderView";

        String CUSTOMMESSAGETOALL = "customMessageToAll";

    }

}
