/*
 * Serves as one shared entry point for reverse geocoding: each requestLocation overload forwards
 * to a lazily created LocationInterface. The LcLatlng overloads first convert their coordinates.
 * The overloads without a country take the Geocoder path, and those with a country take the
 * network path.
 */
package com.renvenix.gmap.map.bussiness.location;

import android.content.Context;

import com.renvenix.gmap.map.logic.mode.LcLatlng;
import com.renvenix.gmap.map.logic.mode.LocationResult;
import com.google.android.gms.maps.model.LatLng;

public class LocationSearch {

	private LocationInterface interfaces;
	private static LocationSearch instance;

	/**
	 * 地址逆地址解析回调接口 </br>
	 * 获取逆地址解析结果及其他请求详情
	 * 
	 */
	public interface OnGetLocationResultListener {
		public void onGetLocationResult(LocationResult localResult);
	}

	/**
	 * 获取搜索实例
	 */
	public static LocationSearch newInstance() {
		// Created lazily with no synchronization; nothing in this class resets it, so later calls
		// get the same instance.
		if (instance == null) {
			instance = new LocationSearch();
		}
		return instance;
	}

	/**
	 * 获取地址解析
	 */
	public void requestLocation(Context context, LcLatlng latLng,
			OnGetLocationResultListener listener) {
		requestLocation(context, new LatLng(latLng.latitude, latLng.longitude),
				listener);
	}

	/**
	 * 获取地址解析
	 */
	public void requestLocation(Context context, LatLng latlng,
			OnGetLocationResultListener listener) {
		// The LocationInterface is built once, with the first context passed in; contexts passed
		// later are ignored by all overloads.
		if (interfaces == null) {
			interfaces = new LocationInterface(context);
		}
		interfaces.getAddress(latlng, listener);
	}

	/**
	 * 获取地址解析
	 */
	public void requestLocation(Context context, double latitude,
			double longitude,String country,
			OnGetLocationResultListener listener) {
		if (interfaces == null) {
			interfaces = new LocationInterface(context);
		}
		interfaces.getAddress(latitude, longitude, country, listener);
	}
	
	/**
	 * 获取地址解析
	 */
	public void requestLocation(Context context, LcLatlng latLng,String country,
			OnGetLocationResultListener listener) {
		if (interfaces == null) {
			interfaces = new LocationInterface(context);
		}
		interfaces.getAddress(latLng.getLatitude(), latLng.getLongitude(), country, listener);
	}
}
