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

    /**
     * Web pages and APIs: each has the key under which the server's address list (ConfigDBManager) gives its
     * address, and the address used while the list has none (placeholder host; a run points it at this machine).
     */
    public enum Url {
        WEB_ONLINE_SERVICE("web_online_service", "http://web.api.example/web/online_service"),
        WEB_TECH_TRAIN("web_tech_train", "http://web.api.example/web/tech_train"),
        WEB_REPAIR_INFO("web_repair_info", "http://web.api.example/web/repair_info"),
        WEB_QCAR("web_qcar", "http://web.api.example/web/qcar"),
        WEB_COVERAGE_LIST("web_coverage_list", "http://web.api.example/web/coverage_list"),
        WEB_USER_MANUAL("web_user_manual", "http://web.api.example/web/user_manual"),
        WEB_REPAIR_GUIDE("web_repair_guide", "http://web.api.example/web/repair_guide"),
        WEB_IREPAIR_REPAIR_GUIDE("web_irepair_repair_guide", "http://web.api.example/web/irepair_repair_guide"),
        WEB_DTC_HELP("web_dtc_help", "http://web.api.example/web/dtc_help"),
        WEB_DIAG_BBS_HOME("web_diag_bbs_home", "http://web.api.example/web/diag_bbs_home"),
        WEB_DIAG_BBS_SHARE("web_diag_bbs_share", "http://web.api.example/web/diag_bbs_share"),
        WEB_DIAG_BBS_EXPERIENCE("web_diag_bbs_experience", "http://web.api.example/web/diag_bbs_experience"),
        WEB_BEIMAI_HOME("web_beimai_home", "http://web.api.example/web/beimai_home"),
        WEB_BEIMAI_HOME_JACCARZY("web_beimai_home_jaccarzy", "http://web.api.example/web/beimai_home_jaccarzy"),
        WEB_BEIMAI_FAULT("web_beimai_fault", "http://web.api.example/web/beimai_fault"),
        API_BEIMAI_GET_BEIMAI_BY_VIN("api_beimai_get_beimai_by_vin", "http://web.api.example/api/beimai_get_beimai_by_vin"),
        API_BEIMAI_GET_PRICE("api_beimai_get_price", "http://web.api.example/api/beimai_get_price"),
        API_IREPAIR_GET_HAS_GUIDE("api_irepair_get_has_guide", "http://web.api.example/api/irepair_get_has_guide"),
        API_PUBLISH_FITTINGS_REQ("api_publish_fittings_req", "http://web.api.example/api/publish_fittings_req"),
        API_UPLOAD_FITTINGS_INFO("api_upload_fittings_info", "http://web.api.example/api/upload_fittings_info"),
        API_SECOND_HAND_CAR_VALUE("api_second_hand_car_value", "http://web.api.example/api/second_hand_car_value"),
        API_DIAG_VIDEO_LIST("api_diag_video_list", "http://web.api.example/api/diag_video_list"),
        API_DIAG_VIDEO_EXIST("api_diag_video_exist", "http://web.api.example/api/diag_video_exist");

        public final String key;
        public final String url;

        Url(String key, String url) {
            this.key = key;
            this.url = url;
        }
    }
}
