package com.evnodex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands in for a list or page that has nothing to show yet: loading (type 2), no network (1),
 * no data (3), loading failed (4, tap to retry when asked), or hidden (5).
 */
public class EmptyView extends LinearLayout {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int LOAD_FAILED = 4;
    public static final int HIDE_LAYOUT = 5;

    private final ProgressBar mProgressBar;
    private final TextView mTextView;
    private int mErrorType = HIDE_LAYOUT;
    private boolean mNeedTextTip = true;
    private boolean mNeedClickLoadState;
    private OnClickListener mReloadListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNeedClickLoadState && (mErrorType == NETWORK_ERROR || mErrorType == LOAD_FAILED)) {
                    setErrorType(NETWORK_LOADING);
                    if (mReloadListener != null) {
                        mReloadListener.onClick(v);
                    }
                }
            }
        });
        setErrorType(HIDE_LAYOUT);
    }

    public int getErrorType() {
        return mErrorType;
    }

    public void setErrorType(int type) {
        mErrorType = type;
        if (type == HIDE_LAYOUT) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        mTextView.setVisibility(mNeedTextTip ? VISIBLE : GONE);
    }

    public void setErrorMessage(String message) {
        mTextView.setText(message);
    }

    public void setNeedTextTip(boolean needTextTip) {
        mNeedTextTip = needTextTip;
        mTextView.setVisibility(needTextTip ? VISIBLE : GONE);
    }

    /**
     * Whether a tap on the error state shows loading again and calls the click listener.
     */
    public void setNeedClickLoadState(boolean needClickLoadState) {
        mNeedClickLoadState = needClickLoadState;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        mReloadListener = listener;
    }
}
