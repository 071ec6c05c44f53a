/*
 * Holds shared constants: two integer codes for the unit system, uppercase brand and category
 * tags, and lowercase string keys. Every member is a final literal except GUIDE_INIT_SWITCH, a
 * mutable static flag that any code in the process can read or change.
 */
package com.evtavo.bean;

public class Constants {
    /**
     * Metric is 0, which is also the default of an unset int field, so an int unit value that was
     * never assigned reads as Metric.
     */
    public static final int Imperial = 1;
    public static final int Metric = 0;
    public static final String TPMS = "TPMS";
    public static final String AUDI = "AUDI";
    public static final String BENZ = "BENZ";
    public static final String GM = "GM";
    public static final String VW = "VW";
    public static final String PORSCHE = "PORSCHE";
    public static final String FORD = "FORD";
    public static final String HD = "HD";
    public static final String DIAGNOSTIC = "DIAGNOSTIC";
    public static final String ALL = "ALL";
    /**
     * Code that looks values up by this key must match the literal exactly, including its spelling
     * and case.
     */
    public static final String Measuresion = "Measuresion";
    public static final String CHOOSECUSTOMER = "choosecustomer";
    public static final String CUSTOMERTYPE = "customertype";
    public static final String CUSTOMERINFOBEAN = "customerinfobean";
    public static final String APP_GUIDE = "AppGuide";

    public static final String USER_INFO = "user_info";
    public static final String GUIDE_INIT = "guide_init";
    public static final String IS_USER_INTO = "is_user_into";
    public static final String LOGIN_STATE = "login_state";

    public static final String IS_FROM_WELCOME = "is_from_welcome";

    public static final String IS_WECHAT_PAY_TAG = "is_wechat_pay_tag";

    public static final String FIND_PASSWORD_TAG = "find_password_tag";

    public static final String TITLE = "title" ;
    public static final String KEY = "key" ;

    public static final String VIDEO_URL = "video_url";

    public static final String EMAIL = "email";

    public static final String ORDER_PRICE = "order_price";
    public static final String ORDER_NO = "order_no";
    public static final String ORDER_DATA = "order_data";


    public static final String CHOOSE_CUSTOMER_VIN = "choose_customer_vin";

    /**
     * Not final, so it can change at run time; as a static it is shared by the whole process and
     * starts as true again in each new process.
     */
    public static boolean GUIDE_INIT_SWITCH = true;

    public static final String ONLINE_CAR = "online_car";

    public static final String SCREEN_RECORD_NAVIGATE = "screen_record_navigate";
    public static final String SCREEN_CAP_NAVIGATE = "screen_cap_navigate";
    public static final String SCREEN_CAP_NAVIGATE_ON = "screen_cap_navigate_on";
    /**
     * FLASH_LIGHT_MODE and FLASH_LIGHT_MODE_SEND hold different strings made of almost the same
     * words, so each side must use the matching constant rather than retype the literal.
     */
    public static final String FLASH_LIGHT_MODE = "flash_light_mode_guard_send";
    public static final String FLASH_LIGHT_MODE_SEND = "flash_light_mode_to_guard";

    public static final String WIFI = "wifi_data";
    public static final String WIFI_ENABLE = "wifi_enable";
    public static final String VOLTAGE = "voltage";
    public static final String VOLTAGE_CHANGE = "voltage_change";

    public static final String FROM_LANG = "from_lang";
    //目标策略
    public static final String TARGET_POLICY = "TARGET_POLICY";
}
