/*
 * Forwards a visibility flag directly to the given Fragment's setUserVisibleHint.
 */
package com.renvenix.x431pro.widget.fragment;

import androidx.fragment.app.Fragment;

public class FragmentCompatICSMR1 {

    public static void setUserVisibleHint(Fragment f, boolean isVisible) {
        f.setUserVisibleHint(isVisible);
    }
}
