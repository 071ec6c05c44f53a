// Plain stand-in for the Baidu Map SDK (host service, not served): an image for a marker (its resource id).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
