/*
 * A WiFi connection guide view that adds nothing of its own to BaseGuideView. Its constructors
 * chain down to the three-argument form, and its overrides only call the inherited versions.
 */
package com.renvenix.x431pro.activity.setting.wifi;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 通用WiFi连接引导视图
 */
public class CommonWiFiConnectionGuideView extends BaseGuideView {
    public CommonWiFiConnectionGuideView(Context context) {
        this(context, null);
    }

    public CommonWiFiConnectionGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonWiFiConnectionGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stores the context in the inherited field, in addition to passing it to super.
        mContext = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
