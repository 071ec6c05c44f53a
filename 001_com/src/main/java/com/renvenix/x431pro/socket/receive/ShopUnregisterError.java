package com.renvenix.x431pro.socket.receive;

/** The socket refused the event group: {"data":{"message":..}}. */
public class ShopUnregisterError {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
