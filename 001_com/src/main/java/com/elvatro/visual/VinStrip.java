/*
 * Replaces the drawing of its TextView children with one centered monospace line built from their
 * joined texts; the children are laid out but never drawn because dispatchDraw skips the
 * superclass.
 */
package com.elvatro.visual;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Draws the VIN assembled from the child text views as one centered monospace line. */
public final class VinStrip extends LinearLayout {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

  public VinStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    StringBuilder value = new StringBuilder();
    for (int i = 0; i < getChildCount(); i++) {
      // Any non-TextView child empties the value, so the placeholder is shown.
      if (!(getChildAt(i) instanceof TextView)) {
        value.setLength(0);
        break;
      }
      value.append(((TextView) getChildAt(i)).getText());
    }
    // Exactly 17 digits or capital letters other than I, O and Q; anything else shows a dimmer
    // placeholder.
    boolean complete = value.toString().matches("[A-HJ-NPR-Z0-9]{17}");
    String text = complete ? value.toString() : "···";
    float scale = getResources().getDisplayMetrics().scaledDensity;
    paint.setTypeface(Typeface.MONOSPACE);
    paint.setTextSize(17f * scale);
    paint.setColor(complete ? 0xfff4f6f8 : 0xff91a4b4);
    // Scales the text down so it fits with 12px on each side.
    if (paint.measureText(text) > getWidth() - 24) {
      paint.setTextSize(paint.getTextSize() * (getWidth() - 24) / paint.measureText(text));
    }
    paint.setTextAlign(Paint.Align.CENTER);
    // Offsetting by half of ascent plus descent centers the glyphs vertically on the baseline.
    canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
    if (complete) {
      setContentDescription(text);
    }
  }
}
