/*
 * Provides a text view that acts as a toggle. Each click flips a checked flag, swaps the
 * background drawable and text color between a selected and a default look, and then reports the
 * new state to an optional listener. The initial state and a free-form string value can come from
 * XML attributes, and setChecked and setValue change them from code. The same two-way branch maps
 * the flag to its look in the constructor, the click handler and setChecked.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renvenix.general.lib.R;

/**
 * CheckTextView
 *
 */
public class CheckTextView extends TextView {
    /**
     * This flag drives both the look and what isChecked reports. It stays false unless the
     * ischecked attribute sets it.
     */
    private boolean checked = false;
    /**
     * Holds a caller-defined string attached to this option, read from the value attribute or set
     * in code.
     */
    private String value;
    private OnCheckedListener clicklistener;
    /**
     * This is installed as the view's own click listener. Calling setOnClickListener elsewhere
     * replaces it and stops the toggling, so use setOnCheckedListener to observe changes.
     */
    private final OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The look for the new state is applied before the flag flips, and the listener runs
            // after both, so it receives the state after the click.
            if (checked) {
                setBackgroundResource(R.drawable.check_text_def);
                ((TextView) v).setTextColor(0xFF959595);
                checked = false;
            } else {
                setBackgroundResource(R.drawable.check_text_pres);
                ((TextView) v).setTextColor(0xFF029387);
                checked = true;
            }
            // Only user clicks reach the listener, because setChecked does not notify it.
            if (clicklistener != null) {
                clicklistener.onChecked((CheckTextView) v, checked);
            }
        }
    };

    public CheckTextView(Context context) {
        this(context, null);
    }

    public CheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Attributes are read only when the view is inflated from XML. The one-argument
            // constructor passes null and keeps the defaults.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.checkedTextView);
            checked = array.getBoolean(R.styleable.checkedTextView_ischecked, checked);
            value = array.getString(R.styleable.checkedTextView_value);
            // Recycling returns the typed array to the framework, so it must not be read
            // afterwards.
            array.recycle();
        }
        if (checked) {
            setBackgroundResource(R.drawable.check_text_pres);
            setTextColor(0xFF029387);
        } else {
            setBackgroundResource(R.drawable.check_text_def);
            setTextColor(0xFF959595);
        }
        setOnClickListener(listener);
    }

    /**
     * 获取参数
     *
     * @return value
     */
    public String getValue() {
        return value;
    }

    /**
     * 设置参数
     *
     * @param value 参数
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 判断checktext是否被选中
     *
     * @return checktext是否被选中
     */
    public boolean isChecked() {
        return checked;
    }


    /**
     * 设置checktext是否被选中
     *
     * @param checked 是否选中
     */
    public void setChecked(boolean checked) {
        // Changes the state from code without firing OnCheckedListener, so code can restore a
        // saved state without triggering callbacks.
        this.checked = checked;
        if (this.checked) {
            setBackgroundResource(R.drawable.check_text_pres);
            setTextColor(0xFF029387);
        } else {
            setBackgroundResource(R.drawable.check_text_def);
            setTextColor(0xFF959595);
        }

    }

    /**
     * 设置监听
     *
     * @param listener 监听器
     */
    public void setOnCheckedListener(OnCheckedListener listener) {
        this.clicklistener = listener;
    }

    public interface OnCheckedListener {
        /**
         * 是否点击
         *
         * @param v         checktextview对象
         * @param isChecked checktextview是否被点击
         */
        void onChecked(CheckTextView v, boolean isChecked);
    }
}
