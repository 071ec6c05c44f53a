package com.renvenix.x431pro.utils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.GDApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The app's usage counters (name -> count as text), kept across starts in the settings under
 * "app_usage_num". The diagnosis counts down the uses left without registration here.
 */
public class AppUsageNumRecord {
    private static final String KEY = "app_usage_num";

    /** The stored counters; none stored: an empty map. */
    public static synchronized HashMap<String, String> getAppUsageNum() {
        HashMap<String, String> map = new HashMap<>();
        String json = PreferencesManager.getInstance(GDApplication.getContext()).get(KEY, "");
        try {
            JSONObject object = new JSONObject(json.isEmpty() ? "{}" : json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            com.renvenix.framework.utils.NLog.e("AppUsageNumRecord", "unreadable record: " + e);
        }
        return map;
    }

    public static synchronized void setAppUsageNum(HashMap<String, String> map) {
        PreferencesManager.getInstance(GDApplication.getContext()).put(KEY, new JSONObject(map).toString());
    }
}
