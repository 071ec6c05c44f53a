/*
 * Static helpers for the Beimai feature: switches that decide whether save-money data and amounts
 * are shown, the theme parameter for URLs, the VIN of the car being diagnosed, and debug logging.
 * enable is hard-wired to false and showMoney to true. enableExcludeBatulu needs the "beimai"
 * config property, simplified Chinese and a CN configuration all at once. getCarVin returns an
 * empty string when there is no current car info.
 */
package com.renvenix.x431pro.activity.fittingsearch;

import android.content.Context;
import android.util.Log;

import com.renvenix.gmap.map.utils.LanguageUtils;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

/**
 * 北迈工具类
 */
public class BeimaiUtil {

    //是否开启北迈调试信息
    private static final boolean OPEN_LOG = true;

    /**
     * 代表的是配置接口中的"beimai"参数
     */
    public final static String CONFIG_KEY = "beimai";

    /**
     * 调试VIN开关
     */
    public static final boolean DEBUG_VIN = false;

    /**
     * 为URL拼接"theme"参数
     */
    public static String getUrlWithTheme(Context context, String url) {
        return CommonUtils.Url.getUrl(url,
                "theme", CommonUtils.Url.getTheme(context) + "");
    }

    /**
     * 是否支持省钱数据
     */
    public static boolean enable(Context context) {
        return false;
    }


    /**
     * 除巴图鲁设备外,是否支持省钱数据
     */
    public static boolean enableExcludeBatulu() {
        try {
            // Any exception while reading the property or checking the settings gives false.
            return Boolean.parseBoolean(CommonUtils.getProperty(GDApplication.getContext(), CONFIG_KEY))
                    && LanguageUtils.isSimplifiedChinese()
                    && Tools.isCNConfig(GDApplication.getContext());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否显示费用
     */
    public static boolean showMoney() {
        return true;
    }

    /**
     * 获取车辆的VIN信息
     */
    public static String getCarVin() {
        // Callers that build cache keys from this value use the VIN at the moment of the call.
        return DiagnoseUtils.getInstance().getmDiagCarInfo() == null ?
                "" : DiagnoseUtils.getInstance().getmDiagCarInfo().getVin();
    }

    public static void log(String msg) {
        // OPEN_LOG is a constant, so every message is logged at error level.
        if (OPEN_LOG) {
            Log.e("lx", "Beimai---" + msg);
        }
    }

    /**
     * 记录事件日志
     */
    public static void onEvent(Context context, String menuId) {
        // Only logs the menu id; no event is recorded elsewhere.
        BeimaiUtil.log("onEvent---" + menuId);
    }
}
