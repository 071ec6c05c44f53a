/*
 * Handles an exchange outcome: it closes the loading dialog, passes the flag and message to the
 * fragment, and shows the message as a toast only on failure.
 */
package com.evnodex.module.remote.fragment

import com.evtavo.thinkbase.utils.NToast
import com.evtavo.thinkbase.widget.LoadDialog

/**
 * 兑换结果回调
 */
internal class ExchangeResultCallback(private val fragment: RemoteTcodeExchangeFragment) :
    (Boolean, String) -> Unit {
    override fun invoke(boolean: Boolean, msg: String) {
        LoadDialog.dismissDiaglog()
        fragment.exchangeResult(boolean, msg)
        if (!boolean) NToast.shortToast(fragment.context, msg)
    }
}
