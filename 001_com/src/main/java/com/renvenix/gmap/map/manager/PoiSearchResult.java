package com.renvenix.gmap.map.manager;

import java.util.List;

/**
 * The places that a map search found.
 */
public class PoiSearchResult {
    private List<PoiSearchInfo> infos;

    public List<PoiSearchInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<PoiSearchInfo> infos) {
        this.infos = infos;
    }
}
