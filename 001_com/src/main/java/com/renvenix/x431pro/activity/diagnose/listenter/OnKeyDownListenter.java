/*
 * Lets the host forward key presses and print requests to the current fragment.
 */
package com.renvenix.x431pro.activity.diagnose.listenter;

import android.view.KeyEvent;

public interface OnKeyDownListenter {

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onPrintStateListenter();//打印数据，
}
