/*
 * Draws a square status indicator with four looks, switched only by the public loading, fault,
 * waiting and success methods. These methods set the base View's enabled and activated flags and a
 * checked flag, then start or stop one endlessly repeating animator. onSizeChanged builds every
 * size-dependent shape, gradient and text position, so onDraw only reads them. onDraw picks what
 * to paint from those flags, in this order: disabled, then activated, then not checked.
 */
package com.evnodex.module.remote.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.renvenix.x431.diag.R;

/**
 * A dynamic view with various loading states
 */
public class LoadView extends View {

    /**
     * Text and both colors are read only when attributes are supplied; from code alone all three
     * keep their defaults of null and 0.
     */
    private String mText;
    private int mTextColor, mRedTextColor;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Canvas angles count clockwise from three o'clock, so 90 starts the arc at the bottom and 180
     * draws half a ring.
     */
    private final float mStartAngle = 90F, mSweepAngle = 180F;
    /**
     * One run from 0 to 1 is one full turn. The update listener scales the value to 0 to 360
     * degrees, so a run of 800 ms is one revolution.
     */
    private final ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0, 1F);
    private float mCenterX, mCenterY, mRadius, mRotateAngle = 0F;
    private final Matrix mMatrix = new Matrix();
    private final PointF mTextDrawPoint = new PointF();
    private final RectF mLoadBarRectF = new RectF();
    private final Path mCompletePath = new Path();
    /**
     * Set true by fault and success. While enabled and not activated, true suppresses the spinning
     * arc.
     */
    public boolean mIsChecked = false;

    private ValueAnimator.AnimatorUpdateListener mUpdateListener;
    private SweepGradient mSweepGradient;
    private LinearGradient mLinearGradientEnable, mLinearGradientDisable;

    public LoadView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Calls super because this class's setEnabled does nothing. The view therefore starts in
        // the waiting look.
        super.setEnabled(false);
        mValueAnimator.setDuration(800);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        mUpdateListener = animation -> {
            mRotateAngle = (float) animation.getAnimatedValue() * 360F;
            invalidate();
        };
        mValueAnimator.addUpdateListener(mUpdateListener);

        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setFakeBoldText(true);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadView);
            mText = array.getString(R.styleable.LoadView_lv_text);
            mTextColor = array.getColor(R.styleable.LoadView_lv_text_color, Color.WHITE);
            mRedTextColor = ContextCompat.getColor(context, R.color.pig_red_color);
            array.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first stops a second copy of the listener being registered, which would
        // invalidate twice per frame.
        mValueAnimator.removeUpdateListener(mUpdateListener);
        mValueAnimator.addUpdateListener(mUpdateListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mValueAnimator.cancel();
        // Clears the listener that onAttachedToWindow adds back if the view is attached again.
        mValueAnimator.removeAllUpdateListeners();
        mValueAnimator.removeAllListeners();
        mCompletePath.reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw the background circle, when enable
        // draw a gray circle when disable
        if (isEnabled()) {
            mPaint.setShader(mLinearGradientEnable);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * 0.82F, mPaint);
            // The success look returns early, so its text is never drawn.
            if (isActivated()) {
                // just draw the check path in success state
                mPaint.setShader(null);
                mPaint.setColor(mRedTextColor);
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(mCompletePath, mPaint);
                return;
            } else if (!mIsChecked) {
                // When not in failure mode, draw the circulation of rotation
                mPaint.setShader(mSweepGradient);
                // let matrix rotate, then let gradient rotate.
                mMatrix.setRotate(mRotateAngle, mCenterX, mCenterY);
                // Rotating the gradient with the same angle as the arc's start keeps the bright
                // end on the leading edge of the arc.
                mSweepGradient.setLocalMatrix(mMatrix);
                // draw the circulation with SweepGradient
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(mLoadBarRectF, mStartAngle + mRotateAngle, mSweepAngle, false, mPaint);
            }
        } else {
            mPaint.setShader(mLinearGradientDisable);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * 0.9F, mPaint);
        }

        // draw text
        mPaint.setShader(null);
        // Enabled looks draw text in the red resource color on the white circle. The waiting look
        // uses the attribute color on grey.
        mPaint.setColor(isEnabled() ? mRedTextColor : mTextColor);
        mPaint.setStyle(Paint.Style.FILL);
        if (mText != null) {
            canvas.drawText(mText, mTextDrawPoint.x, mTextDrawPoint.y, mPaint);
        }
    }

    private void startAnimator() {
        if (!mValueAnimator.isRunning()) {
            mValueAnimator.start();
        }
    }

    private void resetAnimator() {
        if (mValueAnimator.isRunning()) {
            // end() jumps to the final value, so mRotateAngle becomes 360. The next loading()
            // start then resets it to 0.
            mValueAnimator.end();
            mValueAnimator.cancel();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && mValueAnimator.isPaused()) {
            mValueAnimator.resume();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterX = w / 2F;
        mCenterY = h / 2F;
        // Using the half-width as the radius relies on onMeasure having made the view square.
        mRadius = mCenterX;

        // set line width
        mPaint.setStrokeWidth(mCenterX * 0.3F);
        // Determine the bounds of the loading arc
        mLoadBarRectF.left = mRadius * 0.2F;
        mLoadBarRectF.top = mRadius * 0.2F;
        mLoadBarRectF.right = w - mLoadBarRectF.left;
        mLoadBarRectF.bottom = h - mLoadBarRectF.left;

        mCompletePath.reset();
        // Check mark path, size and position
        mCompletePath.moveTo(mCenterX * 0.5F, mCenterY * 0.95F);
        mCompletePath.lineTo(mCenterX * 0.95F, mCenterY * 1.33F);
        mCompletePath.lineTo(mCenterX * 1.5F, mCenterY * 0.75F);

        // Initialize the gradient color of the circulation
        mSweepGradient = new SweepGradient(mLoadBarRectF.centerX(), mLoadBarRectF.centerY(),
                new int[]{0x00000000, 0x02EEEEEE, 0xAAFFFFFF, 0xF0FFFFFF},
                new float[]{0.0F, 0.3F, 0.75F, 1.0F});

        mLinearGradientEnable = new LinearGradient(mRadius, mRadius, 30, 100,
                0xFFFFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP);

        mLinearGradientDisable = new LinearGradient(mRadius, mRadius, 30, 100,
                0xFF7A7A7A, 0xFF8A8A8A, Shader.TileMode.CLAMP);

        // Without text there is nothing to size or place, so the method returns after the shapes
        // are built.
        if (mText == null) {
            return;
        }
        // Calculate the best text size
        mPaint.setTextSize(calculationTextSize());
        Rect rect = new Rect();
        mPaint.getTextBounds(mText, 0, mText.length(), rect);
        // Centers the text horizontally by its advance width.
        mTextDrawPoint.x = mCenterX - mPaint.measureText(mText) / 2F;
        // Text bounds are relative to the baseline, so centerY is usually negative. Subtracting it
        // moves the baseline down until the glyphs are centered vertically.
        mTextDrawPoint.y = mCenterY - rect.centerY();
    }

    /**
     * Calculate the best text size, Let it be suitable for displaying in the middle of a circle
     *
     * @return target size
     */
    private float calculationTextSize() {
        // get the ideal text size by algorithm
        final float bounds = mRadius * 0.8F;
        // Sizes grow in steps of 1 from 0. The result is the first whole size whose bounds come
        // within 0.5 pixel of the target or reach past it.
        float width = 0F, height = 0F, widthSize = 0, heightSize = 0;
        TextPaint tp = new TextPaint();
        tp.setFakeBoldText(true);
        Rect rect = new Rect();
        // find width size
        while (bounds - width > 0.5F) {
            // Example: with radius 100 the target is 80, so this loop stops at the first size
            // whose text is at least 79.5 pixels wide.
            widthSize += 1F;
            tp.setTextSize(widthSize);
            tp.getTextBounds(mText, 0, mText.length(), rect);
            width = rect.width();
        }
        // find height size
        while (bounds - height > 0.5F && !(heightSize >= widthSize)) {
            heightSize += 1F;
            tp.setTextSize(heightSize);
            tp.getTextBounds(mText, 0, mText.length(), rect);
            height = rect.height();
        }
        // get the min size
        return Math.min(widthSize, heightSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a width of 300 and a height of 200 give a 200 by 200 view.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        super.setMeasuredDimension(size, size);
    }

    // === expose some methods to call the animation states.
    public void loading() {
        // Enabled, not activated and not checked is the only combination that draws the spinning
        // arc. Starting the animator drives the repaints, so no invalidate is needed here.
        super.setEnabled(true);
        super.setActivated(false);
        mIsChecked = false;
        startAnimator();
    }

    public void fault() {
        super.setEnabled(true);
        super.setActivated(false);
        // Enabled and checked but not activated gives a plain white circle with text and no arc.
        mIsChecked = true;
        resetAnimator();
        invalidate();
    }

    public void waiting() {
        // Activated and checked keep their old values here, but onDraw's disabled branch never
        // reads them.
        super.setEnabled(false);
        resetAnimator();
        invalidate();
    }

    public void success() {
        super.setEnabled(true);
        // Activated takes priority in onDraw, so only the check mark is drawn.
        super.setActivated(true);
        mIsChecked = true;
        resetAnimator();
        invalidate();
    }

    /**
     * Abandoned method and prohibit invocation
     *
     * @param activated ignore
     */
    @Override
    public void setActivated(boolean activated) {
        // abandoned one.
    }

    /**
     * Abandoned method and prohibit invocation
     *
     * @param enabled ignore
     */
    @Override
    public void setEnabled(boolean enabled) {
        // abandoned one.
    }

}
