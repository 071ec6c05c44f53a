/*
 * Draws a horizontal progress gauge: a rounded outline, an inner rounded fill whose width is set
 * by where the progress value falls between min and max, an optional bitmap marker at the end of
 * the fill, an optional integer-percent caption, and an optional row of evenly spaced numeric
 * labels under the bar. Range, colors, corner radius, label count and label style come from XML
 * attributes read in the constructor. Setters can change them later. onDraw first calls
 * drawProgressbar, which returns the outline rectangle, and drawProgressbarLabels then places the
 * labels against that rectangle. Both helpers share one Paint and put back the properties they
 * change.
 */
package com.renvenix.x431pro.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ProgressbarGraduation extends View {

	private Context mContext = null;

	private Paint mPaint;

	/**
	 * The defaults for the range and the progress are replaced by the XML attribute values in
	 * setAttributes.
	 */
	private float mProgressMax = 10;

	private float mProgressMin = 0;

	private float mProgress = 0;

	private int mColor = Color.argb(255, 246, 139, 0);
	
	private int mBacgroundColor = 0;
	/**
	 * Corner radius for the outline and the fill; the XML default is 5 even though the field
	 * starts at 0.
	 */
	private float mRadius = 0;


	/**
	 * Number of intervals between labels: count + 1 labels are drawn, and 0 hides the label row so
	 * the bar takes the full height.
	 */
	private int mLabelCount = 0;

	/**
	 * Used in raw pixels, both as the label text size and as the height reserved for the label row
	 * below the bar.
	 */
	private float mLabelTextSize = 11;

	private int mLabelTextColor = Color.BLACK;

	private float mMargin = 2;

	private float mLabelTopSpacing = 2;

	/**
	 * Grouping is turned off in the constructor, so 1000 prints as "1000" with no separator.
	 */
	private NumberFormat mNumberFormat = null;

	private boolean textIsDisplayable=false;
	
	/**
	 * Marker drawn at the end of the fill; its width is taken off the bar width so there is room
	 * for it at the far end.
	 */
	private Bitmap bitmap;
	
	public void setBitmap(Bitmap bitmap){
		this.bitmap = bitmap;
	}
	
	public void setmRadius(float mRadius){
		this.mRadius = mRadius;
	}
	public void setTextIsDisplayable(boolean isDisplay){
		this.textIsDisplayable=isDisplay;
	}

	public ProgressbarGraduation(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);

		setAttributes(attrs);
		mNumberFormat = NumberFormat.getInstance();
		mNumberFormat.setGroupingUsed(false);
	}

	/**
	 * Reads the styleable attributes with defaults equal to the field initializers, except a
	 * radius default of 5; recycle returns the TypedArray to the framework pool.
	 */
	private void setAttributes(AttributeSet attrs) {
		TypedArray array = mContext.obtainStyledAttributes(attrs,
				R.styleable.ProgressbarGraduationAttributes);
		mProgressMax = array.getFloat(
				R.styleable.ProgressbarGraduationAttributes_graduation_max, 10);
		mProgressMin = array.getFloat(
				R.styleable.ProgressbarGraduationAttributes_graduation_min, 0);
		mProgress = array.getFloat(
				R.styleable.ProgressbarGraduationAttributes_graduation_progress,
				0);
		mColor = array
				.getColor(
						R.styleable.ProgressbarGraduationAttributes_graduation_color,
						Color.argb(255, 246, 139, 0));
		mBacgroundColor = array.getResourceId(R.styleable.ProgressbarGraduationAttributes_graduation_background, 0);
		mRadius = array.getDimension(R.styleable.ProgressbarGraduationAttributes_graduation_radius, 5);
		mLabelCount = array.getInt(
				R.styleable.ProgressbarGraduationAttributes_graduation_label_count,
				0);

		mLabelTextSize = array
				.getFloat(
						R.styleable.ProgressbarGraduationAttributes_graduation_label_textSize,
						11);

		mLabelTextColor = array
				.getInt(
						R.styleable.ProgressbarGraduationAttributes_graduation_label_textColor,
						Color.BLACK);

		array.recycle();
	}

	/**
	 * Replaces WRAP_CONTENT with fixed sizes of 45 high and 150 wide in raw pixels, changing the
	 * shared params object in place whenever they are read.
	 */
	@Override
	@ViewDebug.ExportedProperty(deepExport = true, prefix = "layout_")
	public ViewGroup.LayoutParams getLayoutParams() {
		ViewGroup.LayoutParams layoutParams = super.getLayoutParams();
		if (layoutParams != null && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			layoutParams.height=45;
		}
		if (layoutParams != null && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
			layoutParams.width=150;
		}
		return layoutParams;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float width = getWidth();
		float height = getHeight();
		RectF rect = null;
		rect = drawProgressbar(width, height, canvas, mPaint);
		// Drawing labels only when the count is positive also keeps the label code from dividing
		// by a zero count.
		if (getLabelCount() > 0)
			drawProgressbarLabels(rect, canvas, mPaint);
	}

	// draw labels
	private void drawProgressbarLabels(RectF rect, Canvas canvas, Paint paint) {
		// Tick i sits at rect.left + i * width / count; offsetX is the left edge of each label
		// box. The first label starts at its tick, the last ends at its tick (the right edge), and
		// the middle labels are centered on their ticks.
		List<String> strings = getProgressbarLabels();
		int stringsSize = strings.size();

		float intervalX = rect.width() / getLabelCount();
		float offsetX = 0;

		for (int i = 0; i < strings.size(); i++) {
			String str = strings.get(i);

			float textWidth = paint.measureText(str);
			offsetX = rect.left + i * intervalX;

			// The first label is left as is, so it starts at rect.left and stays inside the bar.
			if (0 == i) {
			} else {
				if (stringsSize - 1 == i) {
					offsetX -= textWidth;
				} else {
					offsetX -= textWidth / 2;
				}
			}
			// The label box starts mLabelTopSpacing below the outline's bottom edge.
			drawXLabelTextAlignCenter(str, getLabelTextSize(),
					getLabelTextColor(), false, offsetX, rect.bottom
							+ mLabelTopSpacing, canvas, paint);
		}

	}

	// draw progressbar
	private RectF drawProgressbar(float width, float height, Canvas canvas,
			Paint paint) {

		// Saves the paint state so it can be restored before returning, because onDraw passes the
		// same Paint on to the label drawing.
		int tempColor = paint.getColor();
		android.graphics.Paint.Style tempStyle = paint.getStyle();
		float tempStrokeWidth = paint.getStrokeWidth();

		float l = 0;
		float t = 0;
		l += mMargin;
		t += mMargin;

		float progressWidth = width - 2 * mMargin - (bitmap==null?0:bitmap.getWidth());
		// Reserves room for the label row. For example, with height 45, margin 2, text size 11 and
		// spacing 2, the bar is 45 - 4 - 11 - 2 = 28 high.
		float progressHeight = height - 2 * mMargin - getLabelTextSize()
				- mLabelTopSpacing;

		if (getLabelCount() <= 0) {
			progressHeight = height - 2 * mMargin;
		}

		paint.setColor(mColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);

		float right = l + progressWidth;
		RectF rect = new RectF(l, t, right, t + progressHeight);
		// mPaint is the same object as paint, so the stroke settings above apply here.
		canvas.drawRoundRect(rect, mRadius, mRadius, mPaint);

		// Holds the raw progress value, not a fraction.
		float precent = (getProgress());
		paint.setColor(mColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);

		// The fill is inset 2 px from the outline on each side, which matches the 2 px stroke.
		float a = (l + 2);
		float b = (t + 2);
		// The range fraction scales the inner width, progressWidth - 4. For example, with min 0,
		// max 10, progress 5, a = 4 and right = 100 (progressWidth 98), c = 51. Max must differ
		// from min.
		float c = a + (precent - getProgressMin())
				/ (getProgressMax() - getProgressMin()) * (progressWidth - 4f);
		float d = b + progressHeight - 4f;
		// Below min the fill shrinks to zero width. Above max it is held at right - 2: with a = 4,
		// progressWidth 98 and progress 20 on 0..10, c would be 192 and becomes 98.
		if (c < a) {
			c = a;
		} else if (c > right) {
			c = right - 2;
		}
		RectF rect2 = new RectF(a, b, c, d);
		canvas.drawRoundRect(rect2, mRadius-1, mRadius, paint);
		
		// The bitmap is drawn at its own size, with its left edge at the end of the fill and its
		// top at the view's top.
		if(bitmap!=null){
			Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			RectF destRect = new RectF(c,0,c+bitmap.getWidth(), bitmap.getHeight());
			canvas.drawBitmap(bitmap, srcRect, destRect, paint);
		}
		
		// The caption truncates the raw value, so a progress of 7.9 shows "7%".
		if (textIsDisplayable) {
			paint.setColor(mLabelTextColor);
			paint.setTextSize(mLabelTextSize);
			String percentText = ((int) precent) + "%";
			canvas.drawText(percentText, l + progressWidth / 2f - paint.measureText(percentText) / 2f,
					progressHeight / 2f + mLabelTextSize / 2f, paint);
		}

		paint.setColor(tempColor);
		paint.setStyle(tempStyle);
		paint.setStrokeWidth(tempStrokeWidth);
		// The outer outline, not the fill, is what the label row lines up with.
		return rect;
	}

	/**
	 * (x, y) is the top-left of a box textWidth wide and textSize tall. The text is drawn with
	 * CENTER alignment at the box's centerX. The baseline puts the font's top-to-bottom span in
	 * the middle of the box. For example, with size 11, top -12 and bottom 3, (11 - 3 - 12) / 2 +
	 * 12 gives a baseline of y + 10.
	 */
	private void drawXLabelTextAlignCenter(String labelText, float textSize,
			float textColor, boolean isUnderline, float x, float y,
			Canvas canvas, Paint paint) {
		android.graphics.Paint.Style tempStyle = paint.getStyle();
		android.graphics.Paint.Align tempAlign = paint.getTextAlign();
		int tempFlags = paint.getFlags();
		int tempColor = paint.getColor();

		paint.setTextAlign(Paint.Align.CENTER);
		// setFlags replaces the whole flag set, and the original flags are restored at the end;
		// the only shown caller passes false.
		if (isUnderline) {
			paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}
		paint.setColor((int) textColor);
		paint.setTextSize(textSize);

		float textWidth = paint.measureText(labelText);

		RectF rect = new RectF(x, y, x + textWidth, y + textSize);

		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();

		float baseline = rect.top + (rect.bottom - rect.top
				- fontMetrics.bottom + fontMetrics.top)
				/ 2 - fontMetrics.top;

		canvas.drawText(labelText, rect.centerX(), baseline, paint);

		paint.setStyle(tempStyle);
		paint.setTextAlign(tempAlign);
		paint.setFlags(tempFlags);
		paint.setColor(tempColor);
	}

	/**
	 * Without a NumberFormat, whole numbers drop the fraction, so 5.0f gives "5" and 2.5f gives
	 * "2.5". In this class nf is set in the constructor.
	 */
	private String getLabel(NumberFormat nf, float num) {
		String ret = null;
		if (null != nf) {
			ret = nf.format(num);
		} else {
			if (num == Math.round(num)) {
				ret = Math.round(num) + "";
			} else {
				ret = num + "";
			}
		}
		return ret;
	}

	private List<String> getProgressbarLabels() {
		List<String> ret = new ArrayList<String>();
		// Step between labels: with a range of 0..10 and 4 intervals, step 2.5 gives 0, 2.5, 5,
		// 7.5 and 10.
		float temp = (getProgressMax() - getProgressMin()) / getLabelCount();
		for (int i = 0; i < getLabelCount() + 1; i++) {
			ret.add(getLabel(mNumberFormat, i * temp + getProgressMin()));
		}

		return ret;

	}

	public float getProgressMax() {
		return mProgressMax;
	}

	public void setProgressMax(float mProgressMax) {
		this.mProgressMax = mProgressMax;
	}

	public float getProgressMin() {
		return mProgressMin;
	}

	public void setProgressMin(float mProgressMin) {
		this.mProgressMin = mProgressMin;
	}

	public float getProgress() {
		return mProgress;
	}

	/**
	 * Only this setter calls invalidate; the other setters take effect at the next draw.
	 */
	public void setProgress(float mProgress) {
		this.mProgress = mProgress;
		invalidate();
	}

	public int getColor() {
		return mColor;
	}

	public void setColor(int mColor) {
		this.mColor = mColor;
	}

	public int getLabelCount() {
		return mLabelCount;
	}

	public void setLabelCount(int mLabelCount) {
		this.mLabelCount = mLabelCount;
	}

	public float getLabelTextSize() {
		return mLabelTextSize;
	}

	public void setLabelTextSize(float mLabelTextSize) {
		this.mLabelTextSize = mLabelTextSize;
	}

	public float getLabelTextColor() {
		return mLabelTextColor;
	}

	public void setLabelTextColor(int mLabelTextColor) {
		this.mLabelTextColor = mLabelTextColor;
	}
}
