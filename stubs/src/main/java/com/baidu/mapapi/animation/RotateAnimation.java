// Plain stand-in for the Baidu Map SDK's marker animations (host SDK, not served): turns a marker.
package com.baidu.mapapi.animation;

import com.baidu.mapsdkplatform.comapi.animation.RotateAnimator;

public class RotateAnimation extends Animation {
    public RotateAnimation(float... degrees) {
        bdAnimation = new RotateAnimator(degrees);
    }
}
