/*
 * Applies the app theme to a context by delegating to ApplicationTheme.loadTheme, holding no
 * state.
 */
package com.evnodex.service;

import android.content.Context;

import com.renvenix.x431pro.common.ApplicationTheme;
import com.evtavo.thinkbase.service.ThemeInterface;

public class ThemeImpl implements ThemeInterface {
    /**
     * 主题服务
     */
    @Override
    public void setTheme(Context context) {
        ApplicationTheme.loadTheme(context);

    }
}
