package com.elvatro.visual;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Start backdrop laid over a launcher host until its first real layout is ready. */
public final class BootOverlay {
    private final ZenredorImportBackdrop backdrop;

    private BootOverlay(ZenredorImportBackdrop backdrop) {
        this.backdrop = backdrop;
    }

    /** Adds the backdrop as the top child of host; it swallows touches until ready(). */
    public static BootOverlay show(Activity activity, FrameLayout host) {
        ZenredorImportBackdrop backdrop = new ZenredorImportBackdrop(activity, false);
        backdrop.setClickable(true);
        host.addView(backdrop, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BootOverlay(backdrop);
    }

    /** Fades the backdrop out and removes it from its host. */
    public void ready() {
        backdrop.animate().alpha(0f).setDuration(220L).withEndAction(this::remove).start();
    }

    private void remove() {
        if (backdrop.getParent() instanceof ViewGroup) {
            ((ViewGroup) backdrop.getParent()).removeView(backdrop);
        }
        backdrop.setVisibility(View.GONE);
    }
}
