package com.renvenix.gmap.map.manager;

import com.renvenix.gmap.map.logic.mode.LcLatlng;
import com.google.android.gms.maps.model.Marker;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Holds a Google Maps Marker next to an LcLatlng point and a description. No field is checked, and
 * any of them may be null.
 */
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
	@Override
	public String toString() {
        // The result is built before AppMethodBeat.o, so the o call runs before the return.
        AppMethodBeat.i(58760);
		String result = "BaseMarker{" +
				"marker=" + marker + ", " +
				"point=" + point + ", " +
				"description='" + description + "'" +
				"}";
        AppMethodBeat.o(58760);
		return result;
	}
}
