package com.renvenix.location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared settings file as the location module reads and writes it (keys in lower case,
 * as elsewhere in the app).
 */
public class PreferencesManager {
    private static final String SHARE_NAME = "SHARE_DATA";
    private static PreferencesManager instance;
    private final SharedPreferences preferences;

    private PreferencesManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesManager(context);
        }
        return instance;
    }

    public String get(String key) {
        return preferences.getString(key.toLowerCase(), "");
    }

    public void put(String key, String value) {
        preferences.edit().putString(key.toLowerCase(), value).commit();
    }
}
