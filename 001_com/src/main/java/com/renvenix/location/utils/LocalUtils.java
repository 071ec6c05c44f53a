/*
 * Locale and location-provider checks, plus a shortcut to the system location settings screen.
 * isGpsOpen returns true if either the GPS or the network provider is enabled, and openGpsSetting
 * starts the settings activity from the given context.
 */
package com.renvenix.location.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import java.util.Locale;

public class LocalUtils {

    /**
     * 判断是否处于中国
     */
    public static boolean isChineseLocal() {
        // 判断根据本地语言判断(中国大陆语言为zh_CN,台湾为zh_TW)
        if (Locale.getDefault().toString().startsWith("zh_CN")) {

            return true;
        }

        // This catches locales such as en_CN, where the language is not Chinese but the country
        // is, while zh_TW with a non-CN country still returns false.
        if (Locale.getDefault().getCountry().equalsIgnoreCase("CN")) {

            return true;
        }

		return false;
	}

	/**
	 * 判断GPS或网络定位是否打开
	 */
	public static boolean isGpsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// 判断是否开启了GPS功能
        boolean isNetOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isWifiOpen = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (isWifiOpen || isNetOpen) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 打开定位设置
     */

    public static void openGpsSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }
}
