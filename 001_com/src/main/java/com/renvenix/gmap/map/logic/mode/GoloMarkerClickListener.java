/*
 * Callback for a marker click, giving an int result, a title and an LcLatlng point.
 */
package com.renvenix.gmap.map.logic.mode;

public interface GoloMarkerClickListener {

    void onMarkerClick(int result, String title, LcLatlng gepPoint);
}
