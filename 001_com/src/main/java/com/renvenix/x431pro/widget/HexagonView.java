/*
 * Draws a filled hexagon, with points on the left and right, that fills the view's width and is
 * centred vertically, and an optional white label near the bottom. The label and fill colour come
 * from styled attributes read once in the constructor. The geometry is recomputed from the current
 * size on every draw.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.Tools;

public class HexagonView extends View {

	private Paint paint;
	private String stringtext;
	private int paintcolor;

	private int mWidth;
	private int mHeight;
	private int mLenght;
	private int centreX;
	private int centreY;

	public HexagonView(Context context) {
		super(context);
	}

    public HexagonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.defineView);
        stringtext = typedArray.getString(R.styleable.defineView_stringtext);
        // When viewcolor is not set, the colour falls back to the theme text colour. The
        // one-argument constructor skips this step, so the colour stays 0 (transparent) and the
        // label stays null.
        paintcolor = typedArray.getInt(R.styleable.defineView_viewcolor, Tools.getThemeColorRes(context, R.attr.matco_text_color));
        typedArray.recycle();
    }
	

	@Override
	protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
		mWidth = getWidth();
		mHeight = getHeight();
		centreX = mWidth / 2;
		centreY = mHeight / 2;	

		// The side length is half the width, so the two side points touch the left and right
		// edges.
		mLenght = mWidth/2;

		float dy = (float) (mLenght * Math.sin(Math.PI / 6));

		float dx = (float) (mLenght * Math.cos(Math.PI / 6));

		// Vertical inset that centres a hexagon 2·dx tall. With a 200×200 view: L=100, dy=50,
		// dx≈86.6, dheight≈13.4, so the top edge runs from x=50 to x=150 at y≈13.4.
		float dheight = (mHeight - 2 * dx) / 2;
		// The paint is created once with the colour from the constructor, so later draws reuse
		// that colour.
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(paintcolor);
		}

		// The path goes clockwise from the right point, through the bottom edge and the left
		// point, to the top edge.
		Path path = new Path();
		path.moveTo(getWidth(), getHeight() / 2);
		path.lineTo(getWidth() - dy, (getHeight() - dheight));
		path.lineTo(getWidth() - dy - mLenght, (getHeight() - dheight));
		path.lineTo(0, getHeight() / 2);
		path.lineTo(dy, dheight);
		path.lineTo(getWidth() - dy, dheight);
		path.close();
		canvas.drawPath(path, paint);

		Paint textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		if (stringtext != null) {
			// The text is drawn with its baseline 5 px above the bottom, using the default text
			// size.
			canvas.drawText(stringtext, getWidth() / 2, getHeight() - 5, textPaint);
		}
	}


}
