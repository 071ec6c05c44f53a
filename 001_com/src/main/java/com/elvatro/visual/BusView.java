package com.elvatro.visual;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Vehicle illustration of the automatic VIN page; ZenredorVinPreparationSurface takes its slot
 * while the VIN is searched. The art is not part of the app: a plain vehicle outline stands in.
 */
public class BusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BusView(Context context) {
        this(context, null);
    }

    public BusView(Context context, AttributeSet attributes) {
        super(context, attributes);
        paint.setColor(0xFF3D76A9);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        canvas.drawRoundRect(w * 0.1f, h * 0.3f, w * 0.9f, h * 0.7f, h * 0.05f, h * 0.05f, paint);
        canvas.drawCircle(w * 0.28f, h * 0.72f, h * 0.08f, paint);
        canvas.drawCircle(w * 0.72f, h * 0.72f, h * 0.08f, paint);
    }
}
