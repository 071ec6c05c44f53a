package com.evnodex.module.remote.utils

import com.evtavo.thinkbase.utils.AppUtils
import com.evtavo.thinkbase.utils.NToast
import com.evtavo.thinkim.core.im.bean.IMUserPrefix
import com.renvenix.x431.diag.R

/**
 * Reminders shown over whatever screen is open.
 */
class RemoteDialogHelp private constructor() {

    /**
     * A shop wrote while its chat is not open: the user is told so.
     */
    fun showNewChatMessageRemind(fromId: String?) {
        val shopId = fromId?.removePrefix(IMUserPrefix.MERCHANT.prefix) ?: return
        if (RemoteOrderHelp.INSTANCE.remoteGlobalViewModel.userIdChatIng.value == shopId) {
            return
        }
        NToast.shortToast(AppUtils.getApp(), R.string.remote_new_chat_message)
    }

    companion object {
        val INSTANCE: RemoteDialogHelp by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RemoteDialogHelp() }
    }
}
