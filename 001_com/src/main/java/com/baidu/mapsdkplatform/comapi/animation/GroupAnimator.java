/*
 * Combines several marker animations into one Android AnimatorSet. addAnimation collects Animation
 * objects. apply turns each one into an ObjectAnimator through the animator held in its
 * bdAnimation field, then arranges them to run together or one after another according to
 * playMode, which setFillMode sets. The group duration and interpolator go on the set, and a
 * listener that forwards lifecycle events to the stored AnimationListener is attached. As with the
 * single animators, apply must come before start, and cancel discards the set.
 */
package com.baidu.mapsdkplatform.comapi.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.Interpolator;

import com.baidu.mapapi.animation.AlphaAnimation;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.RotateAnimation;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.animation.SingleScaleAnimation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.Marker;

import java.util.ArrayList;

public class GroupAnimator extends BaseAnimator {

    /**
     * Set built by the latest apply; null before apply and after cancel, when start returns at
     * once.
     */
    private Animator animator = null;

    /**
     * Zero means "no group duration", and apply leaves the child durations alone in that case.
     */
    private long duration = 0L;

    private Interpolator interpolator = null;

    private Animation.AnimationListener listener = null;

    /**
     * Only PLAY_TOGETHER and PLAY_SEQUENTIALLY are acted on in apply.
     */
    private int playMode = 0;
    final static int PLAY_TOGETHER = 0;
    final static int PLAY_SEQUENTIALLY = 1;

    /**
     * Children in insertion order, which is also the play order under PLAY_SEQUENTIALLY.
     */
    private ArrayList<Animation> animations = new ArrayList<>();

    public GroupAnimator() {
    }

    public void addAnimation(Animation animation) {
        // Equal entries are ignored, so adding the same animation twice keeps a single entry. A
        // null gets in once and is skipped when the set is built.
        if (!animations.contains(animation)) {
            animations.add(animation);
        }
    }

    /**
     * Picks the concrete animator from the Animation's runtime type and casts its bdAnimation to
     * match. A type not listed here yields null, which apply skips.
     */
    private ObjectAnimator createAnimator(Marker marker, Animation animation) {
        ObjectAnimator animator = null;
        if (animation instanceof AlphaAnimation) {
            animator = ((AlphaAnimator) animation.bdAnimation).createAnimator(marker);
        } else if (animation instanceof RotateAnimation) {
            animator = ((RotateAnimator) animation.bdAnimation).createAnimator(marker);
        } else if (animation instanceof Transformation) {
            animator = ((TransformAnimator) animation.bdAnimation).createAnimator(marker);
        } else if (animation instanceof ScaleAnimation) {
            animator = ((ScaleAnimator) animation.bdAnimation).createAnimator(marker);
        } else if (animation instanceof SingleScaleAnimation) {
            animator = ((SingleScaleAnimator) animation.bdAnimation).createAnimator(marker);
        }
        return animator;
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

    }

    @Override
    public void setDuration(long timeDuration) {
        // Negative input clamps to zero, for example -1 becomes 0, which apply then treats as
        // "keep child durations".
        duration = timeDuration < 0L ? 0L : timeDuration;
    }

    @Override
    protected void bindAnimator(Animator animator) {
        if (animator == null) {
            return;
        }

        // The callbacks read the listener field when they fire, so a later setAnimationListener
        // still takes effect.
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
        // A new set is built on every apply and replaces the one stored in the field.
        animator = new AnimatorSet();
        ArrayList<Animation> animations = this.animations;
        ArrayList<Animator> animatorList = new ArrayList<>();
        animatorList.clear();
        for (int i = 0; i < animations.size(); i++) {
            Animation animation1 = animations.get(i);
            if (animation1 != null) {
                // This local shadows the field only inside the loop. Each child carries the repeat
                // count, repeat mode, duration and interpolator of its own animator.
                ObjectAnimator animator = createAnimator(marker, animation1);
                if (animator != null) {
                    animatorList.add(animator);
                }
            }
        }
        // AnimatorSet pushes a nonzero duration onto every child; 500 makes each child run 500 ms
        // whatever it was built with.
        if (duration != 0) {
            animator.setDuration(duration);
        }
        // AnimatorSet hands this interpolator to every child, replacing the ones the children were
        // built with.
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }

        // With no usable children the set stays empty. Any playMode other than the two constants
        // also leaves it empty.
        if (animatorList.size() != 0) {
            if (playMode == PLAY_TOGETHER) {
                ((AnimatorSet) animator).playTogether(animatorList);
            } else if (playMode == PLAY_SEQUENTIALLY) {
                ((AnimatorSet) animator).playSequentially(animatorList);
            }
        }
        bindAnimator(animator);
    }

    @Override
    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    // For a group this selects PLAY_TOGETHER or PLAY_SEQUENTIALLY
    @Override
    public void setFillMode(int playMode) {
        this.playMode = playMode;
    }

    @Override
    public void setRepeatCount(int repeatCount) {

    }
}
