package com.renvenix.x431pro.socket.receive;

/** A shop came online or went offline: {"data":{"user_id":..,"status":..}}. */
public class ShopOnlineMsg {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long user_id;
        private int status;

        public long getUser_id() {
            return user_id;
        }

        public int getStatus() {
            return status;
        }
    }
}
