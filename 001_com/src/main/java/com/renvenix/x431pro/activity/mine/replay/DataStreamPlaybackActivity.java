package com.renvenix.x431pro.activity.mine.replay;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class DataStreamPlaybackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(71956);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // Intent extras become the hosted fragment's arguments.
        replaceFragment(DiagnosisPlaybackFragment.class.getName(), getIntent().getExtras(), false);
        AppMethodBeat.o(71956);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppMethodBeat.i(71957);
        // While this static flag is set, any key closes the screen; the key is still passed to the
        // base class.
        if (DiagnosisPlaybackFragment.isDS_TYPE_ENGINEPOWERBALANCE) {
            DataStreamPlaybackActivity.this.finish();
        }
        boolean onKeyDown = super.onKeyDown(keyCode, event);
        AppMethodBeat.o(71957);
        return onKeyDown;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
