/*
 * Holds the JSON field names and message-type strings used on the shop WebSocket, the close codes,
 * the timer periods in seconds and the server URL. SocketUtils and WebSocketService read these
 * values.
 */
package com.renvenix.x431pro.socket;

public interface SocketConst {
    /**
     * Most values match the ones in SocketDataType, but FORCE_OFFLINE is a different string here,
     * so the two groups can't be swapped for that type.
     */
    interface SOCKET_RECEIVE_MSG_TYPE {
        //初始化成功
        String INIT_SUCCESS = "init_success";
        //上线
        String ONLINE  ="online";
        //离线
        String OFFLINE = "offline";
        //在线列表信息
        String ONLINE_INFO = "online_info";
        //订单刷新
        String REFRESH_ORDER_MSG = "refreshOrderView";
        //踢下线提醒
        String FORCE_OFFLINE = "forcedOffline";
        //有新的商铺上线
        String CUSTOM_MESSAGE_TO_ALL = "customMessageToAll";
    }

    interface SocketDataType{
        //ping
        String PING = "ping";
        //上线
        String ONLINE  ="online";
        //离线
        String OFFLINE = "offline";
        //初始化
        String EVENT_GROUP_INIT = "eventGroupInit";
        //在线列表信息
        String ONLINE_INFO = "online_info";
        //订单刷新
        String REFRESH_ORDER = "refreshOrderView";
        //错误提醒
        String ERROR = "error";
        //踢下线提醒
        String FORCE_OFFLINE = "forcedOfflineX10";
        //有新的商铺上线
        String CUSTOM_SOCKET_MSG = "customMessageToAll";
        //取商店列表
        String GET_SHOP_LIST = "getMerchantsList";
    }

    interface SocketKey {
        String MESSAGE_TYPE = "message_type";
        String USER_ID = "uid";
        //在线用户id列表
        String USER_IDS = "user_ids";
        String TYPE = "type";
        String PING = "ping";
        String DATA = "data";
        /**
         * Value of the custom message's type field that SocketUtils.refreshShopListBusyInfo acts
         * on; any other type is ignored there.
         */
        String STATUS_SWITCH = "statusSwitch";
    }

    interface SOCKET_SEND_MSG_TYPE{
        /**
         * Put in front of the numeric user id in the init message, so user 42 is sent as "tc_42".
         */
        String USER_PREFIX = "tc_";
        String BEAT_HEART_PING = "ping";
        String INIT_SOCKET = "eventGroupInit";
        //获取当前在线商铺列表
        String ALL_SHOP_MSG = "getMerchantsList";
    }

    //关闭连接状态码
    interface SocketStatusCode {
        //正常关闭
        int NORMAL_CLOSURE = 1000;
        //终端断开连接代码。例如，服务器正在关闭或浏览器离开了页面
        int GOING_AWAY = 1001;
    }


    //发送心跳间隔(单位：秒）
    int BEAT_HEART_TIME = 15;
    //检测连接状态间隔(单位：秒）
    int DISCONNECT_DETECT_TIME = 15;
    /**
     * Read once, when the interface is first initialised. If the system property is not set, the
     * default URL is used, so a later setProperty call has no effect.
     */
    String IM_SOCKET_HOST= System.getProperty("renvenix.shopsocket.url", "ws://im.vendor.example/ws");


}
