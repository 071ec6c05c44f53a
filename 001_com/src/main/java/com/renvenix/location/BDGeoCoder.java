/*
 * Turns a LocationInfo into a street address with the Baidu GeoCoder and hands it to an
 * OngetGeoCodeListener asynchronously. Each call builds its own GeoCoder and registers a callback
 * that captures it, then starts a reverse lookup. That callback reports the address, or an empty
 * string on a null or failed result, and destroys the GeoCoder. Points tagged "BD" are sent as
 * they are; any other type goes through LatLngUtils.castBDLatLng first.
 */
package com.renvenix.location;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.renvenix.location.listener.OngetGeoCodeListener;
import com.renvenix.location.model.LocationInfo;
import com.renvenix.location.utils.LatLngUtils;

/**
 * @Title: BDGeoCoder.java
 * @Description: 提供百度经纬度解析
 */
public class BDGeoCoder {

    /**
     * 解析经纬度
     *
     * @param locationInfo    LocationInfo
     * @param geoCodeListener OngetGeoCodeListener
     */
    public static void geoCode(LocationInfo locationInfo,
                               final OngetGeoCodeListener geoCodeListener) {
        // With no listener nobody can receive an address, so no GeoCoder is created at all.
        if (geoCodeListener == null) {
            return;
        }
        if (locationInfo == null) {
            // A null location is reported as an empty address, the same value a failed lookup
            // gives.
            geoCodeListener.onReverseGeoCodeResult("");
            return;
        }
        final GeoCoder mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Only reverse lookups are started here, so this forward-lookup callback just
                // releases the GeoCoder.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //未找到相关结果
                }
                mSearch.destroy();
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //未能找到结果
                    geoCodeListener.onReverseGeoCodeResult("");
                    // Destroying before the early return keeps the failure path from leaving this
                    // per-call GeoCoder alive.
                    mSearch.destroy();
                    return;
                }
                String strResult = result.getAddress();
                Log.i("msp", "strResult: " + strResult);
                if (geoCodeListener != null) {
                    //返回地址
                    geoCodeListener.onReverseGeoCodeResult(strResult);
                }
                mSearch.destroy();
            }
        };
        //设置地址信息
        LatLng ll = null;
        if ("BD".equals(locationInfo.getLocationType())) {
            ll = new LatLng(locationInfo.getLat(), locationInfo.getLon());
        } else {
            ll = LatLngUtils.castBDLatLng(locationInfo);
        }
        // 设置查询结果监听者
        mSearch.setOnGetGeoCodeResultListener(listener);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
    }
}
