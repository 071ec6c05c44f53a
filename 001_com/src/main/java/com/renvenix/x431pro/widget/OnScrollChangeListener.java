/*
 * Single-method callback for a scroll change, carrying one boolean flag named refresh.
 */
package com.renvenix.x431pro.widget;

public interface OnScrollChangeListener {
    /**
     * 滚动改变
     */
    void onScrollChange(boolean refresh);
}
