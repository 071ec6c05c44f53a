/*
 * Lets a component accept one listener that receives key-down events as a key code plus the
 * KeyEvent.
 */
package com.renvenix.x431pro.common;

import android.view.KeyEvent;

public interface FragmentKeyDownListener {

    void setOnFragmentKeyDownListener(OnFragmentKeyDownListener listener);

    interface OnFragmentKeyDownListener {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }
}
