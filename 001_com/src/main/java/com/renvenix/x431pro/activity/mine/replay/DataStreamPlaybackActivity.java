/*
 * Full-screen host for DiagnosisPlaybackFragment, which gets this activity's intent extras as its
 * arguments.
 */
package com.renvenix.x431pro.activity.mine.replay;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class DataStreamPlaybackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        replaceFragment(DiagnosisPlaybackFragment.class.getName(), getIntent().getExtras(), false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the fragment's static flag is set, any key press finishes the activity; the event
        // is still passed to the superclass either way.
        if (DiagnosisPlaybackFragment.isDS_TYPE_ENGINEPOWERBALANCE) {
            DataStreamPlaybackActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
