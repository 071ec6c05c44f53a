package com.renvenix.gmap.map.logic.mode;

import java.io.Serializable;

/**
 * A point on the map in degrees, independent of the map SDK, with an optional description.
 */
public class LcLatlng implements Serializable {
    private static final long serialVersionUID = 1L;

    public double latitude;
    public double longitude;
    private String description;

    public LcLatlng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
