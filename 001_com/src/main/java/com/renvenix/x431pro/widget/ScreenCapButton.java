/*
 * A floating screenshot button with a selector background that can be dragged. Each move reports
 * the finger's change in position to a listener, and a release within 4 pixels of the press is
 * turned into a click.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.renvenix.x431.diag.R;

public class ScreenCapButton extends AppCompatButton {
    /**
     * The previous raw pointer position, updated on every move so each delta covers one event.
     */
    int startX = 0, startY = 0;
    /**
     * Where the press started, compared on release to tell a tap from a drag.
     */
    public float initx, inity;
    public Context mContext;
    private FloatButtonListener mFloatButtonListener;

    public ScreenCapButton(Context context) {
        this(context, null);
    }

    public ScreenCapButton(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs, 0);
    }

    public ScreenCapButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setBackground(context.getDrawable(R.drawable.screencap_selector));
        setClickable(true);
    }


    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initx = event.getRawX();
                inity = event.getRawY();
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:

                int dx = (int) (event.getRawX() - startX);
                int dy = (int) (event.getRawY() - startY);
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                // The horizontal delta is negated and the vertical one passed as is, so a finger
                // moving 10 pixels right and 5 down reports (-10, 5). The listener must be set
                // before any move.
                mFloatButtonListener.updateViewLayout(-dx, dy);
                break;
            case MotionEvent.ACTION_UP:
                startX = 0;
                startY = 0;
                setPressed(false);
                // More than 4 pixels on either axis counts as a drag and consumes the event.
                // Otherwise performClick fires the click and false is returned.
                if (Math.abs(event.getRawX() - initx) > 4 || Math.abs(event.getRawY() - inity) > 4) {

                } else {
                    initx = 0;
                    inity = 0;
                    performClick();
                    return false;
                }
                initx = 0;
                inity = 0;
                return true;
            default:
                break;
        }
        return false;
    }


    public void setFloatButtonListener(FloatButtonListener mFloatButtonListener) {
        this.mFloatButtonListener = mFloatButtonListener;
    }

    public interface FloatButtonListener {
        void updateViewLayout(int changeX, int changeY);
    }
}
