package com.renvenix.x431pro.socket.receive;

/** A message to all: {"data":{"type":"statusSwitch","user_id":"..","status":..}} when a shop turns busy or free. */
public class ShopCustomInfoMsg {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String user_id;
        private int status;

        public String getType() {
            return type;
        }

        public String getUser_id() {
            return user_id;
        }

        public int getStatus() {
            return status;
        }
    }
}
