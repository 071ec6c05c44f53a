package com.baidu.mapsdkplatform.comapi.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.Interpolator;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.map.Marker;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Drives a Marker's "scale" property through an ObjectAnimator. The setters only store values.
 * They take effect on the next apply, which builds a fresh animator from them.
 */
public class ScaleAnimator extends BaseAnimator {

    private Animator animator = null;

    private long duration = 0L;

    private Interpolator interpolator = null;

    private float[] values;
    private Animation.AnimationListener listener = null;
    private int repeatMode = ObjectAnimator.RESTART;
    private int repeatCount = 0;

    public ScaleAnimator(float... values) {
        this.values = values;
    }

    /**
     * Package-private so GroupAnimator can build a child from these settings. A child built this
     * way gets no listener, because only apply binds one. ObjectAnimator resolves "scale" by name
     * to a matching float setter on Marker.
     */
    ObjectAnimator createAnimator(Marker marker) {
        AppMethodBeat.i(44286);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(marker, "scale", values);
        if (scaleAnimator != null) {
            scaleAnimator.setRepeatCount(repeatCount);
            scaleAnimator.setRepeatMode(getRepeatMode());
            scaleAnimator.setDuration(duration);
            if (interpolator != null) {
                scaleAnimator.setInterpolator(interpolator);
            }
        }
        AppMethodBeat.o(44286);
        return scaleAnimator;
    }

    @Override
    public void start() {
        AppMethodBeat.i(44284);
        // There is nothing to run before apply, or after cancel.
        if (animator == null) {
            AppMethodBeat.o(44284);
            return;
        }
        animator.start();
        AppMethodBeat.o(44284);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public void setDuration(long timeDuration) {
        // Negative durations are clamped to zero.
        duration = timeDuration < 0L ? 0L : timeDuration;
    }

    @Override
    protected void bindAnimator(Animator animator) {
        AppMethodBeat.i(44287);
        if (animator == null) {
            AppMethodBeat.o(44287);
            return;
        }

        // The listener field is read when each event fires, so a listener set after apply still
        // receives callbacks.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                AppMethodBeat.i(44279);
                if (listener != null) {
                    listener.onAnimationStart();
                }
                AppMethodBeat.o(44279);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AppMethodBeat.i(44280);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
                AppMethodBeat.o(44280);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                AppMethodBeat.i(44281);
                if (listener != null) {
                    listener.onAnimationCancel();
                }
                AppMethodBeat.o(44281);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                AppMethodBeat.i(44282);
                if (listener != null) {
                    listener.onAnimationRepeat();
                }
                AppMethodBeat.o(44282);
            }
        });
        AppMethodBeat.o(44287);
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
        AppMethodBeat.i(44283);
        animator = createAnimator(marker);
        bindAnimator(animator);
        AppMethodBeat.o(44283);
    }

    @Override
    public void cancel() {
        AppMethodBeat.i(44285);
        if (animator != null) {
            animator.cancel();
            // Dropping the reference makes start a no-op until apply builds a new animator.
            animator = null;
        }
        AppMethodBeat.o(44285);
    }

    @Override
    public void setFillMode(int fillMode) {

    }

    @Override
    public void setRepeatCount(int repeatCount) {
        // Zero and negative counts are ignored, including ObjectAnimator.INFINITE (-1). Once
        // raised, a count cannot be set back to zero here.
        if (repeatCount > 0) {
            this.repeatCount = repeatCount;
        }
    }

    public int getRepeatMode() {
        return repeatMode;
    }
}
