package com.renvenix.gmap.map.bussiness.suggestion.interfaces;

import android.content.Context;

import com.renvenix.gmap.map.bussiness.suggestion.SuggestionSearch.OnGetSuggestionResultListener;
import com.renvenix.gmap.map.bussiness.suggestion.model.SuggestionInfo;
import com.renvenix.gmap.map.bussiness.suggestion.model.SuggestionObj;
import com.renvenix.gmap.map.bussiness.suggestion.model.SuggestionResult;
import com.renvenix.gmap.map.utils.HttpMsgCenter;
import com.renvenix.gmap.map.utils.HttpParamsUtils;
import com.google.android.gms.maps.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Place suggestions for a keyword through the Google place text search web API (near the given
 * point, in the given city); the system property "renvenix.places.url" points it elsewhere. A
 * failed or empty search reports null.
 */
public class SuggestionInterface {
    private static String URL_API = System.getProperty("renvenix.places.url",
            "https://maps.googleapis.com/maps/api/place/textsearch/json?");
    private final Context context;

    public SuggestionInterface(Context context) {
        this.context = context;
    }

    public void doSuggestionSearch(LatLng location, final String city, String keyword,
                                   final OnGetSuggestionResultListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("query", encode(city == null ? keyword : keyword + " " + city));
        if (location != null) {
            params.put("location", encode(location.latitude + "," + location.longitude));
        }
        String url = URL_API + HttpParamsUtils.getParamsByMap(params).trim();
        HttpMsgCenter.builder(context).getHttpUtils().send(context, HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        SuggestionResult result = null;
                        try {
                            SuggestionObj obj = new SuggestionObj();
                            if (obj.decode(new JSONObject(responseInfo.result)) == 0) {
                                JSONArray array = obj.getJsonArray();
                                List<SuggestionInfo> infos = new ArrayList<SuggestionInfo>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    JSONObject point = item.getJSONObject("geometry").getJSONObject("location");
                                    SuggestionInfo info = new SuggestionInfo();
                                    info.key = item.optString("formatted_address", item.optString("name"));
                                    info.city = city;
                                    info.lat = point.getDouble("lat");
                                    info.lng = point.getDouble("lng");
                                    infos.add(info);
                                }
                                result = new SuggestionResult();
                                result.setAllSuggestions(infos);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            listener.onGetSuggestionResult(result);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (listener != null) {
                            listener.onGetSuggestionResult(null);
                        }
                    }
                });
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
