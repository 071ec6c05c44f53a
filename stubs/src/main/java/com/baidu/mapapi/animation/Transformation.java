// Plain stand-in for the Baidu Map SDK's marker animations (host SDK, not served): moves a marker through points.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.animation.TransformAnimator;

public class Transformation extends Animation {
    public Transformation(LatLng... points) {
        bdAnimation = new TransformAnimator(points);
    }
}
