/*
 * Labels the result button with the publish-order text followed by the seconds left, e.g. " 5S".
 */
package com.evnodex.module.remote.fragment

import com.renvenix.x431.diag.R

/**
 * 显示倒计时
 */
internal fun RemoteTcodeExchangeFragment.showCountdownText(time: Int) {
    mTcodeBinding.btnResult.text = getString(R.string.str_goto_publish_order) + " ${time}S"
}
