// Plain stand-in for the Baidu Map SDK's search (host service, not served): one place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String province;
    public String city;
    public String area;
    public LatLng location;

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "PoiInfo{name=" + name + ", address=" + address + ", location=" + location + "}";
    }
}
