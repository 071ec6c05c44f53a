package com.evnodex.module.remote.widget

import com.tencent.matrix.trace.core.AppMethodBeat
import com.evtavo.thinkim.core.im.listener.LastMessageStatusListener

class ImChatMessageLayoutStatusListener(
    private val layout: ImChatMessageLayout?
) : LastMessageStatusListener {
    /**
     * Rebinds only when the status belongs to the conversation this layout shows; with no
     * conversation set, all updates are ignored.
     */
    override fun onStatusChanged(status: Int, conversationId: String) {
        AppMethodBeat.i(102929)
        val conversation = layout!!.conversation
        if (conversation != null && conversation.conversationId == conversationId) {
            layout.adapter.notifyDataSetChanged()
        }
        AppMethodBeat.o(102929)
    }
}
