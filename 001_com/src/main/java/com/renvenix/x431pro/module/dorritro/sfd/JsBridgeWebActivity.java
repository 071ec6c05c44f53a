package com.renvenix.x431pro.module.dorritro.sfd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.BaseActivity2;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Hosts a JsBridgeWebFragment. The page address and screen title travel as intent extras rather
 * than fragment arguments.
 */
public class JsBridgeWebActivity extends BaseActivity2 {

    /**
     * The "url" extra is loaded by the fragment's initView, and the "title" extra is returned by
     * getActivityTitle.
     */
    public static void start(Context activity, String url, String title) {
        AppMethodBeat.i(88280);
        Intent intent = new Intent(activity, JsBridgeWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
        AppMethodBeat.o(88280);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(88281);
        super.onCreate(savedInstanceState);

        // Passed no arguments; the fragment reads "url" from this activity's intent.
        addFragment(JsBridgeWebFragment.class.getName(), null);
        AppMethodBeat.o(88281);
    }

    @Override
    protected String getActivityTitle() {
        AppMethodBeat.i(88282);
        String stringExtra = getIntent().getStringExtra("title");
        AppMethodBeat.o(88282);
        return stringExtra;
    }

    @Override
    protected boolean isDestroyOnExit() {
        return true;
    }

    @Override
    protected boolean isExitDialog() {
        return true;
    }

    /**
     * Both forwards stay on so the fragment receives back keys and camera or chooser results.
     */
    @Override
    protected boolean isEnableFragmentOnKeyDown() {
        return true;
    }

    @Override
    protected boolean isEnableFragmentOnResult() {
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
