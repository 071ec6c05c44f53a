/*
 * Finishes an order action started from RemoteChatBottomView, as a (success, message) function.
 * The loading dialog is dismissed in both cases. On success the order detail is updated and
 * mDiagnose is disabled; on failure msg is shown as a toast.
 */
package com.evnodex.module.remote.widget

import android.content.Context
import com.evnodex.module.remote.utils.RemoteOrderHelp
import com.evtavo.thinkbase.utils.NToast
import com.evtavo.thinkbase.widget.LoadDialog

internal class RemoteChatBottomViewCallback(
    private val view: RemoteChatBottomView,
    private val context: Context
) : Function2<Boolean, String?, Unit> {
    override fun invoke(success: Boolean, msg: String?) {
        LoadDialog.dismissDiaglog()
        if (success) {
            RemoteOrderHelp.INSTANCE.updateOrderDetail("2".toInt())
            view.setTextEnable(view.mDiagnose, false)
        } else {
            NToast.shortToast(context, msg)
        }
    }
}
