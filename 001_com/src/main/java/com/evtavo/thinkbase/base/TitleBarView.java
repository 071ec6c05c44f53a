package com.evtavo.thinkbase.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar of the MVVM pages: a left text (title and back arrow), a centred title and rows
 * of left and right actions (texts or views).
 */
public class TitleBarView extends FrameLayout {
    private final LinearLayout mLeftLayout;
    private final TextView mLeftText;
    private final TextView mCenterText;
    private final LinearLayout mRightLayout;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText = newText(context);
        mLeftLayout.addView(mLeftText);
        addView(mLeftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        mCenterText = newText(context);
        addView(mCenterText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mRightLayout = new LinearLayout(context);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mRightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private static TextView newText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    public void setLeftText(String text) {
        mLeftText.setText(text);
    }

    public void setLeftText(int textRes) {
        mLeftText.setText(textRes);
    }

    public void setLeftTextDrawable(Drawable drawable) {
        mLeftText.setCompoundDrawables(drawable, null, null, null);
    }

    /** The left text's drawable by resource id; 0 removes it. */
    public void setLeftTextDrawable(int drawableRes) {
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setLeftTextDrawablePadding(int padding) {
        mLeftText.setCompoundDrawablePadding(padding);
    }

    public void setOnLeftTextClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }

    /** The left text for Gravity.START, the right title for Gravity.END, else the centred title. */
    public TextView getTextView(int gravity) {
        if (gravity == Gravity.START || gravity == Gravity.LEFT) {
            return mLeftText;
        }
        if (gravity == Gravity.END || gravity == Gravity.RIGHT) {
            for (int i = 0; i < mRightLayout.getChildCount(); i++) {
                if (mRightLayout.getChildAt(i) instanceof TextView) {
                    return (TextView) mRightLayout.getChildAt(i);
                }
            }
        }
        return mCenterText;
    }

    /** The row of left actions for Gravity.START or Gravity.LEFT, else the row of right actions. */
    public LinearLayout getLinearLayout(int gravity) {
        return gravity == Gravity.START || gravity == Gravity.LEFT ? mLeftLayout : mRightLayout;
    }

    /** Sets the text of the first right text action. */
    public void setRightTitleText(String text) {
        TextView right = getTextView(Gravity.END);
        if (right != mCenterText) {
            right.setText(text);
        }
    }

    public View addLeftAction(Action action) {
        View view = action.getView();
        mLeftLayout.addView(view);
        return view;
    }

    public View addRightAction(Action action) {
        View view = action.getView();
        mRightLayout.addView(view);
        return view;
    }

    public abstract class Action {
        protected View mView;

        public View getView() {
            return mView;
        }
    }

    /** A text button. */
    public class TextAction extends Action {
        public TextAction(String text, OnClickListener listener) {
            TextView tv = newText(getContext());
            tv.setText(text);
            tv.setOnClickListener(listener);
            mView = tv;
        }

        public TextAction(int textRes, OnClickListener listener) {
            this(getContext().getString(textRes), listener);
        }
    }

    /** A view of the caller's own. */
    public class ViewAction extends Action {
        public ViewAction(View view) {
            mView = view;
        }

        public ViewAction(View view, OnClickListener listener) {
            mView = view;
            view.setOnClickListener(listener);
        }
    }
}
