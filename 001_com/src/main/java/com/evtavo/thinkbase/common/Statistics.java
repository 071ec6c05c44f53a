/*
 * Holds string keys for counted events: registration, power, screen, failures, clearing and many
 * user clicks. Each value is its constant's name in lowercase, for example KEY_POWER_ON is
 * "key_power_on". Passing any of them through PreferencesManager's put or get therefore leaves the
 * key unchanged.
 */
package com.evtavo.thinkbase.common;

public class Statistics {
    /**
     * Registration keys: the second adds an "un_bind" suffix to the first.
     */
    public static final String KEY_REGISTER_TPMS = "key_register_tpms";
    public static final String KEY_REGISTER_TPMS_UN_BIND = "key_register_tpms_un_bind";
    /**
     * Power and screen keys come in on/off pairs with matching suffixes.
     */
    public static final String KEY_ONLINE_TIME = "key_online_time";
    public static final String KEY_POWER_ON = "key_power_on";
    public static final String KEY_POWER_OFF = "key_power_off";
    public static final String KEY_SCREEN_ON = "key_screen_on";
    public static final String KEY_SCREEN_OFF = "key_screen_off";
    public static final String KEY_CLICK_MESSAGE = "key_click_message";
    /**
     * Failure keys share the "_failed" suffix: register, connect, soft download and diagnose.
     */
    public static final String KEY_REGISTER_FAILED = "key_register_failed";
    public static final String KEY_CONNECT_FAILED = "key_connect_failed";
    public static final String KEY_SOFT_DOWNLOAD_FAILED = "key_soft_download_failed";
    public static final String KEY_DIAGNOSE_FAILED = "key_diagnose_failed";
    /**
     * Keys with the "key_clear_" prefix, for logout, order list, catch, login and fix.
     */
    public static final String KEY_CLEAR_LOGOUT = "key_clear_logout";
    public static final String KEY_CLEAR_ORDER_LIST = "key_clear_order_list";
    public static final String KEY_CLEAR_CATCH = "key_clear_catch";
    public static final String KEY_CLEAR_LOGIN = "key_clear_login";
    public static final String KEY_CLEAR_FIX = "key_clear_fix";
    /**
     * Screen capture key; the screen cast key appears further down.
     */
    public static final String KEY_SCREEN_CAP = "key_screen_cap";
    /**
     * Top-level click keys, one per entry with the "key_click_" prefix, from obd through setting.
     */
    public static final String KEY_CLICK_OBD = "key_click_obd";
    public static final String KEY_CLICK_DIAGNOSE = "key_click_diagnose";
    public static final String KEY_CLICK_TPMS = "key_click_tpms";
    public static final String KEY_CLICK_UPGRADE = "key_click_upgrade";
    public static final String KEY_CLICK_RESET = "key_click_reset";
    public static final String KEY_CLICK_REMOTE = "key_click_remote";
    public static final String KEY_CLICK_FILE = "key_click_file";
    public static final String KEY_CLICK_SCHOOL = "key_click_school";
    public static final String KEY_CLICK_MODEL = "key_click_model";
    public static final String KEY_CLICK_SHOP = "key_click_shop";
    public static final String KEY_CLICK_FEEDBACK = "key_click_feedback";
    public static final String KEY_CLICK_SETTING = "key_click_setting";
    /**
     * Search keys for the diagnose vehicle, the car icon and the diagnose path.
     */
    public static final String KEY_SEARCH_DIAGNOSE_VEHICLE = "key_search_diagnose_vehicle";
    public static final String KEY_SEARCH_CAR_ICON = "key_search_car_icon";
    public static final String KEY_SEARCH_DIAGNOSE_PATH = "key_search_diagnose_path";
    public static final String KEY_SCREEN_CAST = "key_screen_cast";
    /**
     * Click keys for starting diagnosis: auto search, typed VIN, scanned VIN, and the soft car
     * reset pair with its delete variant.
     */
    public static final String KEY_CLICK_AUTO_SEARCH = "key_click_auto_search";
    public static final String KEY_CLICK_INPUT_VIN_DIAGNOSE = "key_click_input_vin_diagnose";
    public static final String KEY_CLICK_SCAN_VIN = "key_click_scan_vin";
    public static final String KEY_CLICK_SOFT_CAR_RESET_DIAGNOSE = "key_click_soft_car_reset_diagnose";
    public static final String KEY_CLICK_SOFT_CAR_RESET_DIAGNOSE_DELETE = "key_click_soft_car_reset_diagnose_delete";
    /**
     * Click keys inside a diagnose session, named qcp, clear, report and quit, plus report
     * printing.
     */
    public static final String KEY_CLICK_DIAGNOSE_QCP = "key_click_diagnose_qcp";
    public static final String KEY_CLICK_DIAGNOSE_CLEAR = "key_click_diagnose_clear";
    public static final String KEY_CLICK_DIAGNOSE_REPORT = "key_click_diagnose_report";
    public static final String KEY_CLICK_DIAGNOSE_QUIT = "key_click_diagnose_quit";
    public static final String KEY_CLICK_REPORT_PRINT = "key_click_report_print";
    /**
     * Further click keys named online programming, eaata and tc, kept as written.
     */
    public static final String KEY_CLICK_ONLINE_PROGRAMMING = "key_click_online_programming";
    public static final String KEY_CLICK_EAATA = "key_click_eaata";
    public static final String KEY_CLICK_TC = "key_click_tc";
    /**
     * Data stream keys: recording has separate on and off keys, followed by graph, value,
     * collection, custom and help views.
     */
    public static final String KEY_CLICK_DATA_STREAM_RECORD = "key_click_data_stream_record";
    public static final String KEY_CLICK_DATA_STREAM_RECORD_OFF = "key_click_data_stream_record_off";
    public static final String KEY_CLICK_DATA_STREAM_GRAPH = "key_click_data_stream_graph";
    public static final String KEY_CLICK_DATA_STREAM_VALUE = "key_click_data_stream_value";
    public static final String KEY_CLICK_DATA_STREAM_COLLECTION = "key_click_data_stream_collection";
    public static final String KEY_CLICK_DATA_STREAM_CUSTOM = "key_click_data_stream_custom";
    public static final String KEY_CLICK_DATA_STREAM_HELP = "key_click_data_stream_help";
    /**
     * Shop click keys, detail through buy now, extending KEY_CLICK_SHOP above.
     */
    public static final String KEY_CLICK_SHOP_DETAIL = "key_click_shop_detail";
    public static final String KEY_CLICK_SHOP_ADD_CAR = "key_click_shop_add_car";
    public static final String KEY_CLICK_SHOP_GO_CAR = "key_click_shop_go_car";
    public static final String KEY_CLICK_SHOP_ADDRESS_ADD = "key_click_shop_address_add";
    public static final String KEY_CLICK_SHOP_BUY_NOW = "key_click_shop_buy_now";
    /**
     * School click keys extending KEY_CLICK_SCHOOL. The car list key sits after the model group.
     */
    public static final String KEY_CLICK_SCHOOL_VIDEO = "key_click_school_video";
    public static final String KEY_CLICK_SCHOOL_FILE = "key_click_school_file";
    public static final String KEY_CLICK_SCHOOL_BUY = "key_click_school_buy";
    public static final String KEY_CLICK_SCHOOL_LEARN = "key_click_school_learn";
    public static final String KEY_CLICK_SCHOOL_ODB_LIBRARY = "key_click_school_odb_library";
    /**
     * Model click keys extending KEY_CLICK_MODEL, one per item from hot through oscilloscope.
     */
    public static final String KEY_CLICK_MODEL_HOT = "key_click_model_hot";
    public static final String KEY_CLICK_MODEL_BATTERY = "key_click_model_battery";
    public static final String KEY_CLICK_MODEL_LIGHT = "key_click_model_light";
    public static final String KEY_CLICK_MODEL_PRINTER = "key_click_model_printer";
    public static final String KEY_CLICK_MODEL_ENDOSCOPE = "key_click_model_endoscope";
    public static final String KEY_CLICK_MODEL_OSCILLOSCOPE = "key_click_model_oscilloscope";
    public static final String KEY_CLICK_SCHOOL_CAR_LIST = "key_click_school_car_list";
    /**
     * Keys for restoring factory settings and for the unit setting.
     */
    public static final String KEY_RESTORE_FACTORY = "key_restore_factory";
    public static final String KEY_SETTING_UNIT = "key_setting_unit";
    /**
     * ADAS click keys: the base key, then car, adjust and calibration variants.
     */
    public static final String KEY_CLICK_ADAS = "key_click_adas";
    public static final String KEY_CLICK_ADAS_CAR = "key_click_adas_car";
    public static final String KEY_CLICK_ADAS_ADJUST = "key_click_adas_adjust";
    public static final String KEY_CLICK_ADAS_CALIBRATION = "key_click_adas_calibration";


}
