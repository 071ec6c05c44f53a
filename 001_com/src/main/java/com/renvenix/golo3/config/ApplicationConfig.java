/*
 * Holds process-wide application settings in static fields: login identity, server base paths, app
 * ids and flags, plus a string map copied from a Properties file. One of the setAppInfo methods
 * must run first with a non-null Context and non-empty Properties. Until then configMap is null
 * and every page-name getter returns its default. InterfaceDao reads switchable, cur_path, handler
 * and the user id, and writes the two file base prefixes.
 */
package com.renvenix.golo3.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 应用配置
 */
public class ApplicationConfig {

    public static Resources resouce;

    /**
     * 是否可用，在配置文件中获取一些参数值
     */
    public static boolean switchable = false;
    /**
     * Set from the log property, and true only when its value is exactly "1".
     */
    public static boolean log = false;

    public static Context context;
    public static String packageName;                            //应用包名
    /**
     * Created by setAppInfo on the calling thread, so it posts to that thread's Looper;
     * InterfaceDao posts its callbacks through it.
     */
    public static Handler handler;                                //全局性handler

    /**
     * Both prefixes stay empty until InterfaceDao stores a fresh address list and copies them out
     * of its table.
     */
    public static String BASE_FILE_URL_SHENGZHEN = "";  //深圳接口地址base前缀
    public static String BASE_FILE_URL_USA = "";        //美国接口地址base前缀

    /**
     * Set together with token by initLoginUserBaseInfo; a non-empty value is sent as user_id with
     * the address list request.
     */
    private static String userId = "";
    private static String token = "";
    public static String login_uid = "";
    /**
     * OFFICIAL_PATH is a compile-time constant, so reading it here before its declaration still
     * yields the official path; InterfaceDao builds the address list request on whatever cur_path
     * holds.
     */
    public static String cur_path = ApplicationConfig.OFFICIAL_PATH;

    public static final String OFFICIAL_PATH = "http://base.api.example";
    public static final String TEST_PATH = "http://test.api.example:8008/dev";
    public static final String DEV_PATH = "http://192.168.85.212:8081/dev";

    public static final String HEAD = "/head";
    public static final String THUMB = "/thumb";
    public static final String PICTURE = "/picture";
    public static final String VOICE = "/voice";
    public static final String FILE = "/file";
    public static final String VIDEO = "/video";
    public static String SELLER_APP_ID = "721";
    /**
     * Overwritten by setAppInfo from x431_golo_diag_app_id, or by setAppInfoLuhu from app_id.
     */
    public static String APP_ID = "141";
    public static boolean IS_OVERSEA_PROJECT = false;
    // 获取app版本号
    public static String APP_VERSION = "";
    /**
     * Copy of the Properties given to setAppInfo or setAppInfoLuhu, with keys and values turned to
     * strings; each call replaces the whole map.
     */
    private static HashMap<String, String> configMap;

    public static String X431_Golo_Diag_APP_ID = "151";
    public static final String GOLO_LOGO = "http://file.api.example/face/def/g2x.jpg";
    public static String MINIDIAG_APP_ID = "2014042900000007";
    /**
     * Stays 0 unless setAppInfoLuhu finds minidiag_version.
     */
    public static int MINIDIAG_VERSION;

    public static boolean isTest = false;
    public static String testSeriano = "967790200455";

    public static final String ROOT = "/EvtaVo/tc/";
    /**
     * Read once when the class loads, so it reflects the external storage directory at that
     * moment.
     */
    public static final String SD_CARD_PATH = Environment.getExternalStorageDirectory()
            .getPath();
    public static String DES_KEY = "DES_KEY_PLACEHOLDER";
    public static String DES_DECODE = "DECODE";
    public static String DES_ENCODE = "ENCODE";
    public static boolean isTCDownload = true;
    public static boolean isLICENSE = false;
    public static String device_token = "";

    public static final String UPDATEISTEST = "0";
    public static String PRIVATEBETAUPDATE = "0";
    public static String PRIVATEBETA = "0";

    private static String EXPERIENCE = "0";  //是否体验小屏
    public static String RES_KEY = "";


