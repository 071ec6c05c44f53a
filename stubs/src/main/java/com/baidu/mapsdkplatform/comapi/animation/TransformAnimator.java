// Plain stand-in for the Baidu Map SDK's marker animations (host SDK, not served): moves a marker's position
// through points.
package com.baidu.mapsdkplatform.comapi.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.view.animation.Interpolator;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

public class TransformAnimator extends BaseAnimator {
    private final LatLng[] points;
    private Animator animator;
    private long duration;
    private Interpolator interpolator;
    private Animation.AnimationListener listener;
    private int repeatMode = ObjectAnimator.RESTART;
    private int repeatCount;

    public TransformAnimator(LatLng... points) {
        this.points = points;
    }

    ObjectAnimator createAnimator(Marker marker) {
        ObjectAnimator result = ObjectAnimator.ofObject(marker, "position", new TypeEvaluator<LatLng>() {
            @Override
            public LatLng evaluate(float f, LatLng a, LatLng b) {
                return new LatLng(a.latitude + f * (b.latitude - a.latitude),
                        a.longitude + f * (b.longitude - a.longitude));
            }
        }, (Object[]) points);
        result.setRepeatCount(repeatCount);
        result.setRepeatMode(repeatMode);
        result.setDuration(duration);
        if (interpolator != null) {
            result.setInterpolator(interpolator);
        }
        return result;
    }

    @Override
    public void start() {
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void apply(Marker marker, Animation animation) {
        animator = createAnimator(marker);
        bindAnimator(animator);
    }

    @Override
    public void setDuration(long duration) {
        this.duration = Math.max(0L, duration);
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public void setRepeatCount(int repeatCount) {
        if (repeatCount > 0) {
            this.repeatCount = repeatCount;
        }
    }

    @Override
    public void setFillMode(int fillMode) {
    }

    @Override
    protected void bindAnimator(Animator animator) {
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator a) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator a) {
                if (listener != null) {
                    listener.onAnimationCancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animator a) {
                if (listener != null) {
                    listener.onAnimationRepeat();
                }
            }
        });
    }
}
