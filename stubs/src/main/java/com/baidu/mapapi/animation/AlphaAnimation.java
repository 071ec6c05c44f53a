// Plain stand-in for the Baidu Map SDK's marker animations (host SDK, not served): fades a marker.
package com.baidu.mapapi.animation;

import com.baidu.mapsdkplatform.comapi.animation.AlphaAnimator;

public class AlphaAnimation extends Animation {
    public AlphaAnimation(float... alpha) {
        bdAnimation = new AlphaAnimator(alpha);
    }
}
