package com.elvatro.visual;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Icon of one service function by its atlas index. The icon art is not part of the app, so each
 * index draws a plain disc in its own hue.
 */
public final class IconAtlas extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int index;

    public IconAtlas(Context context, int index) {
        this.index = index;
        // 47 indexes spread around the hue circle; medium brightness keeps white text readable.
        paint.setColor(Color.HSVToColor(new float[]{(index * 37) % 360, 0.55f, 0.80f}));
    }

    @Override public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
    }

    @Override public void setAlpha(int alpha) { paint.setAlpha(alpha); }
    @Override public void setColorFilter(ColorFilter filter) { paint.setColorFilter(filter); }
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    @Override public int getIntrinsicWidth() { return 48; }
    @Override public int getIntrinsicHeight() { return 48; }

    @Override public String toString() { return "IconAtlas#" + index; }
}
