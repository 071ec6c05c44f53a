/*
 * Forwards a menu-visibility flag directly to the given Fragment's setMenuVisibility.
 */
package com.renvenix.x431pro.widget.fragment;

import androidx.fragment.app.Fragment;

public class FragmentCompatICS {

    public static void setMenuVisibility(Fragment f, boolean visible) {
        f.setMenuVisibility(visible);
    }
}
