// Plain stand-in for the Baidu Map SDK's marker animations (host SDK, not served): scales a marker.
package com.baidu.mapapi.animation;

import com.baidu.mapsdkplatform.comapi.animation.ScaleAnimator;

public class ScaleAnimation extends Animation {
    public ScaleAnimation(float... scale) {
        bdAnimation = new ScaleAnimator(scale);
    }
}
