/*
 * Replaces the stored interface configuration with a server-supplied list of key/value JSON
 * entries. It then reloads two base file URLs into static ApplicationConfig fields and saves the
 * time of the refresh.
 */
package com.renvenix.im.db;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.db.InterfaceTable;

import java.util.List;

import org.json.JSONObject;

public class IMInterfaceDao {
    private InterfaceTable mHelper;

    public IMInterfaceDao() {
        this.mHelper = new InterfaceTable();
    }

    /**
     * Appends the area and version entries to the caller's list, so that list is changed in place.
     * A null list makes the call do nothing. currentTime must not be null: it is unboxed only
     * after the table has been replaced and the URLs read.
     */
    public void getProConfigUrls(List<JSONObject> list, Long currentTime, String area, String ver) throws Exception {
        if (list != null) {
            list.add(new JSONObject().put("key", InterfaceConfig.CONFIG_AREA).put("value", area));
            list.add(new JSONObject().put("key", InterfaceConfig.CONFIG_NO).put("value", ver));
            // Failures while rewriting are passed to the caller, so the URL lookups and the
            // timestamp are skipped.
            this.mHelper.deleteTable();
            this.mHelper.insertArray(list);
            ApplicationConfig.BASE_FILE_URL_SHENGZHEN = this.mHelper.searchValue4Key(InterfaceConfig.AVATAR_PATH_SHENGZHENG);
            ApplicationConfig.BASE_FILE_URL_USA = this.mHelper.searchValue4Key(InterfaceConfig.AVATAR_PATH_USA);
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ApplicationConfig.context).edit();
            edit.putLong("stamptime", currentTime.longValue());
            edit.commit();
        }
    }
}
