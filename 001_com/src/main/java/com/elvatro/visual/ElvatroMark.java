package com.elvatro.visual;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/** The ZENREDOR word mark, drawn in a 216 x 20 box scaled to the given width. */
public final class ElvatroMark {
    private static final String WORD = "ZENREDOR";

    private ElvatroMark() {}

    /** Draws the mark with its top-left corner at (left, top); its height is 20/216 of width. */
    public static void draw(Canvas canvas, float left, float top, float width, int color) {
        if (width <= 0f) return;
        float height = width * 20f / 216f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paint.setTextSize(height * 1.3f);
        float measured = paint.measureText(WORD);
        // The letters are stretched or squeezed so the word fills exactly the requested width.
        if (measured > 0f) paint.setTextScaleX(width / measured);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = top + (height - metrics.ascent - metrics.descent) / 2f;
        canvas.drawText(WORD, left, baseline, paint);
    }
}
