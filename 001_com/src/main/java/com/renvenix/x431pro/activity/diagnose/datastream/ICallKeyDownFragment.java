/*
 * Contract for fragments that get key presses handed down a chain: each keeps a link to the
 * previous fragment, and onSetDataToFragment receives the key code and event and returns a
 * boolean.
 */
package com.renvenix.x431pro.activity.diagnose.datastream;

import android.view.KeyEvent;

/**
 * 传递键盘按键的fragment接口。 </p>
 */
public interface ICallKeyDownFragment {

    /**
     * 设置上次的fragment
     */
    void setFragment(ICallKeyDownFragment lastFragment);

    /**
     * 获取上次的fragment
     */
    ICallKeyDownFragment getFragment();

    void callBackonSetMaxMinClick();

    void onCustomBtnClick();

    /**
     * 传递数据到下一层fragment中
     */
    boolean onSetDataToFragment(int keyCode, KeyEvent event);
}
