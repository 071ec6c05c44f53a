package com.renvenix.golo3.tools;

/**
 * Nested groups use separate bands (10s, 20s, 40s, 1000s), so their codes do not collide with the
 * 0 to 8 request codes.
 */
public final class StateCode {

    public static final int ERROR_SUCCESS = 0;//success
    public static final int ERROR_FAIL = -1;//failed

    public static final int HTTP_REQUEST_FAIL = 3;//http request failed

    public static final int HTTP_REQUEST_SUCCESS = 4;//http request success

    public static final int DECODE_DATA_FAIL = 5;//数据解密失败

    public static final int HTTP_ERROR_DATA = 6;//返回数据格式错误

    public static final int HTTP_NO_DATA = 7;//among the returned data, some value as null

    public static final int HTTP_SEARCH_ACTION_FAIL = 8;//获取映射type失败

    /**
     * Not final, so these cannot be switch case labels. -1 and 0 repeat ERROR_FAIL and
     * ERROR_SUCCESS, so read them only in a socket context.
     */
    public static int SOCKET_CONNECT_FIAL = -1;//socket connect failed
    public static int SOKCET_CONNECT_SUCCESS = 0;//socket connect success

    public static int SOCKET_READ_DATA_FIAL = 1;//读取远程数据失败.

    public static int SOCKET_READ_DATA_SUCCESS = 2;//读取远程数据成功

    public static final String DIAG_STATE = "diag_state";

    public static final int DIAG_STATE_INIT_SUCC = 1000;//初始化成功

    public static final int DIAG_STATE_INIT_FAIL = 1001;//初始化失败

    public static final int DIAG_STATE_INIT_NO_CAR = 1002;//没有车型

    public static final int DIAG_STATE_INIT_NO_minidiag = 1003;//没有预连接操作

    public static final int DIAG_STATE_INIT_NO_ACTIVITY = 1004;//没有activity

    public static final int DIAG_STATE_INIT_NO_CONFIG_FILE = 1005;//没有预连接文件.

    /**
     * Inner classes may hold these static constants because they are compile-time values. Refer to
     * them as StateCode.ConnectorState.X; no instance is needed.
     */
    public final class ConnectorState {

        public static final int REGISTER_REQUEST_SUCC = 40;//Request success.

        public static final int REGISTER_REQUEST_FAIL = 41;//Request failed.

    }

    /**
     * Car monitoring state definition.
     */
    public final class CarMonitoringState {

        /**
         * 10 Car monitoring start success.
         */
        public static final int MONITORING_SUCC = 10;

        /**
         * 11 Car monitoring start failed.
         */
        public static final int MONITORING_FAIL = 11;

    }

    /**
     * Golo WiFi setting state.
     */
    public final class GoloWiFiSettingState {

        /**
         * 20 setting success
         */
        public static final int SETTING_SUCC = 20;

        /**
         * 21 setting failed
         */
        public static final int SETTING_FAIL = 21;

        /**
         * 22 query success
         */
        public static final int QUERY_SUCC = 22;

        /**
         * 23 query failed
         */
        public static final int QUERY_FAIL = 23;

        /**
         * 24 serial no not right.
         */
        public static final int SERIAL_NO_ERROR = 24;

    }
}
