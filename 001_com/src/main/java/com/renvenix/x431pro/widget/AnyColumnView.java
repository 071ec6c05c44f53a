/*
 * Builds a row of centered white text columns at runtime, one TextView per entry, whose widths are
 * shared out by LinearLayout weights parsed from each title bean's scale string. The
 * three-argument overload labels the columns from a separate value list while taking weights from
 * the titles; the two-argument overload takes both from the titles. Each call appends columns and
 * does not remove earlier ones.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.x431.diag.R;

import java.util.List;

/**
 * 动态列
 */
public class AnyColumnView extends LinearLayout {
    private final Context mContext;
    /**
     * Template params copied for every column this view creates.
     */
    private final LinearLayout.LayoutParams mLayoutParams;

    public AnyColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Zero width with a weight lets a horizontal LinearLayout divide space by weight alone;
        // scales "1" and "3" give a quarter and three quarters of the row.
        mLayoutParams.width = 0;
    }

    /**
     * 创建列
     *
     * @param number 要创建列数
     */
    public void initView(int number, List<BasicSpeciaFunctionBean> menuTitles, List<BasicSpeciaFunctionBean> valueData) {
        for (int i = 0; i < number; i++) {
            TextView textView = new TextView(mContext);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            textView.setTextSize(18);
            textView.setText(valueData.get(i).getTitle());
            textView.setGravity(Gravity.CENTER);
            // Each column gets its own copy; setting the weight on the shared template would leave
            // every column with the last weight.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mLayoutParams);
            // number must not exceed the size of either list. A scale that is not a number makes
            // Float.parseFloat throw NumberFormatException.
            params.weight = Float.parseFloat(menuTitles.get(i).getScale());
            textView.setLayoutParams(params);
            addView(textView);
        }
    }

    public void initView(int number, List<BasicSpeciaFunctionBean> menuTitles) {
        for (int i = 0; i < number; i++) {
            TextView textView = new TextView(mContext);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            textView.setTextSize(18);
            textView.setText(menuTitles.get(i).getTitle());
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mLayoutParams);
            params.weight = Float.parseFloat(menuTitles.get(i).getScale());
            textView.setLayoutParams(params);
            addView(textView);
        }
    }
}
