package com.evnodex.service;

import android.content.Context;

import com.renvenix.location.PreferencesManager;
import com.evtavo.thinkbase.service.LocationInterface;

public class LocationImpl implements LocationInterface {
    /**
     * 定位服务
     */
    @Override
    public String getLat(Context context) {
        // Reads the last stored latitude string from PreferencesManager. No location request is
        // made here.
        //纬度
        return PreferencesManager.getInstance(context).get("my_latitude");
    }

    @Override
    public String getLon(Context context) {
        // Reads the stored longitude string under "my_longitude", in the same way as getLat.
        //经度
        return PreferencesManager.getInstance(context).get("my_longitude");
    }
}
