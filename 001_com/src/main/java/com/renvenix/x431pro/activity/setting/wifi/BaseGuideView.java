package com.renvenix.x431pro.activity.setting.wifi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Base of the connection guide views shown in the VCI Wi-Fi settings. */
public class BaseGuideView extends LinearLayout {
    protected Context mContext;

    public BaseGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(VERTICAL);
    }
}
