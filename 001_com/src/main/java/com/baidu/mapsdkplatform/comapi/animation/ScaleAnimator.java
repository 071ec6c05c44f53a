/*
 * Animates a Marker's "scale" property with an Android ObjectAnimator driven by the constructor's
 * float keyframes. The stored settings (duration, interpolator, repeat mode and count) are copied
 * into a fresh animator when apply runs. apply also binds a listener that passes each lifecycle
 * event to the current Animation.AnimationListener. start plays the animator. The required order
 * is configure, apply, start. cancel stops the animator and forgets it, so start does nothing
 * until the next apply.
 */
package com.baidu.mapsdkplatform.comapi.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.Interpolator;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.map.Marker;

public class ScaleAnimator extends BaseAnimator {

    /**
     * Set by apply, cleared by cancel; start only acts while it is non-null.
     */
    private Animator animator = null;

    /**
     * Milliseconds copied into the animator; never negative because of setDuration.
     */
    private long duration = 0L;

    private Interpolator interpolator = null;

    /**
     * Keyframes given to ofFloat; for example 1f, 2f, 1f grows the property to 2 and back to 1.
     */
    private float[] values;
    private Animation.AnimationListener listener = null;
    private int repeatMode = ObjectAnimator.RESTART;
    private int repeatCount = 0;

    public ScaleAnimator(float... values) {
        this.values = values;
    }

    /**
     * Also used by GroupAnimator to build this scale as a child of its set. Settings changed after
     * apply only affect the next call.
     */
    ObjectAnimator createAnimator(Marker marker) {
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(marker, "scale", values);
        if (scaleAnimator != null) {
            scaleAnimator.setRepeatCount(repeatCount);
            scaleAnimator.setRepeatMode(getRepeatMode());
            scaleAnimator.setDuration(duration);
            if (interpolator != null) {
                scaleAnimator.setInterpolator(interpolator);
            }
        }
        return scaleAnimator;
    }

    @Override
    public void start() {
        if (animator == null) {
            return;
        }
        animator.start();
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public void setDuration(long timeDuration) {
        // Negative values clamp to zero: -10 becomes 0, and 250 stays 250.
        duration = timeDuration < 0L ? 0L : timeDuration;
    }

    @Override
    protected void bindAnimator(Animator animator) {
        if (animator == null) {
            return;
        }

        // Events reach whichever listener is stored when they fire, because the field is read
        // inside each callback.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (listener != null) {
                    listener.onAnimationCancel();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) {
                    listener.onAnimationRepeat();
                }
            }
        });
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.listener = animationListener;
    }

    @Override
    public void apply(Marker marker, Animation animation) {
        animator = createAnimator(marker);
        bindAnimator(animator);
    }

    @Override
    public void cancel() {
        if (animator != null) {
            // The reference is dropped after cancelling, so start is a no-op until apply rebuilds
            // it.
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void setFillMode(int fillMode) {

    }

    @Override
    public void setRepeatCount(int repeatCount) {
        // A count of zero or less keeps the earlier value; 2 followed by -1 leaves 2.
        if (repeatCount > 0) {
            this.repeatCount = repeatCount;
        }
    }

    public int getRepeatMode() {
        return repeatMode;
    }
}
