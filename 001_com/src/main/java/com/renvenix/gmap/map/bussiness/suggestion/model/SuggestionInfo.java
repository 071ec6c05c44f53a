package com.renvenix.gmap.map.bussiness.suggestion.model;

/**
 * One suggestion entry: the address key, its city, and its latitude and longitude.
 */
public class SuggestionInfo {
    public String key;     // 地址
    public String city;    // 城市
    public double lat;    // 纬度
    public double lng;     // 经度
}
