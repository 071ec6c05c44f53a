/*
 * Passes each configuration change the layout receives to one optional listener, after the
 * LinearLayout base handling has run.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ConfigChangeLayout extends LinearLayout {

    private OnConfigChangeListener listener;

    public ConfigChangeLayout(Context context) {
        super(context);
    }

    public ConfigChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfigChangeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ConfigChangeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With no listener set, only the base class handles the change.
        if (listener != null) {
            listener.onConfigChange(newConfig);
        }
    }

    /**
     * Replaces any earlier listener; null stops forwarding.
     */
    public void setListener(OnConfigChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the new Configuration as the view got it.
     */
    public interface OnConfigChangeListener {
        void onConfigChange(Configuration newConfig);
    }
}
