package com.renvenix.x431pro.module.dorritro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** Shades the camera preview of the ID photo capture around a card-shaped frame (ratio 1.58:1) in its middle. */
public class OverLayerTopView extends View {
    private final Paint shade = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();

    public OverLayerTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(Color.argb(0x99, 0, 0, 0));
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(4);
    }

    public Rect getFrame() {
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int fw = w * 4 / 5;
        int fh = Math.min(h * 4 / 5, (int) (fw / 1.58f));
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        canvas.drawRect(0, 0, w, frame.top, shade);
        canvas.drawRect(0, frame.bottom, w, h, shade);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, shade);
        canvas.drawRect(frame, border);
    }
}
