package com.renvenix.x431pro.socket.send;

import com.renvenix.x431pro.socket.SocketConst;

/** Asks for the shops' online states: {"type":"getMerchantsList","data":"{}"}. */
public class AllShopMsg {
    private final String type = SocketConst.SOCKET_SEND_MSG_TYPE.ALL_SHOP_MSG;
    private final String data = "{}";
}
