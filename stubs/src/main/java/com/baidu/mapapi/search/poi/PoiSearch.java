// Plain stand-in for the Baidu Map SDK's search (host service, not served): without the service every search answers, on the main
// thread, with a network error and no places.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null && !destroyed) {
                listener.onGetPoiResult(new PoiResult(SearchResult.ERRORNO.NETWORK_ERROR, null));
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
