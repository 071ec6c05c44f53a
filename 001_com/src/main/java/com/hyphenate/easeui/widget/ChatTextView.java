/*
 * A text view for chat bubbles whose width is capped at 35% of the screen. Short strings are
 * centered and longer ones are start-aligned. A long-click flag feeds a touch listener:
 * ACTION_DOWN clears it, and ACTION_UP is consumed only while the flag is true.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ChatTextView extends TextView {

    private boolean mIsLongClick;

    public ChatTextView(Context context) {
        this(context, null);
    }

    public ChatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Example: on a 1080-pixel-wide screen, the max width is (int)(1080 * 0.35) = 378 pixels.
        setMaxWidth((int) (getScreenWidth() * 0.35F));
    }

    public void setText(String text) {
        // Six or more characters, e.g. "hello!", align to the start and center vertically; five or
        // fewer, e.g. "OK", center both ways. A null text throws here.
        if (text.length() > 5) {
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            setGravity(Gravity.CENTER);
        }
        super.setText(text);
        // Runs after super.setText so it inspects the text that was just set.
        removeUnderLine();
    }

    private void removeUnderLine() {
        CharSequence text = getText();
        // Only spannable text can carry URL spans, so plain strings skip the loop entirely.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urlSpans = sp.getSpans(0, end - 1, URLSpan.class);
            for (URLSpan url : urlSpans) {
                url.getURL();
            }
        }
    }

    // get the screen width on the phone
    private int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The flag is read but not reset on release, so the reset happens only on the next
            // ACTION_DOWN.
            if (event.getAction() == MotionEvent.ACTION_UP) {
            //consume the event only if long click exists.
            return mIsLongClick;

            }else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mIsLongClick = false;
                return false;
            }
            return false;
        }
    };

    /**
     * Set to true when a long click fires, so the following ACTION_UP is consumed.
     */
    public void setIsLongClick(boolean isLongClick) {
        this.mIsLongClick = isLongClick;
    }

}
