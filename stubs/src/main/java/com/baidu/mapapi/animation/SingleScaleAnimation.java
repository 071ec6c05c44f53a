// Plain stand-in for the Baidu Map SDK's marker animations (host SDK, not served): scales a marker along one axis.
package com.baidu.mapapi.animation;

import com.baidu.mapsdkplatform.comapi.animation.SingleScaleAnimator;

public class SingleScaleAnimation extends Animation {
    public enum ScaleType {
        SCALE_X, SCALE_Y
    }

    public SingleScaleAnimation(ScaleType type, float... scale) {
        // the animator's axis numbers: 1 for x, 2 for y
        bdAnimation = new SingleScaleAnimator(type == ScaleType.SCALE_X ? 1 : 2, scale);
    }
}
