package com.renvenix.gmap.map.manager;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

/**
 * The map manager that the golo map screens create: the Google map operations of BaseMapManager,
 * with the map shown in the given container and set up once it has loaded.
 */
public class MapManager extends BaseMapManager {

    public MapManager(Context context) {
        super(context);
    }

    /** Puts the map fragment into the container view. */
    public void showMapView(FragmentManager manager, int containerId) {
        mapViewOnCreat(manager, containerId);
    }

    /** Once the map has loaded: zooms to zoomValue and shows the device's position when asked. */
    public void initMap(int zoomValue, boolean showMyLocation) {
        setMapZoomValue(zoomValue);
        setMyLocationEnabled(showMyLocation);
    }
}
