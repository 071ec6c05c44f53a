package com.evtavo.thinkbase.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evtavo.thinkbase.service.LocationInterface;
import com.xiaojinzi.component.impl.service.ServiceManager;

/**
 * Small helpers of the evtavo modules: strings by resource name, the store's money unit, the
 * system time zone, the device's MAC address and the last known location.
 */
public class Tools {

    /** The string resource of that name in the app's package, or the name itself when there is none. */
    public static String getStringIdentifier(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    /** Store prices are in US dollars. */
    public static String getMoneyUnit() {
        return "$";
    }

    /** Asks the system settings to switch the time zone, e.g. "America/Los_Angeles". */
    public static void setSystemTimeZone(Context context, String timeZone) {
        Intent intent = new Intent();
        intent.setAction("com.tyd.set_timezone");
        intent.setPackage("com.android.settings");
        intent.putExtra("timezone", timeZone);
        context.sendBroadcast(intent);
    }

    public static String getMacAddress() {
        return AppUtils.getMAC();
    }

    public static String getLocationLat(Context context) {
        LocationInterface location = ServiceManager.get(LocationInterface.class);
        String lat = location == null ? null : location.getLat(context);
        return TextUtils.isEmpty(lat) ? "" : lat;
    }

    public static String getLocationLon(Context context) {
        LocationInterface location = ServiceManager.get(LocationInterface.class);
        String lon = location == null ? null : location.getLon(context);
        return TextUtils.isEmpty(lon) ? "" : lon;
    }
}
