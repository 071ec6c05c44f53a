package com.renvenix.x431pro.socket.receive;

import java.util.List;

/** The online list: {"data":{"user_info":[{"id":..,"status":..}]}}; status 8 busy, 2 online, 1 offline. */
public class ShopOnlineInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<UserInfoBean> user_info;

        public List<UserInfoBean> getUser_info() {
            return user_info;
        }

        public static class UserInfoBean {
            private long id;
            private int status;

            public long getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
