/*
 * Declares the operations a map implementation exposes to callers: search setup, lifecycle
 * forwarding, camera moves and zoom, markers, lines, fences and routes, geocoding, and traffic and
 * my-location toggles. Callers pass points as LcLatlng, and several drawing and moving methods
 * also take a boolean isShouldCorrent. Search is set up with an IPoiSearchCallBack through
 * initMapSearch, and general events with a MapListener through setMapListener. mapSearch, geoCode
 * and reverseGeoCode return void, so they hand back no result directly.
 */
package com.renvenix.gmap.map.logic.mode;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.renvenix.gmap.map.manager.MapListener;
import com.renvenix.gmap.map.manager.MarkerOption;
import com.renvenix.gmap.map.manager.RouteOption;

import java.util.List;

public interface GoloMapInterface {

    public void initMapSearch(IPoiSearchCallBack searchCallBack);
    

    public int getMapType();

    public void resetMapStatus();

    public void mapDestory();

    /**
     * Takes the FragmentManager and the id of the view that hosts the map; the other mapViewOn*
     * methods take no arguments.
     */
    public void mapViewOnCreat(FragmentManager manager,int mapViewid);
    public void mapViewOnResume();
    public void mapViewOnPause();
    public void mapViewOnStop();
    public void mapViewOnDestroy();

	public void setMyLocationEnabled(boolean isMapMyLoction);

    public void addMyLocationMark(LocationResult mLocationResult, float mapVersionCount, int mark);

    public void setMapStatusChangeListener();

    public float getMinZoomLevel();
    public float getMaxZoomLevel();

    public void moveToPoint(boolean isShouldCorrent, LcLatlng latlng, float mapVersionCount);
    public void zoomMapIn();
    public void zoomMapOut();
    public void zoomMapTo(float zoomTo);

    public void removeMapMarker(int markerId);

    public void mapSearch(String city, double lat, double lon, int kind, int page);

    /**
     * Differs from the other overload only by an extra pagecount parameter placed before page.
     */
    public void mapSearch(String city, double lat, double lon, int kind, int pagecount, int page);

    public void drawEfence(boolean isShouldCorrent, List<LcLatlng> location);

    public void drawRecordHistory(RouteOption option);

    public void drawLine(boolean isShouldCorrent,List<LcLatlng> lats,int lineWidth,int lineColor);
    public void drawLine(RouteOption option);

    public void autoZoom(boolean isShouldCorrent,List<LcLatlng> locations);

	public int drawHistoryRoute(RouteOption option);

    public void clear();

    public void updataMark(LcLatlng lcLatlng, int lock, boolean isFold, float rotation);

    public void geoCode(String cityName,String address);

    public void reverseGeoCode(LcLatlng latlng);

    /**
     * Both addMarker overloads return an int, the same type removeMapMarker takes as markerId.
     */
    public int addMarker(boolean canDrag,LcLatlng position,int imgRes);

    public int addMarker(MarkerOption option);

    public void setMapListener(MapListener mapListener);

    public void loadMap();

    public void showWindow(LcLatlng position,View contentView);
    public boolean isTrafficEnabled();

    public void setTrafficEnabled(boolean isTrafficEnable);

    public boolean isMyLocationEnabled();

	public boolean isMapStatusNorth(Object... sender);
}
