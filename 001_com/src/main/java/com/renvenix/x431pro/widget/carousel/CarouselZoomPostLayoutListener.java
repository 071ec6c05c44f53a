/*
 * Shrinks and shifts each carousel child after layout according to how far its position lies from
 * the center item, along the axis the orientation picks.
 */
package com.renvenix.x431pro.widget.carousel;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public ItemTransformation transformChild(final View child, final float itemPositionToCenterDiff, final int orientation) {
        // scale goes from 1 at the center item down towards 0 for far away items
        final float scale = (float) (-2 * StrictMath.atan(Math.abs(itemPositionToCenterDiff) + 1) / Math.PI + 1) * 2;

        float dx = 0;
        float dy = 0;

        // 1 = vertical orientation
        if (1 == orientation) {
            dy = (child.getMeasuredHeight() * (1 - scale) / 2) * Math.signum(itemPositionToCenterDiff);
        } else {
            dx = (child.getMeasuredWidth() * (1 - scale) / 2) * Math.signum(itemPositionToCenterDiff);
        }

        return new ItemTransformation(scale, scale, dx, dy);
    }
}
