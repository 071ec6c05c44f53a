package com.renvenix.gmap.map.manager;

import com.renvenix.gmap.map.logic.control.GoloMapBaseActivity;
import com.renvenix.gmap.map.logic.mode.LcLatlng;
import com.renvenix.gmap.map.logic.mode.LocationResult;
import com.renvenix.location.MyLocationLogic;
import com.renvenix.location.model.LocationInfo;

/**
 * Locating for the map screens through the app's location module: a fix is reported with code 0;
 * no fix (location off) is reported as status 2 without a result.
 */
public class MapLocation {
    private GoloMapListener.OnGoloMapLocationListener listener;

    public void setRequestLocationListener(GoloMapListener.OnGoloMapLocationListener listener) {
        this.listener = listener;
    }

    public void requestLocation(GoloMapBaseActivity activity, int type) {
        MyLocationLogic.getInstance().startLocation(activity, new MyLocationLogic.LocationCallBack() {
            @Override
            public void onLocationChange(LocationInfo locationInfo) {
                LocationResult result = new LocationResult();
                result.setCode(0);
                result.setLclatlng(new LcLatlng(locationInfo.getLat(), locationInfo.getLon()));
                result.setAddress(locationInfo.getLocationAddress());
                result.setCityName(locationInfo.getCity());
                if (listener != null) {
                    listener.onLocationResult(0, result);
                }
            }

            @Override
            public void onLocationError() {
                if (listener != null) {
                    listener.onLocationResult(2, null);
                }
            }
        });
    }

    /** Stops locating; the listener stays for the next request. */
    public void locationStop() {
        MyLocationLogic.getInstance().stopLocation();
    }

    /** Stops locating and drops the listener. */
    public void locationFinish() {
        locationStop();
        listener = null;
    }
}
