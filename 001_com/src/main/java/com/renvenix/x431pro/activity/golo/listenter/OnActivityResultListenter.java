package com.renvenix.x431pro.activity.golo.listenter;

import android.content.Intent;
import android.view.KeyEvent;

/** A fragment that wants its host's activity results and key events. */
public interface OnActivityResultListenter {
    void onFragmentResult(int requestCode, int resultCode, Intent data);

    /** The key under which the host keeps this fragment. */
    long getKeyCode();

    /** True when the fragment consumed the key event. */
    boolean dispatchFragmentKeyEvent(KeyEvent event);
}
