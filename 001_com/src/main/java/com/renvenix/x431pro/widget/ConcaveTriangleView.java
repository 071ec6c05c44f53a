/*
 * Fills one four-sided shape that spans the whole view, with one corner rounded and one side
 * slanted inward by the margin; the direction value 0 to 3 picks which corner and side. The
 * constructor reads the text, fill colour and direction from layout attributes. onDraw recomputes
 * the size on each pass, builds the path for the chosen direction and paints it with a paint
 * created once.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.Tools;

public class ConcaveTriangleView extends View {

    private int mHeight;

    private int mWidth;

    private int centreX;

    private int centreY;

    private int mLenght;

    private Paint paint;

    /**
     * Horizontal inset in pixels where the slanted edge ends; with width 400 and the default 180,
     * direction 0 ends its bottom edge at x 220.
     */
    private int margin = 180;//偏移量

    private String stringtext;//字符串

    private int paintcolor;//颜色

    /**
     * Selects the path branch in onDraw; a value other than 0 to 3 matches no case and draws an
     * empty path.
     */
    private int direction;

    /**
     * No attributes are read here, so colour, text and direction keep their zero defaults.
     */
    public ConcaveTriangleView(Context context) {
        super(context);
    }

    public ConcaveTriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.defineView);

        stringtext = typedArray.getString(R.styleable.defineView_stringtext);
        //填充颜色的配置
        paintcolor = typedArray.getColor(R.styleable.defineView_viewcolor, Tools.getThemeColorRes(context, R.attr.matco_text_color));

        direction = typedArray.getInt(R.styleable.defineView_direction, 0);//默认左上
        // The TypedArray must be recycled after its values have been read into the fields.
        typedArray.recycle();

    }

    /**
     * Used on the next onDraw only; nothing here requests a redraw.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mWidth = getWidth();
        mHeight = getHeight();
        centreX = mWidth / 2;
        centreY = mHeight / 2;
        mLenght = mWidth / 2; // 默认长度为宽度的一半
        double sin = Math.sin(Math.PI / 6);
        double cos = Math.cos(Math.PI / 6);

        // Created on the first draw only, so the fill colour stays the value read in the
        // constructor.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(paintcolor);
        }

        Path mPath = new Path();
        mPath.reset();

        switch (direction) {
            case 0: {
                mPath.moveTo(mWidth, 0);
                mPath.lineTo(10, 0);
                // A 20 by 20 oval gives a 10 pixel corner radius; starting at 270 degrees (its top
                // point, 10,0) and sweeping -90 ends at its left point (0,10).
                mPath.arcTo(new RectF(0, 0, 20, 20), 270, -90);
                mPath.lineTo(0, mHeight);
                mPath.lineTo(mWidth - margin, mHeight);
                mPath.lineTo(mWidth, 0);
            }
            break;

            case 1: {
                mPath.moveTo(mWidth - margin, 0);
                mPath.lineTo(0, 0);
                mPath.lineTo(0, mHeight - 10);
                mPath.arcTo(new RectF(0, mHeight - 20, 20, mHeight), 180, -90);
                mPath.lineTo(mWidth, mHeight);
                mPath.lineTo(mWidth - margin, 0);
            }

            break;
            case 2: {
                mPath.moveTo(0, 0);
                mPath.lineTo(mWidth - 10, 0);
                mPath.arcTo(new RectF(mWidth - 20, 0, mWidth, 20), 270, 90);
                mPath.lineTo(mWidth, mHeight);
                mPath.lineTo(margin, mHeight);
                mPath.lineTo(0, 0);
            }
            break;
            case 3: {
                mPath.moveTo(margin, 0);//偏移量
                mPath.lineTo(mWidth, 0);
                mPath.lineTo(mWidth, mHeight - 10);
                mPath.arcTo(new RectF(mWidth - 20, mHeight - 20, mWidth, mHeight), 0, 90);
                mPath.lineTo(0, mHeight);
                mPath.lineTo(margin, 0);
            }
            break;

        }


        mPath.close(); // 封闭
        canvas.drawPath(mPath, paint); // 画出封闭三角形

    }
}
