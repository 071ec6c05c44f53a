package com.renvenix.x431pro.common;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.SDefDSData.BasicSelectDSWithClsBean;
import com.renvenix.diagnosemodule.bean.BasicSelectMenuBean;

import java.util.ArrayList;

/** App-wide keys, shared state of the diagnosis screens, and the web pages' addresses. */
public class Constants {
    // preference keys
    public static final String serialNo = "serialNo";
    public static final String CARMAKE = "carMake";
    public static final String printerIp = "printerIp";
    public static final String isPrinterConnect = "isPrinterConnect";
    public static final String IS_SHOW_PRINTER_SET = "is_show_printer_set";
    public static final String UPGRADE_NUM = "upgrade_num";
    // memory cache keys
    public static final String PHOTO_ALBUM_DATA = "photo_album_data";

    /** Factory test mode: off in the product. */
    public static boolean FactoryPattern = false;
    public static boolean isPrinting = false;
    public static boolean StartDiagFlag = false;
    public static boolean IS_SOFT_EXPIRED = false;
    public static boolean isUploadInDiagnose = false;
    public static boolean isUploadFailSave = false;
    public static boolean STAT_SETTING_FLAG = false;
    public static boolean IS_MENU_SHOW_GRIDVIEW = false;
    public static int MENU_SELECT_INDEX = -2;
    public static Bundle ALLSCAN_REPORT_BUNDLE;
    /** The data stream selection last shown, reused when the same list comes again. */
    public static ArrayList<BasicSelectMenuBean> LAST_DATA_STREAM_LIST;
    public static ArrayList<BasicSelectDSWithClsBean> LAST_DATA_STREAM_LIST_WITH_CLS;

    /** Web pages and APIs (placeholder host; a run points it at this machine). */
    public static class Url {
        public static final String HOST = "http://web.api.example";
        public static final String WEB_ONLINE_SERVICE = HOST + "/online_service";
        public static final String WEB_TECH_TRAIN = HOST + "/tech_train";
        public static final String WEB_REPAIR_INFO = HOST + "/repair_info";
        public static final String WEB_REPAIR_GUIDE = HOST + "/repair_guide";
        public static final String WEB_IREPAIR_REPAIR_GUIDE = HOST + "/irepair/repair_guide";
        public static final String WEB_DTC_HELP = HOST + "/dtc_help";
        public static final String WEB_DIAG_BBS_HOME = HOST + "/bbs/home";
        public static final String WEB_DIAG_BBS_SHARE = HOST + "/bbs/share";
        public static final String WEB_DIAG_BBS_EXPERIENCE = HOST + "/bbs/experience";
        public static final String WEB_BEIMAI_HOME = HOST + "/beimai/home";
        public static final String WEB_BEIMAI_HOME_JACCARZY = HOST + "/beimai/home_jaccarzy";
        public static final String WEB_BEIMAI_FAULT = HOST + "/beimai/fault";
        public static final String API_BEIMAI_GET_BEIMAI_BY_VIN = HOST + "/api/beimai/get_by_vin";
        public static final String API_BEIMAI_GET_PRICE = HOST + "/api/beimai/get_price";
        public static final String API_IREPAIR_GET_HAS_GUIDE = HOST + "/api/irepair/has_guide";
        public static final String API_PUBLISH_FITTINGS_REQ = HOST + "/api/fittings/publish";
        public static final String API_UPLOAD_FITTINGS_INFO = HOST + "/api/fittings/upload";
        public static final String API_SECOND_HAND_CAR_VALUE = HOST + "/api/second_hand_car_value";
    }
}
