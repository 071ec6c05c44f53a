/*
 * Triggers the result button's click handlers in code, as a tap would.
 */
package com.evnodex.module.remote.fragment

/**
 * 点击结果按钮
 */
internal fun RemoteTcodeExchangeFragment.clickResultButton() {
    mTcodeBinding.btnResult.performClick()
}
