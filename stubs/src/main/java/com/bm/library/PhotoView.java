// Stand-in for bm's PhotoView (com.bm.library, not served): an ImageView that, once enable() is called, zooms
// with two fingers (1x to 4x) and pans while zoomed.
package com.bm.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private boolean enabled;
    private float scale = 1f;
    private float lastX, lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                scale *= factor;
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    public void enable() {
        enabled = true;
    }

    public void disenable() {
        enabled = false;
        scale = 1f;
        zoom.reset();
        apply();
    }

    private void apply() {
        setScaleType(ScaleType.MATRIX);
        Matrix m = new Matrix();
        if (getDrawable() != null) {
            float sx = (float) getWidth() / Math.max(1, getDrawable().getIntrinsicWidth());
            float sy = (float) getHeight() / Math.max(1, getDrawable().getIntrinsicHeight());
            float fit = Math.min(sx, sy);
            m.setScale(fit, fit);
            m.postTranslate((getWidth() - fit * getDrawable().getIntrinsicWidth()) / 2,
                    (getHeight() - fit * getDrawable().getIntrinsicHeight()) / 2);
        }
        m.postConcat(zoom);
        setImageMatrix(m);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && scale > 1f) {
            zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            apply();
        }
        return true;
    }
}
