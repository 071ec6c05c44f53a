/*
 * Static helpers that decide whether two positions lie within 80 metres of each other and convert
 * GPS coordinates to Baidu map coordinates. Android Location pairs are compared with their own
 * distanceTo, while LocationInfo pairs are first converted through castBDLatLng and then measured
 * with the Baidu DistanceUtil. The Location overload of castBDLatLng copies latitude and longitude
 * into a LocationInfo and delegates to the LocationInfo overload.
 */
package com.renvenix.location.utils;

import android.location.Location;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.renvenix.location.model.LocationInfo;

public class LatLngUtils {

    public static boolean isNear(Location fLc, Location sLc) {
        if (fLc == null || sLc == null) {

            return false;
        }

        Log.i("msp", "distance " + fLc.distanceTo(sLc));

        // The threshold is exclusive, so two points exactly 80 metres apart are not near.
        boolean isNear = fLc.distanceTo(sLc) < 80;

        return isNear;
    }

    public static boolean isNear(LocationInfo fLc, LocationInfo sLc) {
        if (fLc == null || sLc == null) {

            return false;
        }

		// 计算两点距离  
		double distance = DistanceUtil.getDistance(castBDLatLng(fLc), castBDLatLng(sLc));

		// Both points go through the same GPS conversion before being measured.
		return distance < 80;

	}

    /**
     * 将GPS坐标转化为百度LatLng
     */
    public static LatLng castBDLatLng(LocationInfo centerLocationInfo) {

        // A null input yields null, so callers must check the result before using it.
        if (centerLocationInfo == null) {

            return null;
        }
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(centerLocationInfo.getLat(), centerLocationInfo.getLon()));
        return converter.convert();
    }

    /**
     * 将GPS坐标转化为百度LatLng
     */
    public static LatLng castBDLatLng(Location centerLocationInfo) {

        if (centerLocationInfo == null) {

            return null;
        }

        LocationInfo cLocationInfo = new LocationInfo();
        cLocationInfo.setLat(centerLocationInfo.getLatitude());
        cLocationInfo.setLon(centerLocationInfo.getLongitude());
        return castBDLatLng(cLocationInfo);
    }
}
