package com.renvenix.x431pro.widget.fragment;

import androidx.fragment.app.Fragment;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class FragmentCompatICS {

    /**
     * Forwards directly to the fragment, so f must not be null.
     */
    public static void setMenuVisibility(Fragment f, boolean visible) {
        AppMethodBeat.i(94209);
        f.setMenuVisibility(visible);
        AppMethodBeat.o(94209);
    }
}
