package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.BackgroundDiagFragment;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class BackgroundDiagActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(62831);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragmentPopOther(BackgroundDiagFragment.class.getName(),getIntent().getExtras(),false);
        }
        AppMethodBeat.o(62831);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppMethodBeat.i(62832);
        // The back press goes to the shown fragment first, so the fragment can consume it before
        // the activity handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
            if (fragment != null && fragment instanceof BaseFragment){
                boolean result = ((BaseFragment) fragment).onKeyDown(keyCode,event);
                if(result) {
                    // Every return path must close the trace with the same id passed to
                    // AppMethodBeat.i.
                    AppMethodBeat.o(62832);
                    return true;
                }
            }
        }
        boolean onKeyDown = super.onKeyDown(keyCode, event);
        AppMethodBeat.o(62832);
        return onKeyDown;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
