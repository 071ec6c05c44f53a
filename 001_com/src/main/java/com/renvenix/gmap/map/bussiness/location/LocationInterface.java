/*
 * Turns a latitude/longitude pair into a LocationResult holding the coordinates, an address string
 * and a city name, by one of two paths. The LatLng path asks the platform Geocoder for one address
 * on a new thread and builds the string from its parts. The double path sends a GET to the
 * geocoding URL on a new thread and reads the first result's formatted_address and a locality
 * name. Both paths hand the result to the listener through the application handler. The context
 * given at construction serves both the Geocoder and the HTTP helper.
 */
package com.renvenix.gmap.map.bussiness.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.gmap.map.bussiness.location.LocationSearch.OnGetLocationResultListener;
import com.renvenix.gmap.map.logic.mode.LcLatlng;
import com.renvenix.gmap.map.logic.mode.LocationResult;
import com.renvenix.gmap.map.utils.HttpMsgCenter;
import com.renvenix.gmap.map.utils.HttpParamsUtils;
import com.renvenix.gmap.map.utils.StringUtils;
import com.renvenix.x431pro.activity.GDApplication;
import com.google.android.gms.maps.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationInterface {
	private Context context;
	// The system property "renvenix.geocode.url" points it elsewhere (runs and tests use a stand-in on this machine).
	private static String URL_API = System.getProperty("renvenix.geocode.url", "http://maps.googleapis.com/maps/api/geocode/json?");

	public LocationInterface(Context mContext) {
		this.context = mContext;
	}

	/**
	 * Returns at once; the listener runs later through the handler, and it is never called when
	 * the Geocoder yields no address.
	 */
	public void getAddress(final LatLng latLng,
			final OnGetLocationResultListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!Thread.currentThread().isInterrupted()) {
					// 搜索网络地图
					Address address = getAddressbyLcLatlng(latLng);
					if (address == null) {
						return;
					}

					String addressStr = null;
					// With a feature name, parts are joined with no separator: admin area,
					// locality, then the thoroughfare only if it is non-empty and not already
					// inside the feature name, then the feature name. Without one, the first
					// address line is used as is.
					if (address.getFeatureName() != null
							&& !address.getFeatureName().equals("")) {
						if (!StringUtils.isEmpty(address.getThoroughfare())
								&& !address.getFeatureName().contains(
										address.getThoroughfare())) {
							addressStr = String.format("%s%s%s%s",
									address.getAdminArea(),
									address.getLocality(),
									address.getThoroughfare(),
									address.getFeatureName());
						} else {
							addressStr = String.format("%s%s%s",
									address.getAdminArea(),
									address.getLocality(),
									address.getFeatureName());
						}
					} else {
						addressStr = address.getAddressLine(0);
					}

					LocationResult result = new LocationResult();
					result.setLclatlng(new LcLatlng(latLng.latitude,
							latLng.longitude));
					result.setCityName(address.getLocality());
					result.setAddress(addressStr);

					notifyDataChange(listener, result);
				}
			}
		}).start();
	}

	/**
	 * Asks for at most one match, and returns null for a null point, an empty list or any
	 * exception thrown by the lookup.
	 */
	private Address getAddressbyLcLatlng(LatLng latLng) {
		Address address = null;
		try {
			if (latLng != null) {
				Geocoder geo = new Geocoder(context, Locale.getDefault());
				List<Address> lstAddress = geo.getFromLocation(
						latLng.latitude, latLng.longitude, 1);
				if (lstAddress.size() > 0) {
					address = lstAddress.get(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return address;
	}

	/**
	 * Network path; returns at once, and a non-null country adds a language parameter to the
	 * request.
	 */
	public void getAddress(final double latitude, final double longitude,final String country,
			final OnGetLocationResultListener listener) {
		// get address by network
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!Thread.currentThread().isInterrupted()) {
					converByLatlng(latitude, longitude,country, listener);
				}
			}
		}).start();
	}

	private void converByLatlng(final double latitude, final double longitude,String country,
			final OnGetLocationResultListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		// Double.toString values are joined by a comma, e.g. 22.5 and 114.1 give "22.5,114.1".
		params.put("latlng", String.format("%s%s%s", latitude,
				",", longitude));
		if (country!=null)
        {
			String language=LangManager.getCountry();		
			
			// The country is prefixed only when the language has no dash: country "CN" with "zh"
			// gives "CN-zh", while "zh-CN" is sent unchanged.
			if(!language.contains("-"))
				language=country+"-"+language;
			
			params.put("language", language); 
        }	
		params.put("sensor", String.valueOf(false));
		String url = String.format("%s%s%s", URL_API, "&",
				HttpParamsUtils.getParamsByMap(params).trim());

		HttpMsgCenter.builder(context).getHttpUtils()
				.send(context, HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Coordinates are set before parsing, so the finally block delivers a
						// result even when the status is not OK or parsing throws. In that case
						// the address and city stay unset.
						LocationResult result = new LocationResult();
						result.setLclatlng(new LcLatlng(latitude, longitude));
						try {
							JSONObject json = new JSONObject(responseInfo.result);

							String status = json.getString("status");
							if ("OK".equals(status)) {
								JSONArray jsonArray = json.getJSONArray("results");

								if (jsonArray != null && jsonArray.length() > 0) {//全地址
									JSONObject resultObj = jsonArray.getJSONObject(0);
									if (resultObj.has("formatted_address")) {
										result.setAddress(resultObj
												.getString("formatted_address"));
									}

									// With two or more results, the city is read untrimmed from
									// the second one. With a single result, it is read from the
									// first and its suffix is trimmed.
									if (jsonArray.length() > 1) {//第二个 拿cityname
										resultObj = jsonArray.getJSONObject(1);
										getCityName(result, resultObj,false);
									}else{//第一个 拿cityname
										getCityName(result, resultObj,true);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}finally{
							notifyDataChange(listener, result);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure, null is passed straight from the HTTP callback rather than
						// posted through the handler.
						listener.onGetLocationResult(null);
					}
				});
	}

	/**
	 * Sets the long_name of the first component whose first type is "locality", then stops. If no
	 * component matches, the city name is left as it was.
	 */
	private void getCityName(LocationResult mResult,
			JSONObject addressObj,boolean isSub) throws JSONException {
		if (addressObj.has("address_components")) {
			JSONArray detailAddressArray = addressObj.getJSONArray("address_components");
			if (detailAddressArray != null && detailAddressArray.length() > 0) {
				for (int i = 0; i < detailAddressArray.length(); i++) {
					JSONObject detailobj = detailAddressArray.getJSONObject(i);
					if (detailobj.has("types")
							&& detailobj.getJSONArray("types") != null
							&& detailobj.getJSONArray("types").length() > 0
							&& "locality".equals(detailobj
									.getJSONArray("types").get(0))) {
						if (detailobj.has("long_name")) {
							String cityName = detailobj.getString("long_name");
							
							// Each suffix check cuts at its last occurrence, and both checks run
							// in turn, e.g. "Shenzhenshi" becomes "Shenzhen".
							if(isSub){
								if(cityName.contains("市")){
									cityName = cityName.substring(0,
											cityName.lastIndexOf("市"));
								}
								if(cityName.contains("shi")){
									cityName = cityName.substring(0,
											cityName.lastIndexOf("shi"));
								}
							}
							mResult.setCityName(cityName);
							break;
						}
					}
					
				}
			}
		}
	}

	/**
	 * Posting to the application handler moves the callback off the worker thread that produced
	 * the result.
	 */
	private void notifyDataChange(final OnGetLocationResultListener listener,
			final LocationResult result) {
		GDApplication.getHandler().post(new Runnable() {

			@Override
			public void run() {
				listener.onGetLocationResult(result);
			}
		});
	}

}
