// Plain stand-in for the Baidu Map SDK's search (host service, not served): a geocoding answer.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    public GeoCodeResult(ERRORNO error) {
        super(error);
    }
}
