/*
 * Refreshes the chat list when the last-message status changes for the conversation that
 * ImChatMessageLayout is showing.
 */
package com.evnodex.module.remote.widget

import com.evtavo.thinkim.core.im.listener.LastMessageStatusListener

class ImChatMessageLayoutStatusListener(
    private val layout: ImChatMessageLayout?
) : LastMessageStatusListener {
    override fun onStatusChanged(status: Int, conversationId: String) {
        val conversation = layout!!.conversation
        // Events for other conversations are ignored, as are all events while no conversation is
        // set.
        if (conversation != null && conversation.conversationId == conversationId) {
            layout.adapter.notifyDataSetChanged()
        }
    }
}
