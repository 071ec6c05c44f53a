/*
 * Extends the platform ProgressBar to draw a white percentage label over the bar. setProgress
 * stores the value and builds the text, and onDraw places the text horizontally by the stored
 * progress, read as a share of 100.
 */
package com.renvenix.x431pro.widget.progress;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {


    private Paint mPaint;
    private int progress;
    private String text;
    /**
     * Given in sp and converted only in initText, so a later setLabelTextSize does not change the
     * paint.
     */
    private float mLabelTextSize = 16;

    public TextProgressBar(Context context) {
        super(context);
        initText();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initText();
    }
    
    public float getLabelTextSize() {
        return mLabelTextSize;
    }

    public void setLabelTextSize(float mLabelTextSize) {
        this.mLabelTextSize = mLabelTextSize;
    }

    @Override
    public synchronized void setProgress(int progress) {
        this.progress = progress;
        // The text is built before super.setProgress, which can start a redraw that reads it.
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        super.onDraw(c);
        Rect r = new Rect();
        mPaint.getTextBounds(text, 0, text.length(), r);
        int x = (int) mPaint.measureText(text);

        // Example: width 400, progress 50, text width 40 gives 200 - 20 - 10 = 170.
        x = (getWidth() * progress / 100) - (x / 2);
        x = x - 10;
        // For low progress values, the text is pinned at 4% of the width.
        if (progress <= 8) x = getWidth() * 4 / 100;
        // Subtracting the bounds' centerY centers the glyphs vertically in the view.
        c.drawText(text, x, (getHeight() / 2 - r.centerY()), mPaint);
    }


    private void initText() {
        this.mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(sp2px(mLabelTextSize));
    }


    private void setText(int progress) {
        // Uses integer division: progress 37 with max 200 gives 3700 / 200 = 18, shown as "18%".
        this.text = String.valueOf(progress * 100 / this.getMax()) + "%";
    }


    private int sp2px(float pxValue) {
        // Uses the system display metrics, and the cast truncates the result.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, pxValue, Resources.getSystem().getDisplayMetrics());

        return px;
    }


}
