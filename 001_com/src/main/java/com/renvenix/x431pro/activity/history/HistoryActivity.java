/*
 * Hosts the history screen: it sets a shared fragment layout and adds HistoryFragment by class
 * name only on a fresh start, so a recreated activity keeps its restored fragment instead of
 * stacking another.
 */
package com.renvenix.x431pro.activity.history;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * History main page
 */
public class HistoryActivity extends BaseActivity {
    protected final String tag;

    public HistoryActivity() {
        tag = HistoryActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment( HistoryFragment.class.getName());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
