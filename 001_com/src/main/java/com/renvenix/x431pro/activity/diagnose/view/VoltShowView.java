/*
 * Vertical compound view that inflates a name text view and a value text view and takes an
 * optional title from the vt_title XML attribute. It offers four styles, default, max, min and
 * exception, each of which swaps the background and both text colours.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvenix.x431.diag.R;

public class VoltShowView extends LinearLayout {

    private TextView mTvName;
    private TextView mTvValue;

    public VoltShowView(Context context) {
        super(context);
        initView(context, null);
    }

    public VoltShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VoltShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Every constructor ends here. inflate attaches the layout inside this LinearLayout, so
     * tv_name and tv_value are found among its children. With null attrs, from the one-argument
     * constructor, no title is read, and a null or empty title keeps the layout's own text. The
     * TypedArray is recycled once it has been read.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.layout_bms_volt_temp_show, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTvName = findViewById(R.id.tv_name);
        mTvValue = findViewById(R.id.tv_value);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VoltShowView);
        String title = typedArray.getString(R.styleable.VoltShowView_vt_title);
        if (!TextUtils.isEmpty(title)) {
            mTvName.setText(title);
        }
        typedArray.recycle();
    }

    public void setTitle(String name) {
        mTvName.setText(name);
    }

    public void setValue(String value) {
        mTvValue.setText(value);
    }

    /**
     * Each of the four style methods sets the background and both text colours, so any one of them
     * fully overrides the previous style; this one restores the white background.
     */
    public void resetDefault() {
        setBackgroundResource(R.drawable.shape_bg_white);
        mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        mTvValue.setTextColor(ContextCompat.getColor(getContext(), R.color.black_bg));
    }

    /**
     * The name and the value share one highlight colour here.
     */
    public void setIsMax() {
        setBackgroundResource(R.drawable.shape_item_bms_max_bg);
        mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_bms_max));
        mTvValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_bms_max));
    }

    public void setIsMin() {
        setBackgroundResource(R.drawable.shape_item_bms_min_bg);
        mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_main));
        mTvValue.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_main));
    }

    /**
     * The exception style colours both texts red.
     */
    public void setIsException() {
        setBackgroundResource(R.drawable.shape_item_bms_exception_bg);
        mTvName.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        mTvValue.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
    }
}
