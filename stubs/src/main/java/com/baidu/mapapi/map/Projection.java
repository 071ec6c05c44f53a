// Plain stand-in for the Baidu Map SDK (host service, not served): turns a point of the map into a point of
// the view: the map's target is the view's centre, other points lie at 256 * 2^zoom pixels per 360 degrees.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final MapStatus status;
    private final int width, height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
        double dx = 0, dy = 0;
        if (status.target != null) {
            dx = (latLng.longitude - status.target.longitude) * pixelsPerDegree;
            dy = (status.target.latitude - latLng.latitude) * pixelsPerDegree;
        }
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }
}
