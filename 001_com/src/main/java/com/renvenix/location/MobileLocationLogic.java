/*
 * Gets one fix from the platform LocationManager, preferring an enabled GPS provider, then an
 * enabled network provider, then the first listed provider. The fix is reported as a LocationInfo
 * through the LocationCallBack, the indicator and MyLocationLogic.saveLocation. In a Chinese
 * locale the point goes through LatLngUtils.castBDLatLng and is tagged "BD"; otherwise raw
 * coordinates are tagged "ST". startLocation and stopLocation share the callback, manager and
 * timer on one lazily created instance, and the listener treats a null callback as the end of the
 * run.
 */
package com.renvenix.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.renvenix.location.model.LocationInfo;
import com.renvenix.location.utils.LatLngUtils;
import com.renvenix.location.utils.LocalUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 处理当前地理位置逻辑的类
 */
class MobileLocationLogic implements MyLocationLogic.LocationLogic {
    /**
     * With zero, index >= MAX_TRY_COUNTS holds on the first non-null fix (index is 1), so the
     * nearness check against lastLocation never delays the result.
     */
    private static final int MAX_TRY_COUNTS = 0;
    /**
     * 超时时间，默认3分钟
     */
    private long timeOut = 180000;
    private int index = 0;//第index次获取经纬度
    private MyLocationLogic.LocationCallBack callBack;
    private LocationManager mLocationManager;
    private String provider = LocationManager.GPS_PROVIDER;
    private Context mContext;
    private LocationSuccessIndicator indicator;
    private Timer timer;

    /**
     * Previous fix of this run, reset in startLocation and kept only when a fix is not accepted.
     */
    private Location lastLocation;

    private static MobileLocationLogic mLogic;

    public static MobileLocationLogic getInstance() {
        if (mLogic == null)
            mLogic = new MobileLocationLogic();

        return mLogic;
    }

    @Override
    public synchronized void startLocation(Context context, MyLocationLogic.LocationCallBack callBack, LocationSuccessIndicator successFlag) {
        // stopLocation clears the callback, so the new one can only be stored after it.
        stopLocation();

        this.mContext = context;
        this.callBack = callBack;
        this.indicator = successFlag;
        lastLocation = null;
        index = 0;

        if (context != null) {
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            if (mLocationManager != null) {

                // If neither GPS nor network is listed and enabled, the first listed provider is
                // used without an enabled check; with an empty list no updates are requested and
                // only the timer runs.
                List<String> providers = mLocationManager.getAllProviders();
                if (providers.contains(LocationManager.GPS_PROVIDER)
                        && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    provider = LocationManager.GPS_PROVIDER;
                    // Asks for updates every 1000 ms with a 0 m minimum distance.
                    mLocationManager.requestLocationUpdates(provider, 1000, 0, phoneLocation);
                } else if (providers.contains(LocationManager.NETWORK_PROVIDER)
                        && mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    provider = LocationManager.NETWORK_PROVIDER;
                    mLocationManager.requestLocationUpdates(provider, 1000, 0, phoneLocation);
                } else if (providers != null && !providers.isEmpty()) {
                    provider = providers.get(0);
                    mLocationManager.requestLocationUpdates(provider, 1000, 0, phoneLocation);
                }

                //超时定时器
                timer = new Timer();
                // After timeOut (180000 ms) stopLocation clears the callback and removes the
                // listener; the caller gets no error call.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        stopLocation();
                    }
                }, timeOut);

            } else {
                // Without a LocationManager, or without a context below, the error is reported at
                // once and no timer is set.
                if (callBack != null)
                    callBack.onLocationError();
            }
        } else {
            if (callBack != null)
                callBack.onLocationError();
        }
    }

    @Override
    public synchronized void stopLocation() {
        Log.e("msp", "stopLocation");
        try {
            if (mLocationManager != null) {
                // Removing the listener ends onLocationChanged calls for this run; nulling the
                // manager makes a repeated stop skip this step.
                mLocationManager.removeUpdates(phoneLocation);
                mLocationManager = null;
            }
            if (callBack != null) {
                callBack = null;
            }

            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    LocationListener phoneLocation = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.e("msp", "onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.e("msp", "onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.e("msp", "onProviderDisabled");
        }

        @Override
        public void onLocationChanged(Location location) {
            Log.e("msp", "onLocationChanged");

            if (location == null) {
                return;
            }

            //超时之后stopLocation会把callBack置为null
            if (callBack == null || (null != indicator && indicator.isSuccess())) {
                // Also ends the run when the shared indicator already shows success from another
                // delivery.
                stopLocation();
                return;
            }

            index++;
            //与上一次位置相近或尝试次数已达到MAX_TRY_COUNTS时认为定位成功
            if (LatLngUtils.isNear(lastLocation, location)
                    || index >= MAX_TRY_COUNTS) {
                LocationInfo locationInfo = new LocationInfo();
                if (LocalUtils.isChineseLocal()) {
                    //转换为百度坐标
                    locationInfo.setLocationType("BD");
                    // The LatLng returned for the Android Location supplies the stored "BD"
                    // coordinates.
                    LatLng latLngTem = LatLngUtils.castBDLatLng(location);
                    locationInfo.setLat(latLngTem.latitude);
                    locationInfo.setLon(latLngTem.longitude);
                } else {
                    //使用原始坐标
                    locationInfo.setLocationType("ST");
                    locationInfo.setLat(location.getLatitude());
                    locationInfo.setLon(location.getLongitude());
                }
                Log.e("msp", "MobileLocation:" + locationInfo.getLat() + "  " + locationInfo.getLon() + "  " + locationInfo.getLocationType());
                if (callBack != null)
                    callBack.onLocationChange(locationInfo);
                if (indicator != null)
                    indicator.setSuccess(true);
                MyLocationLogic.getInstance().saveLocation(mContext, locationInfo);
                // Stopping after one delivery makes each startLocation a one-shot request despite
                // the 1000 ms updates.
                stopLocation();
            } else {
                // Remembered so the next fix can be compared with it by LatLngUtils.isNear.
                lastLocation = location;
            }

        }
    };
}
