package com.evnodex.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One line that shows the texts of a list in turn, moving on every few seconds while scrolling is
 * on (e.g. the VINs read from a vehicle).
 */
public class UpDownTextview extends AppCompatTextView {

    private static final long INTERVAL = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mTextList = new ArrayList<>();
    private int mIndex;
    private boolean mScrolling;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (!mScrolling || mTextList.isEmpty()) {
                return;
            }
            mIndex = (mIndex + 1) % mTextList.size();
            setText(mTextList.get(mIndex));
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public UpDownTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextList(List<String> textList) {
        mTextList.clear();
        if (textList != null) {
            mTextList.addAll(textList);
        }
        mIndex = 0;
        setText(mTextList.isEmpty() ? "" : mTextList.get(0));
    }

    public void startAutoScroll() {
        if (mScrolling) {
            return;
        }
        mScrolling = true;
        mHandler.postDelayed(mNext, INTERVAL);
    }

    public void stopAutoScroll() {
        mScrolling = false;
        mHandler.removeCallbacks(mNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
