/*
 * Draws an edit text as a row of equal boxes, with a background bitmap per box and one character
 * centred in each, instead of the normal text rendering. Each text change stores the text and its
 * length and redraws the view. When the length reaches the box count, the finish listener receives
 * the full text.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.renvenix.x431.diag.R;

public class SquareEditText extends AppCompatEditText {
    private int mHeight;
    private int mWidth;

    private final int PWD_SPACING = 10;
    private int PWD_LENGTH = 1;
    private Bitmap mBitmap;

    private Paint mPwdPaintText;
    private Rect mRect;
    private OnInputFinishListener mOnInputFinishListener;
    private int mInputLength;
    private String text;

    public void setSquareSum(int sum) {
        PWD_LENGTH=sum;
        // Width grows with the box count: it is the measured width of the sample string times (sum
        // + 10), so 4 boxes give 14 sample widths.
        setWidth((int) ((sum + 10) * mPwdPaintText.measureText("我 ")));
    }

    public SquareEditText(Context context, int sum) {
        this(context, null);
        // Set after the chained constructor returns, so unlike setSquareSum it does not change the
        // view's width.
        PWD_LENGTH = sum;
    }

    public SquareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPwdPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPwdPaintText.setColor(getCurrentTextColor());
        mPwdPaintText.setTextSize(getTextSize());
        setBackgroundColor(Color.TRANSPARENT);
        mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.edittext_background);
        setSingleLine(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mWidth = getWidth();
        mHeight = getHeight();

        //每个方格间隔
        int space = 10;
        //每个方格宽度
        int squadWidth = (mWidth - (PWD_LENGTH - 1) * space) / PWD_LENGTH;
        String[] strings = text.split("");
        for (int i = 0; i < PWD_LENGTH; i++) {
            int startX = (squadWidth + space) * i;
            int stopX = startX + squadWidth;

            mRect = new Rect(startX, 0, stopX, mHeight - 0);
            canvas.drawBitmap(mBitmap, null, mRect, null);
            if (i < mInputLength) {
                Rect rect = new Rect();
                mPwdPaintText.getTextBounds(strings[i], 0, 1, rect);
                int x = rect.width();
                int y = rect.height();
                int distanceX = startX + ((stopX - startX) - x) / 2;
                // The glyph's bounds height becomes a baseline that centres it vertically: a
                // height of 100 and a glyph of 40 give 70. A glyph at least as tall as the view
                // sits on the bottom edge.
                if (y < mHeight) {
                    y = (mHeight + y) / 2;
                } else {
                    y = mHeight;
                }
                canvas.drawText(strings[i], distanceX, y, mPwdPaintText);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        mInputLength = text.toString().length();
        this.text = text.toString();
        invalidate();

        // Fires on every change that lands exactly on the box count, including re-entry after a
        // deletion. Characters past the count are not drawn, because onDraw stops at PWD_LENGTH.
        if (mInputLength == PWD_LENGTH) {
            if (mOnInputFinishListener != null) {
                mOnInputFinishListener.onInputFinish(text.toString());
            }
        }
    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        mOnInputFinishListener = onInputFinishListener;
    }

    public interface OnInputFinishListener {
        void onInputFinish(String content);
    }
}
