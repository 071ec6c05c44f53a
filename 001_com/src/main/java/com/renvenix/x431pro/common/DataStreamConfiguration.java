package com.renvenix.x431pro.common;

import android.content.Context;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.utils.PathUtils;

import org.json.JSONObject;

/**
 * How data streams are paged: streams per page, pages per group (big page) and graphs per page. The user's choice
 * is kept in the preferences as JSON ("datastream_config"); during a remote session the other side's choice
 * (putAllUser) applies until the next initConfig. isBackFunction: the running software offers "back" inside a
 * data stream (its function file lists BACK_FUNCTION).
 */
public class DataStreamConfiguration {
    private static final String KEY = "datastream_config";
    private static final int DEFAULT_PAGE_ITEM_COUNT = 5;
    private static final int DEFAULT_BIG_PAGE = 3;
    private static final int DEFAULT_GRAPH_PAGE_NUM = 1;

    public static boolean isBackFunction = false;

    private static int pageItemCount = DEFAULT_PAGE_ITEM_COUNT;
    private static int bigPage = DEFAULT_BIG_PAGE;
    private static int graphPageNum = DEFAULT_GRAPH_PAGE_NUM;
    private static String userConfig;

    /** Loads the user's choice and what the running software offers. */
    public static void initConfig(Context context) {
        userConfig = PreferencesManager.getInstance(context).get(KEY, "");
        apply(userConfig);
        isBackFunction = PathUtils.getBackFunctionBoolean(DiagnoseConstants.DIAGNOSE_LIB_PATH);
    }

    /** A remote session starts from the defaults until the other side sends its choice. */
    public static void initRemoteConfig() {
        apply(null);
    }

    /** Applies the other side's choice (JSON as getJsonConfigForUser gives it) for this session. */
    public static void putAllUser(String json) {
        apply(json);
    }

    private static void apply(String json) {
        pageItemCount = DEFAULT_PAGE_ITEM_COUNT;
        bigPage = DEFAULT_BIG_PAGE;
        graphPageNum = DEFAULT_GRAPH_PAGE_NUM;
        if (json == null || json.isEmpty()) return;
        try {
            JSONObject o = new JSONObject(json);
            pageItemCount = o.optInt("pageItemCount", DEFAULT_PAGE_ITEM_COUNT);
            bigPage = o.optInt("bigPage", DEFAULT_BIG_PAGE);
            graphPageNum = o.optInt("graphPageNum", DEFAULT_GRAPH_PAGE_NUM);
        } catch (Exception e) {
            // a malformed choice leaves the defaults
        }
    }

    /** The configuration now in use, as JSON. */
    public static String getJsonConfig() {
        try {
            return new JSONObject().put("pageItemCount", pageItemCount).put("bigPage", bigPage)
                    .put("graphPageNum", graphPageNum).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /** The user's own choice, as JSON (the configuration in use when none was stored). */
    public static String getJsonConfigForUser() {
        return userConfig == null || userConfig.isEmpty() ? getJsonConfig() : userConfig;
    }

    public static int getPageItemCount() {
        return pageItemCount;
    }

    public static int getBigPage() {
        return bigPage;
    }

    public static int getGraphPageNum() {
        return graphPageNum;
    }
}
