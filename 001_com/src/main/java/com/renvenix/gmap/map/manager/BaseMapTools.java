/*
 * Coordinate helpers for Google Maps LatLng: an offset correction for points inside a
 * latitude/longitude box, built from transform and the transformLat/transformLon series and
 * applied to one point or a list, plus a great-circle distance. The boolean overloads return new
 * LatLng objects and leave their inputs untouched, while convertPoint(LcLatlng) and
 * convertPoints(List) overwrite each LcLatlng in place. outOfChina gates every correction, so
 * points outside its box pass through unchanged.
 */
package com.renvenix.gmap.map.manager;

import android.util.Log;

import com.renvenix.gmap.map.logic.mode.LcLatlng;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 坐标转换方法
 */
public class BaseMapTools {

	/**
	 * pi, a and ee feed only the offset formula in transform and convertPoint(LcLatlng); the
	 * distance methods declare a local a that hides the field.
	 */
	static final double pi = 3.14159265358979324;
	static final double a = 6378245.0;
	static final double ee = 0.00669342162296594323;

	public static LatLng convertPoint(boolean isNeedcorrect, LcLatlng oldPoint) {
		double inintitude = oldPoint.latitude;
		double initlongitude = oldPoint.longitude;
		LatLng finalPoint = new LatLng(inintitude, initlongitude);
		// With correction on, only points inside the outOfChina box are shifted; with it off, the
		// result is a new LatLng holding the same values.
		if (isNeedcorrect) {
			// 偏地准坐标点校正
			if (!outOfChina(finalPoint.latitude, finalPoint.longitude)) {
				finalPoint = transform(finalPoint.latitude, finalPoint.longitude);
			}
		} else {
			finalPoint = new LatLng(oldPoint.latitude, oldPoint.longitude);
		}
		return finalPoint;
	}

	public static LcLatlng gpsConvert2BaiduPoint(int dataType, LcLatlng sourceLatLng) {
		return null;
	}

	public static LatLng gpsConvertToBaiduPoint(int dataType, LatLng sourceLatLng) {
		return null;
	}

	/**
	 * Keeps the input order and size; a null list throws NullPointerException at size().
	 */
	public static List<LatLng> convertPoints(boolean isNeedcorrect, List<LcLatlng> oldPoints) {
		List<LatLng> finalPoints = new ArrayList<LatLng>();
		if (isNeedcorrect) {
			// 偏地准坐标点校正
			for (int i = 0; i < oldPoints.size(); i++) {
				LatLng point = new LatLng(oldPoints.get(i).latitude,
						oldPoints.get(i).longitude);
				if (outOfChina(point.latitude, point.longitude)) {
				} else {
					point = transform(point.latitude, point.longitude);
				}
				finalPoints.add(point);
			}
		} else {
			for (int i = 0; i < oldPoints.size(); i++) {
				finalPoints.add(new LatLng(oldPoints.get(i).latitude, oldPoints
						.get(i).longitude));
			}
		}

		return finalPoints;
	}

	/**
	 * 地图转换
	 * 
	 * @param wgLat
	 * @param wgLon
	 * @return
	 */
	private static LatLng transform(double wgLat, double wgLon) {
		if (outOfChina(wgLat, wgLon)) {
			return new LatLng(wgLat, wgLon);
		} else {
			// The series inputs are offsets from longitude 105 and latitude 35; for example, a
			// point at 39.9, 116.4 gives x = 11.4 and y = 4.9.
			double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
			double dLon = transformLon(wgLon - 105.0, wgLat - 35.0);
			double radLat = wgLat / 180.0 * pi;
			double magic = Math.sin(radLat);
			// magic = 1 - ee·sin²(lat); together with sqrtMagic and cos(lat), it converts the
			// series values dLat and dLon into degree offsets that are added to the input.
			magic = 1 - ee * magic * magic;
			double sqrtMagic = Math.sqrt(magic);

			LatLng tempPoind = new LatLng(
					wgLat + (dLat * 180.0)
							/ ((a * (1 - ee)) / (magic * sqrtMagic) * pi),
					wgLon + (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat)
							* pi));
			return tempPoind;

		}
	}

	public static boolean outOfChina(double lat, double lon) {
		// Both bounds count as inside, so a longitude of exactly 72.004 is in the box; for
		// example, lat 48.85, lon 2.35 fails the longitude test and returns true.
		if (lon < 72.004 || lon > 137.8347)
			return true;
		if (lat < 0.8293 || lat > 55.8271)
			return true;
		return false;
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
				+ 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math
				.sin(y * pi / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
				* Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0
				* pi)) * 2.0 / 3.0;
		return ret;
	}

	public static double twoPointDistance(LcLatlng StartP, LcLatlng EndP) {
		LatLng StartPoint = new LatLng(StartP.latitude, StartP.longitude);
		LatLng EndPoint = new LatLng(EndP.latitude, EndP.longitude);

		double lat1 = StartPoint.latitude;
		double lat2 = EndPoint.latitude;
		double lon1 = StartPoint.longitude;
		double lon2 = EndPoint.longitude;

		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);

		// Haversine formula on a sphere of radius 6371, so the result is in kilometres; for
		// example, going from latitude 0 to 1 on one meridian gives about 111.19.
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		double c = 2 * Math.asin(Math.sqrt(a));
		int R = 6371;
		double valueResult = R * c;
		// The log only records the value; the method returns the unrounded valueResult.
		java.text.DecimalFormat df = new java.text.DecimalFormat("####");
		Log.i("Radius Value", valueResult + "   KM  "
				+ Integer.valueOf(df.format(valueResult / 1)) + " Meter   "
				+ Integer.valueOf(df.format(valueResult % 1000)));
		return valueResult;
	}

	/**
	 * Same haversine computation as the LcLatlng overload, but it takes LatLng directly.
	 */
	public static double twoPointDistance(LatLng StartP, LatLng EndP) {
		LatLng StartPoint = StartP;
		LatLng EndPoint = EndP;

		double lat1 = StartPoint.latitude;
		double lat2 = EndPoint.latitude;
		double lon1 = StartPoint.longitude;
		double lon2 = EndPoint.longitude;

		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);

		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		double c = 2 * Math.asin(Math.sqrt(a));
		int R = 6371;
		double valueResult = R * c;
		java.text.DecimalFormat df = new java.text.DecimalFormat("####");
		Log.i("Radius Value", valueResult + "   KM  "
				+ Integer.valueOf(df.format(valueResult / 1)) + " Meter   "
				+ Integer.valueOf(df.format(valueResult % 1000)));
		return valueResult;
	}

	/**
	 * Changes each element in place; running it twice on the same list shifts in-box points twice.
	 */
	public   static void convertPoints(List<LcLatlng> lats) {

        for(LcLatlng latlng : lats){
            convertPoint(latlng);
        }

	}

    /**
     * 此方法直接修改LcLatlng的经纬度
     * @param latlng
     */
    public static void convertPoint(LcLatlng latlng){

        double wgLat = latlng.latitude;
        double wgLon = latlng.longitude;
        // Computes the same offset as transform, but writes it back through
        // setLatitude/setLongitude instead of returning a new point; out-of-box points are left as
        // they are.
        if (outOfChina(wgLat, wgLon)) {
            return;
        }

        double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
        double dLon = transformLon(wgLon - 105.0, wgLat - 35.0);
        double radLat = wgLat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);

        dLat = (dLat * 180.0)
                / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat)
                * pi);

        latlng.setLatitude(wgLat + dLat);
        latlng.setLongitude(wgLon+dLon);

    }
}
