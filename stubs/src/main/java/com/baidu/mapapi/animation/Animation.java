// Plain stand-in for the Baidu Map SDK's marker animations (host SDK, not served): an animation of a marker,
// carried out by its animator (the SDK's com.baidu.mapsdkplatform.comapi.animation classes in the tree).
package com.baidu.mapapi.animation;

import com.baidu.mapsdkplatform.comapi.animation.BaseAnimator;

public abstract class Animation {
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    public BaseAnimator bdAnimation;

    public void setDuration(long duration) {
        bdAnimation.setDuration(duration);
    }

    public void setAnimationListener(AnimationListener listener) {
        bdAnimation.setAnimationListener(listener);
    }
}
