/*
 * Draws a round status indicator with four states, set by loading, fault, waiting and success.
 * Those methods call super.setEnabled and super.setActivated because this class's own overrides of
 * both do nothing. They then start or stop a ValueAnimator whose updates turn mRotateAngle through
 * a full turn every 800 ms and trigger a redraw. onSizeChanged derives the geometry, gradients and
 * text position from the view size, so onDraw relies on it having run. onMeasure forces a square
 * so that the circle maths holds.
 */
package com.evtavo.diagremote;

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

import com.evtavo.main.R;

public class LoadView extends View {

    /**
     * Set by fault and success; while true, onDraw skips the spinning arc.
     */
    public boolean mIsChecked = false;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The arc starts 90° past the current rotation and covers half a circle.
     */
    private final float mStartAngle = 90F;
    private final float mSweepAngle = 180f;
    private final Matrix mMatrix = new Matrix();
    private final PointF mTextDrawPoint = new PointF();
    private final RectF mLoadBarRectF = new RectF();
    private final Path mCompletePath = new Path();

    private SweepGradient mSweepGradient;
    private LinearGradient mLinearGradientEnable;
    private LinearGradient mLinearGradientDisable;
    private String mText = "";

    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    private float mRotateAngle = 0f;
    private int mTextColor;

    private final ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);

    /**
     * Maps the animated fraction 0..1 to 0..360 degrees, for example 0.25 to 90°.
     */
    private final ValueAnimator.AnimatorUpdateListener mUpdateListener = (valueAnimator) -> {
        mRotateAngle = (float) valueAnimator.getAnimatedValue() * 360F;
        LoadView.this.invalidate();
    };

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
        // Goes through super because the overridden setEnabled ignores calls; starting disabled
        // draws the grey waiting circle until a state method runs.
        super.setEnabled(false);
        //设置动画参数
        mValueAnimator.setDuration(800L);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        //设置顺时针动画（从90度到360+90度）
        mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
        mValueAnimator.addUpdateListener(mUpdateListener);
        //设置画笔
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setFakeBoldText(true);
        //设置自定义参数
        if (attrs != null) {
            // When the view is built from code, nothing is read here: mText stays empty and
            // mTextColor stays 0. onSizeChanged measures mText only when it is non-empty.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadView);
            mText = array.getString(R.styleable.LoadView_lv_text);
            if (mText == null) {
                mText = "";
            }
            // White when the attribute is absent.
            mTextColor = array.getColor(R.styleable.LoadView_lv_text_color, 0xFFffffff);
            array.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first avoids a double registration, since init already added the listener; it
        // also restores the listener after onDetachedFromWindow removed all of them.
        mValueAnimator.removeUpdateListener(mUpdateListener);
        mValueAnimator.addUpdateListener(mUpdateListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless loop and drops every listener; the check-mark path is also cleared
        // here.
        mValueAnimator.cancel();
        mValueAnimator.removeAllUpdateListeners();
        mValueAnimator.removeAllListeners();
        mCompletePath.reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Enabled covers loading, fault and success; disabled means waiting.
        if (isEnabled()) {
            //绘制激活背景
            mPaint.setShader(mLinearGradientEnable);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);

            // Activated is set only by success.
            if (isActivated()) {
                //绘制对号
                mPaint.setShader(null);
                mPaint.setColor(Color.WHITE);
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(mCompletePath, mPaint);
                // Returning here keeps text off the check mark.
                return;
            }

            // Reached by loading (flag false) and fault (flag true); fault therefore draws only
            // the blue circle and the text.
            if (!mIsChecked) {
                //绘制跟随动画
                mPaint.setShader(mSweepGradient);
                // The gradient turns with the arc, so the fade along the arc stays the same as it
                // spins.
                mMatrix.setRotate(mRotateAngle, mCenterX, mCenterY);
                mSweepGradient.setLocalMatrix(mMatrix);
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawArc(mLoadBarRectF, mRotateAngle + mStartAngle, mSweepAngle, false, mPaint);
            }
        } else {
            //绘制禁用背景
            mPaint.setShader(mLinearGradientDisable);
            mPaint.setStyle(Paint.Style.FILL);
            // Drawn at 90% of the radius, so the waiting circle looks smaller than the enabled
            // one.
            canvas.drawCircle(mCenterX, mCenterY, mRadius * 0.9F, mPaint);
        }
        //绘制文字
        mPaint.setShader(null);
        mPaint.setColor(mTextColor);
        mPaint.setStyle(Paint.Style.FILL);
        // mTextDrawPoint is set only when mText is non-empty; an empty mText draws nothing.
        canvas.drawText(mText, mTextDrawPoint.x, mTextDrawPoint.y, mPaint);
    }

    /**
     * 开启动画
     */
    private void startAnimator() {
        // The isRunning guard keeps repeated loading calls from restarting the spin at 0°.
        if (!mValueAnimator.isRunning()) {
            mValueAnimator.start();
        }
    }

    /**
     * 复位动画
     */
    private void resetAnimator() {
        // Acts only while running, so the state methods can call it repeatedly.
        if (mValueAnimator.isRunning()) {
            mValueAnimator.end();
            mValueAnimator.cancel();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only resumes an animator that is already paused.
        if (visibility == View.VISIBLE && mValueAnimator.isPaused()) {
            mValueAnimator.resume();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //计算各坐标系的点
        mCenterX = w / 2F;
        mCenterY = h / 2F;
        mRadius = mCenterX;
        //设置画笔
        mPaint.setStrokeWidth(mRadius * 0.3f);

        //计算加载循环圈绘制区域
        mLoadBarRectF.left = mRadius * 0.2f;
        mLoadBarRectF.top = mRadius * 0.2F;
        mLoadBarRectF.right = w - mLoadBarRectF.left;
        mLoadBarRectF.bottom = h - mLoadBarRectF.left;
        //计算对号路径
        mCompletePath.reset();
        // For a 200 px view, the check mark runs (50,95) → (95,133) → (160,75).
        mCompletePath.moveTo(mCenterX * 0.5F, mCenterY * 0.95F);
        mCompletePath.lineTo(mCenterX * 0.95F, mCenterY * 1.33F);
        mCompletePath.lineTo(mCenterX * 1.6F, mCenterY * 0.75F);


        //创建渐变材料
        mSweepGradient = new SweepGradient(mLoadBarRectF.centerX(), mLoadBarRectF.centerY(), new int[]{0x00000000, 0x02EEEEEE, 0xAAFFFFFF, 0xF0FFFFFF}, new float[]{0F, 0.3F, 0.75F, 1F});
        // Both linear gradients end at the fixed pixel point (30,100), which does not scale with
        // the view.
        mLinearGradientEnable = new LinearGradient(mRadius, mRadius, 30F, 100F, 0xFF165391, 0xFF265391, Shader.TileMode.CLAMP);
        mLinearGradientDisable = new LinearGradient(mRadius, mRadius, 30F, 100F, 0xFF7A7A7A, 0xFF8A8A8A, Shader.TileMode.CLAMP);

        //计算文字
        if (!mText.isEmpty()) {
            mPaint.setTextSize(calculationTextSize());
            Rect rect = new Rect();
            mPaint.getTextBounds(mText, 0, mText.length(), rect);
            // x centres the measured width; y subtracts the bounds' centre, which is relative to
            // the baseline, so the glyph box centres vertically.
            mTextDrawPoint.x = mCenterX - (mPaint.measureText(mText) / 2F);
            mTextDrawPoint.y = mCenterY - rect.centerY();
        }
    }

    /**
     * 计算文字显示大小
     *
     * @return 获取使用宽高较小的值，设置文字的最大尺寸
     */
    private float calculationTextSize() {
        // The first loop raises the size by 1 until the text bounds are within 0.5 px of 80% of
        // the radius in width. The second loop does the same for height but never goes past
        // widthSize. That makes heightSize never larger than widthSize, so the result is
        // heightSize; radius 100 targets 80 px.
        float desiredSize = this.mRadius * 0.8F;
        TextPaint textPaint = new TextPaint();
        textPaint.setFakeBoldText(true);
        Rect rect = new Rect();
        float height = 0.0F;
        float widthSize = 0.0F;

        for (float size = 0.0F; desiredSize - size > 0.5F; size = (float) rect.width()) {
            ++widthSize;
            textPaint.setTextSize(widthSize);
            textPaint.getTextBounds(mText, 0, mText.length(), rect);
        }

        float heightSize = 0.0F;
        while (desiredSize - height > 0.5F && heightSize < widthSize) {
            ++heightSize;
            textPaint.setTextSize(heightSize);
            textPaint.getTextBounds(mText, 0, mText.length(), rect);
            height = (float) rect.height();
        }
        return Math.min(widthSize, heightSize);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the smaller offered side for both, for example 300×200 to 200×200.
        int minSize = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        super.setMeasuredDimension(minSize, minSize);
    }

    /**
     * Does nothing, so outside calls cannot change the state; the four state methods reach View's
     * version through super.
     */
    @Override
    public void setActivated(boolean activated) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    /**
     * Loading draws the blue circle, the spinning arc and the text.
     */
    public void loading() {
        super.setEnabled(true);
        super.setActivated(false);
        mIsChecked = false;
        startAnimator();
    }

    /**
     * Fault draws the blue circle and the text, with no arc and no check mark.
     */
    public void fault() {
        super.setEnabled(true);
        super.setActivated(false);
        mIsChecked = true;
        resetAnimator();
        invalidate();
    }

    /**
     * Leaves the activated state and mIsChecked unchanged; onDraw ignores them while the view is
     * disabled.
     */
    public void waiting() {
        super.setEnabled(false);
        resetAnimator();
        invalidate();
    }

    /**
     * Success draws the blue circle and the check mark only, without text.
     */
    public void success() {
        super.setEnabled(true);
        super.setActivated(true);
        mIsChecked = true;
        resetAnimator();
        invalidate();
    }
}
