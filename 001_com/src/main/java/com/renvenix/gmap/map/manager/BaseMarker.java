/*
 * Plain holder pairing a Google Maps Marker with the LcLatlng point and description it belongs to;
 * the setters accept any value, including null, and do no checks.
 */
package com.renvenix.gmap.map.manager;

import com.renvenix.gmap.map.logic.mode.LcLatlng;
import com.google.android.gms.maps.model.Marker;

public class BaseMarker {
	private Marker marker;
	private LcLatlng point;
	private String description;
	public Marker getMarker() {
		return marker;
	}
	public void setMarker(Marker marker) {
		this.marker = marker;
	}
	public LcLatlng getPoint() {
		return point;
	}
	public void setPoint(LcLatlng point) {
		this.point = point;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Builds the text from all three fields, so a null field prints as null.
	 */
	@Override
	public String toString() {
		String result = "BaseMarker{" +
				"marker=" + marker + ", " +
				"point=" + point + ", " +
				"description='" + description + "'" +
				"}";
		return result;
	}
}
