package com.renvenix.x431pro.activity.golo.listenter;

import android.view.KeyEvent;

/** A fragment offered the host's key presses first; true when it consumed the key. */
public interface OnGoloKeyDownListener {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
