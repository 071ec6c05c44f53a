package com.evnodex.service;

import android.content.Context;

import com.renvenix.location.PreferencesManager;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkbase.service.LocationInterface;

public class LocationImpl implements LocationInterface {
    /**
     * 定位服务
     */
    @Override
    public String getLat(Context context) {
        // Reads the last stored latitude string from PreferencesManager. No location request is
        // made here.
        AppMethodBeat.i(100040);
        //纬度
        String latitude = PreferencesManager.getInstance(context).get("my_latitude");
        AppMethodBeat.o(100040);
        return latitude;
    }

    @Override
    public String getLon(Context context) {
        // Reads the stored longitude string under "my_longitude", in the same way as getLat.
        AppMethodBeat.i(100041);
        //经度
        String longitude = PreferencesManager.getInstance(context).get("my_longitude");
        AppMethodBeat.o(100041);
        return longitude;
    }
}
