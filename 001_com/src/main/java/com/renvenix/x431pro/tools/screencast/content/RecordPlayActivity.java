package com.renvenix.x431pro.tools.screencast.content;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class RecordPlayActivity extends TransactionSafeActivity {
    /**
     * Calls super first, then reports the focus change to the Matrix trace.
     */
    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        AppMethodBeat.at(this, z);
    }
}
