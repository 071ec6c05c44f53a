/*
 * Holds string keys grouped by nested class. ThinkMain and ThinkDiagnose each pair a HOST value
 * with their page keys, while Factory and Video hold keys with no HOST. Every member is a public
 * static final String, so the values are fixed at compile time and are read directly as
 * RouterConfig.Group.NAME.
 */
package com.evtavo.thinkbase.router.config;

public class RouterConfig {
    /**
     * Keys grouped under the host value "thinkmain".
     */
    public static class ThinkMain {
        public static final String HOST = "thinkmain";

        public static final String MAIN = "main_activity";
        public static final String LOGIN = "login_activity";
        public static final String LOGIN_BIND = "login_bind_activity";
        public static final String THINK_STORE = "think_store";
        public static final String THINK_FLIE = "think_file";
        /**
         * This value is the same string as ThinkDiagnose.THINK_FILE_DETAIL, so where both are in
         * use only the enclosing group or its HOST tells them apart.
         */
        public static final String THINK_FLIE_DETAIL = "think_file_detail";
        public static final String THINK_DETAIL = "think_detail";
        public static final String THINK_LANG_SET = "think_lang_set";
        public static final String TEST = "test";

        public static final String THINK_ORDER_DETAIL = "think_order_detail";

        public static final String THINK_QR_CODE_PAY = "think_qr_code_pay";

        public static final String THINK_ORDER_SURE = "think_order_sure";

        public static final String THINK_ORDERS = "think_orders";

        public static final String THINK_CUSTOMER_LIST = "think_customer_list";

        /**
         * Unlike the other values, these two are upper case and equal to their own constant names;
         * "THINK_REMOTE" and "think_remote" are different strings.
         */
        public static final String THINK_REMOTE = "THINK_REMOTE";
        public static final String THINK_REMOTE_F = "THINK_REMOTE_F";

        public static final String DIAGNOSE_ORDER_DETAIL = "diagnose_order_detail";
    }

    /**
     * A group with a single key and no HOST constant.
     */
    public static class Factory {
        public static final String FACTORY_INIT = "factory_init";
    }


    /**
     * Keys grouped under the host value "diagnose"; several values, such as "report" and "chart",
     * are shorter than their constant names.
     */
    public static class ThinkDiagnose {
        public static final String HOST = "diagnose";
        public static final String THINK_WEB_URL = "think_web_url";
        public static final String THINK_SHOP_DETAIL = "shop_detail";
        public static final String REPORT = "report";
        public static final String SHARE = "share";
        public static final String PDF_CHECK = "pdf_check";
        public static final String REMOTE_CHART = "chart";
        public static final String THINK_FILE_LIST = "think_file_list";
        public static final String THINK_FILE_DETAIL = "think_file_detail";


        public static final String THINK_CHAT = "think_chat";
        public static final String ADAS_REPORT = "adas_report";
        public static final String ONLINE_REPORT = "online_report";
        public static final String OFFLINE_REPORT = "offline_report";
        public static final String DATA_STREM_PLAY = "data_strem_play";

        public static final String ADD_ADDRESS = "add_address";
        public static final String ADDRESS_LIST = "list_address";
    }

    public static class Video {
        public static final String VIDEO_PLAYER = "video_player";
    }

}
