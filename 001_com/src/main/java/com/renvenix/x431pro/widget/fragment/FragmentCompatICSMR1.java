package com.renvenix.x431pro.widget.fragment;

import androidx.fragment.app.Fragment;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class FragmentCompatICSMR1 {

    /**
     * Forwards directly to the fragment, so f must not be null.
     */
    public static void setUserVisibleHint(Fragment f, boolean isVisible) {
        AppMethodBeat.i(94211);
        f.setUserVisibleHint(isVisible);
        AppMethodBeat.o(94211);
    }
}
