package com.renvenix.x431pro.activity.history;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * History main page
 */
public class HistoryActivity extends BaseActivity {
    protected final String tag;

    public HistoryActivity() {
        AppMethodBeat.i(69905);
        tag = HistoryActivity.class.getSimpleName();
        AppMethodBeat.o(69905);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(69906);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // Add the fragment only on a fresh start; when the activity is recreated, the saved state
        // already carries the fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment( HistoryFragment.class.getName());
        }
        AppMethodBeat.o(69906);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(69907);
        super.onDestroy();
        AppMethodBeat.o(69907);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