    /**
     * Stores both values without checking them; getUserId and getUserToken return them until the
     * next call, or until setUserId changes the id.
     */
    public static void initLoginUserBaseInfo(String userId, String token) {
        ApplicationConfig.userId = userId;
        ApplicationConfig.token = token;
    }

    public static String getDevice_token() {
        return device_token;
    }

    public static void setDevice_token(String device_token1) {
        device_token = device_token1;
    }


    /**
     * Kept apart from userId; getSellerLoginUid reads it back.
     */
    public static void initLoginUserIdForSeller(String loginUid) {
        login_uid = loginUid;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String uid) {
        userId = uid;
    }

    public static String getSellerLoginUid() {
        return login_uid;
    }

    public static String getUserToken() {
        return token;
    }

    /**
     * Shared guard for the getters. It gives false for a null or empty key, before any setAppInfo
     * call, or when the key is absent, so the getters fall back to their defaults.
     */
    private static boolean hasKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (configMap == null) {
            return false;
        }
        if (!configMap.containsKey(key)) {
            return false;
        }
        return true;
    }

    /**
     * 从配置文件中获取主页类名
     */
    public static String getMain_class_name() {
        if (hasKey("main_class_name")) {
            return configMap.get("main_class_name");
        }
        return "";
    }

    /**
     * 从配置文件中获取注册页面
     */
    public static String getRegister_device_class_name() {
        if (hasKey("register_device")) {
            return configMap.get("register_device");
        }
        return "";
    }

    /**
     * 从配置文件中获取消息的序列
     */
    public static int getMessage_index() {
        // Returns 2 when the key is absent; a present but non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        if (hasKey("message_index")) {
            return Integer.parseInt(configMap.get("message_index"));
        }
        return 2;
    }

    public static String getTechnician_material() {
        if (hasKey("find_main_material")) {
            return configMap.get("find_main_material");
        }
        return "";
    }

    public static String getTechnician_Self_Info() {
        if (hasKey("technician_self_info")) {
            return configMap.get("technician_self_info");
        }
        return "";
    }

    public static String getTechnician_Report() {
        if (hasKey("technician_report")) {
            return configMap.get("technician_report");
        }
        return "";
    }

    /**
     * 邀请车友
     */
    public static String getIntiveCarGroupFriends() {
        if (hasKey("intive_car_group_friends")) {
            return configMap.get("intive_car_group_friends");
        }
        return "";
    }

    /**
     * 我的门店信息
     */
    public static String getIntentShopEdit() {
        if (hasKey("intent_shop_edit")) {
            return configMap.get("intent_shop_edit");
        }
        return "";
    }

    /**
     * 导出技师排行榜
     */
    public static String getTechnician_Export_Ranking() {
        if (hasKey("technician_export_ranking")) {
            return configMap.get("technician_export_ranking");
        }
        return "";
    }

    public static String getTechnician_Form_Posts() {
        if (hasKey("technician_form_posts")) {
            return configMap.get("technician_form_posts");
        }
        return "";
    }

    /**
     * 小屏包名
     */
    public static String getGoloMiniPackage() {
        if (hasKey("golo_mini_package")) {
            return configMap.get("golo_mini_package");
        }
        return "";
    }

    /**
     * 小屏主类名
     */
    public static String getGoloMiniMainClass() {
        if (hasKey("golo_mini_main_class")) {
            return configMap.get("golo_mini_main_class");
        }
        return "";
    }

    /**
     * 小屏下载地址
     */
    public static String getGoloMiniDownLoadPath() {
        if (hasKey("golo_mini_download_path")) {
            return configMap.get("golo_mini_download_path");
        }
        return "";
    }

    /**
     * 技师接单详情
     */
    public static String getTechnicianOrderDetail() {
        if (hasKey("technician_order_detail")) {
            return configMap.get("technician_order_detail");
        }
        return "";
    }

    /**
     * 车主管理页面
     */
    public static String getTechnicianClientManage() {
        if (hasKey("technician_client_manage")) {
            return configMap.get("technician_client_manage");
        }
        return "";
    }

    /**
     * 引导页面
     */
    public static String getGuide() {
        if (hasKey("guide")) {
            return configMap.get("guide");
        }
        return "";
    }

    /**
     * Context, resources, package name, handler and version are assigned before the Properties
     * check, so a null or empty prop still leaves them set when the NullPointerException is
     * thrown. A missing package only prints a stack trace and leaves APP_VERSION unchanged. Only a
     * few keys go to fields here; the rest are read later through configMap.
     */
    public static void setAppInfo(Context mContext, Properties prop) throws NullPointerException {
        if (mContext == null) {
            throw new NullPointerException("context is not null");
        }
        context = mContext;
        resouce = mContext.getResources();
        packageName = mContext.getPackageName();
        // new Handler() binds to the Looper of the calling thread and throws if it has none, so
        // this must run on a thread with a Looper, such as the main thread.
        handler = new Handler();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            APP_VERSION = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (prop == null || prop.isEmpty()) {
            throw new NullPointerException("config info is not null");
        }
        configMap = new HashMap<String, String>(prop.size());
        for (Map.Entry<Object, Object> map : prop.entrySet()) {
            configMap.put(map.getKey().toString(), map.getValue().toString());
        }

        if (prop.containsKey("x431_golo_diag_app_id")) {
            APP_ID = prop.getProperty("x431_golo_diag_app_id");
        }
        // Checked after the property, so an oversea build ends with APP_ID "1522" whatever
        // x431_golo_diag_app_id says.
        if (IS_OVERSEA_PROJECT) {
            APP_ID = "1522";
        }
        // Any value other than exactly "1", such as "true", turns switchable off.
        if (prop.containsKey("debug")) {
            switchable = prop.getProperty("debug").equals("1");
        }
        if (prop.containsKey("log")) {
            log = prop.getProperty("log").equals("1");
        }

    }


    /**
     * Same setup as setAppInfo, with these differences: app_id sets APP_ID, x431_golo_diag_app_id
     * sets X431_Golo_Diag_APP_ID instead, IS_OVERSEA_PROJECT is not consulted, and more keys are
     * copied to fields.
     */
    public static void setAppInfoLuhu(Context mContext, Properties prop)
            throws NullPointerException {
        Log.i("alex", "setAppInfoLuhu");

        if (mContext == null) {
            throw new NullPointerException("context is not null");
        }
        context = mContext;
        resouce = mContext.getResources();
        packageName = mContext.getPackageName();
        handler = new Handler();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            APP_VERSION = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (prop == null || prop.isEmpty()) {
            throw new NullPointerException("config info is not null");
        }
        configMap = new HashMap<String, String>(prop.size());
        for (Map.Entry<Object, Object> map : prop.entrySet()) {
            configMap.put(map.getKey().toString(), map.getValue().toString());
        }
        if (prop.containsKey("app_id")) {
            APP_ID = prop.getProperty("app_id");
        }
        if (prop.containsKey("x431_golo_diag_app_id")) {
            X431_Golo_Diag_APP_ID = prop.getProperty("x431_golo_diag_app_id");
        }
        if (prop.containsKey("debug")) {
            switchable = prop.getProperty("debug").equals("1");
        }
        if (prop.containsKey("log")) {
            log = prop.getProperty("log").equals("1");
        }
        // These three keep their string values as given, with no check on content.
        if (prop.containsKey("private_beta_update")) {
            PRIVATEBETAUPDATE = prop.getProperty("private_beta_update");
        }
        if (prop.containsKey("private_beta")) {
            PRIVATEBETA = prop.getProperty("private_beta");
        }
        if (prop.containsKey("experience")) {
            EXPERIENCE = prop.getProperty("experience");
        }
        if (prop.containsKey("res_key")) {
            RES_KEY = prop.getProperty("res_key");
        }
        // Integer.valueOf throws NumberFormatException for a non-numeric value, after the earlier
        // fields have already been updated.
        if (prop.containsKey("minidiag_version")) {
            MINIDIAG_VERSION = Integer.valueOf(prop.getProperty("minidiag_version"));
        }
        Log.i("alex", "setAppInfo APP_ID:" + APP_ID);
    }
}
