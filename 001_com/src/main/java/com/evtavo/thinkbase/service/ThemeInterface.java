/*
 * Single-method contract that applies a theme using the given Context.
 */
package com.evtavo.thinkbase.service;

import android.content.Context;

public interface ThemeInterface {

    void setTheme(Context context);
}
