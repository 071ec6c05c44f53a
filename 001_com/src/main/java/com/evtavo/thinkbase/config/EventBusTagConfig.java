/*
 * Defines the string tags that senders and receivers of events must share in order to match. Each
 * value is the lowercase form of its field name, with one exception noted below.
 */
package com.evtavo.thinkbase.config;

public class EventBusTagConfig {
    public static final String EVENT_CLICK_STOP_RECORD="event_click_stop_record";//停止查询录像/
    /**
     * The value ends in "screencap" although the field name ends in SCREENCA; matching uses the
     * value.
     */
    public static final String EVENT_SHOW_SCREENCA="event_show_screencap";//开始查询录像/
    public static final String EVENT_WIFI_TIMEOUT = "event_wifi_timeout";//wifi 超时
    public static final String EVENT_FREE_SOFT = "event_free_soft";//后退空闲时间内，软件进入后台。
    public static final String EVENT_CUSTOMER_CHOOSE = "event_customer_choose";//客户选择
    public static final String EVENT_CUSTOMER_DELETE = "event_customer_delete";//客户删除
    public static final String EVENT_REFRESH_CAR = "event_refresh_car";//刷新车架号
    public static final String EVENT_REFRESH_ADDRESS = "event_refresh_address";//刷新地址列表
    public static final String EVENT_HIDE_SOFT_INPUT="event_hide_soft_input";//隐藏键盘事件
    public static final String EVENT_SHOW_DATASTREAM_RECORD="event_show_datastream_record";
    public static final String EVENT_SCREENCAP_TOAST="event_screencap_toast";

    /**
     * Typed Object rather than String, so assigning it to a String variable needs a cast.
     */
    public static final Object EVENT_REFRESH_SHOP_CAR ="event_refresh_shop_car" ;//刷新购物车
}
