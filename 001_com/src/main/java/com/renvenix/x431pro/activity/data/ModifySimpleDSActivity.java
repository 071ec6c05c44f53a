package com.renvenix.x431pro.activity.data;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.mine.ModifySampleDSFragmentForSetting;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 诊断回放
 */
public class ModifySimpleDSActivity extends BaseActivity {

    /**
     * Hosts ModifySampleDSFragmentForSetting and passes the intent extras unchanged as its
     * arguments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(62493);
        super.onCreate(savedInstanceState);
        isInitMatcoTitleLeftButton(false);
        initView(R.string.mine_tv_diagnosis_playback, 0, R.layout.layout_common_fragment);
        // On matco builds, switching in MainActivity is disabled while this screen exists.
        // onDestroy turns it back on, so the two calls must stay paired.
        if (GDApplication.is_matco()) {
            disableSession();
            MainActivity.setEnableSwitch(false);
        }
        // After a restore the fragment is already present; adding it again would stack a second
        // copy.
        if (savedInstanceState != null) {
            AppMethodBeat.o(62493);
            return;
        }
        Bundle bundle = getIntent().getExtras();
        addFragment(ModifySampleDSFragmentForSetting.class.getName(), bundle);
        AppMethodBeat.o(62493);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppMethodBeat.i(62494);
        super.onConfigurationChanged(newConfig);
        AppMethodBeat.o(62494);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(62495);
        super.onDestroy();
        if (GDApplication.is_matco()) {
            MainActivity.setEnableSwitch(true);
        }
        AppMethodBeat.o(62495);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppMethodBeat.i(62496);
        // Back first pops the fragment back stack. Default key handling applies only when the
        // stack is empty.
        if (keyCode == KeyEvent.KEYCODE_BACK && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            AppMethodBeat.o(62496);
            return true;
        }
        boolean onKeyDown = super.onKeyDown(keyCode, event);
        AppMethodBeat.o(62496);
        return onKeyDown;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
