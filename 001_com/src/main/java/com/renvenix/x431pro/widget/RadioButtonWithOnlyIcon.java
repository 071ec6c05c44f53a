/*
 * A radio button that, before each draw, repositions its left compound drawable so the icon is
 * horizontally centered when the gravity is exactly CENTER.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

//只显示左边图标的RadioButton（内容居中）
public class RadioButtonWithOnlyIcon extends AppCompatRadioButton {

    public RadioButtonWithOnlyIcon(Context context) {
        super(context);

    }

    public RadioButtonWithOnlyIcon(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public RadioButtonWithOnlyIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable[] mDrawableCurr = this.getCompoundDrawables();
        if (mDrawableCurr[0] != null) {
            int leftPadding = 0;
            if (getGravity() == Gravity.CENTER) {
                // A 200-pixel-wide button with a 48-pixel icon gives (200 - 48) / 2 = 76. Any
                // other gravity, even CENTER_HORIZONTAL alone, leaves the offset at 0.
                leftPadding = (getWidth() - mDrawableCurr[0].getIntrinsicWidth()) / 2;
            }
            mDrawableCurr[0].setBounds(leftPadding, 0, leftPadding + mDrawableCurr[0].getIntrinsicWidth(),
                    mDrawableCurr[0].getIntrinsicHeight());
            // setCompoundDrawables keeps the bounds already set on each drawable, so the offset
            // above survives. Without a left drawable the button draws as usual.
            this.setCompoundDrawables(mDrawableCurr[0], mDrawableCurr[1],
                    mDrawableCurr[2], mDrawableCurr[3]);
        }

        super.onDraw(canvas);
    }
}
