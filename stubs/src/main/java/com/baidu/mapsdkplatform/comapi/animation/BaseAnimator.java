// Plain stand-in for the Baidu Map SDK's marker animations (host SDK, not served): the base of the animators
// that drive a marker's properties.
package com.baidu.mapsdkplatform.comapi.animation;

import android.animation.Animator;
import android.view.animation.Interpolator;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.map.Marker;

public abstract class BaseAnimator {
    public abstract void start();

    public abstract void cancel();

    public abstract void apply(Marker marker, Animation animation);

    public abstract void setDuration(long duration);

    public abstract void setInterpolator(Interpolator interpolator);

    public abstract void setAnimationListener(Animation.AnimationListener listener);

    public abstract void setRepeatMode(int repeatMode);

    public abstract void setRepeatCount(int repeatCount);

    public abstract void setFillMode(int fillMode);

    protected abstract void bindAnimator(Animator animator);
}
