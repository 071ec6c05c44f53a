/*
 * Draws a circular progress ring with the percentage written in its centre. The constructor reads
 * radius, stroke width and colours from XML attributes and then builds the paints from those
 * values, so initAttrs must run before initVariable. Each onDraw centres a full grey track on the
 * view and overlays a coloured arc whose sweep is mProgress out of mTotalProgress. setProgress
 * stores the value and schedules a redraw from any thread.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renvenix.x431.diag.R;

/**
 * 圆形进度条，中间显示百分比
 * 
 */
public class CircleProgressBar extends View {

	private float mRadius;

	/**
	 * Radius of the stroke's centre line. The stroke is drawn half inside and half outside this
	 * circle, so a radius of 30 with a stroke of 10 gives 35, and the ring covers 30 to 40 from
	 * the centre.
	 */
	private float mRingRadius;

	private float mStrokeWidth;

	private int mXCenter;

	private int mYCenter;

	private int mRingColor;

	private int mCircleColor;

	private Paint mRingPaint;

	private Paint mCirclePaint;

	private Paint mTextPaint;

	private float mTxtWidth;

	private float mTxtHeight;

	private int mProgress;

	private int mTextColor;

	private String mText;

	/** 总进度 */
	private int mTotalProgress = 100;

	private static final String TAG = "CircleProgressBar";

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		initVariable();
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.roundedimageview, 0, 0);
		mRadius = typedArray.getDimension(R.styleable.roundedimageview_radius, 30);
		mStrokeWidth = typedArray.getDimension(R.styleable.roundedimageview_strokeWidth, 10);
		mCircleColor = typedArray.getColor(R.styleable.roundedimageview_circleColor, 0xFFFFFFFF);
		// The ring colour is also used for the percentage text.
		mTextColor = mRingColor = typedArray.getColor(R.styleable.roundedimageview_ringColor,
				0xFFFFFFFF);
		typedArray.recycle();

		mRingRadius = mRadius + mStrokeWidth / 2;
	}

	/**
	 * 设置半径和圆环宽度
	 *
	 * @param radius 半径
	 * @param stokeWidth 圆环宽度
	 */
	public void setRadiusAndStroke(int radius, int stokeWidth) {
		mRadius = radius;
		mStrokeWidth = stokeWidth;
		mRingRadius = mRadius + mStrokeWidth / 2;
	}

	private void initVariable() {

		mRingPaint = new Paint();
		mRingPaint.setAntiAlias(true);
		mRingPaint.setColor(mRingColor);
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(mStrokeWidth);
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setColor(mTextColor);
		// Text size is half the inner radius, for example 15 for a radius of 30, and the height
		// measured below comes from this size.
		mTextPaint.setTextSize(mRadius / 2);
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);

	}


	@Override
	protected void onDraw(Canvas canvas) {
		mXCenter = getWidth() / 2;
		mYCenter = getHeight() / 2;
		RectF arc = new RectF();
		arc.left = (mXCenter - mRingRadius);
		arc.top = (mYCenter - mRingRadius);
		// This equals the centre plus the ring radius, so the rectangle is a square of side twice
		// the ring radius around the centre.
		arc.right = mXCenter - mRingRadius + mRingRadius * 2;
		arc.bottom = mYCenter - mRingRadius + mRingRadius * 2;
		// A copy of the ring paint is used so that turning it grey leaves mRingPaint's own colour
		// unchanged.
		Paint arcPaint = new Paint(mRingPaint);
		arcPaint.setColor(getResources().getColor(R.color.grey_01));
		canvas.drawArc(arc, -90, 360, false, arcPaint);

		// At zero or negative progress only the grey track shows and no text is drawn.
		if (mProgress > 0) {
			RectF arc1 = new RectF();
			arc1.left = (mXCenter - mRingRadius);
			arc1.top = (mYCenter - mRingRadius);
			arc1.right = mXCenter - mRingRadius + mRingRadius * 2;
			arc1.bottom = mYCenter - mRingRadius + mRingRadius * 2;
			// The sweep starts at the top (-90 degrees) and runs clockwise; progress 25 of 100
			// gives 90 degrees, a quarter ring.
			canvas.drawArc(arc1, -90, ((float) mProgress / mTotalProgress) * 360, false, mRingPaint);
			String str = mProgress + "%";
			mTxtWidth = mTextPaint.measureText(str, 0, str.length());
			// Subtracting half the measured width centres the text horizontally, and adding a
			// quarter of the font height to the centre puts the baseline so the digits sit roughly
			// in the middle.
			canvas.drawText(str, mXCenter - mTxtWidth / 2, mYCenter + mTxtHeight / 4, mTextPaint);
		}
	}

	public void setProgress(int progress) {
		// postInvalidate lets this be called off the UI thread.
		mProgress = progress;
		postInvalidate();

	}

	public void setText(String text) {
		mText = text;
		postInvalidate();

	}

   
}
