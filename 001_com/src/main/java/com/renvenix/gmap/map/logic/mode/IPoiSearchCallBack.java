/*
 * Reports a search either as success with a PoiSearchResult or as fail with no data;
 * OnSuggestionResult also delivers a PoiSearchResult.
 */
package com.renvenix.gmap.map.logic.mode;

import com.renvenix.gmap.map.manager.PoiSearchResult;

public interface IPoiSearchCallBack {
    public interface OnSuggestionResult{
        public void OnResult(PoiSearchResult result);
    }

    void success(PoiSearchResult result);
    void fail();
}
