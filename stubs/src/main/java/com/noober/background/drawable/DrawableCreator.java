// Stand-in for BackgroundLibrary's DrawableCreator (com.noober.background, not served): builds a shape drawable, or
// one per pressed state.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableCreator {
    private DrawableCreator() {
    }

    public static class Builder {
        private Integer solidColor;
        private Integer pressedColor;
        private float cornersRadius;

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        /** The fill while pressed, and otherwise. */
        public Builder setPressedSolidColor(int pressed, int normal) {
            pressedColor = pressed;
            solidColor = normal;
            return this;
        }

        public Builder setCornersRadius(float radius) {
            cornersRadius = radius;
            return this;
        }

        public Drawable build() {
            GradientDrawable normal = shape(solidColor);
            if (pressedColor == null) {
                return normal;
            }
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor));
            states.addState(new int[0], normal);
            return states;
        }

        private GradientDrawable shape(Integer color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (color != null) {
                drawable.setColor(color);
            }
            drawable.setCornerRadius(cornersRadius);
            return drawable;
        }
    }
}
