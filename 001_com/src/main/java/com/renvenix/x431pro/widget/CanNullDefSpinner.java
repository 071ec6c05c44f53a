/*
 * Spinner that tells its OnItemSelectedListener about a selection even when the same position is
 * chosen again, which the stock Spinner skips.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class CanNullDefSpinner extends Spinner {
    private static final String TAG = "CanNullDefSpinner";
    /**
     * Last position passed to either setSelection, starting at 0; the two-argument form compares
     * against it.
     */
    private int lastPosition = 0;

    public CanNullDefSpinner(Context context, int mode) {
        super(context, mode);
    }

    public CanNullDefSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanNullDefSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CanNullDefSpinner(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        super.setSelection(position, animate);
        // Selecting the stored position again gives no callback from the base class, so one is
        // sent by hand, with child 0 as the view and 0 as the id.
        if (position == lastPosition && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getChildAt(0), position, 0);
        }
        lastPosition=position;
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        // This form notifies on every call, whatever the previous position.
        if (getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getChildAt(0), position, 0);
        }
        lastPosition=position;
    }
}
