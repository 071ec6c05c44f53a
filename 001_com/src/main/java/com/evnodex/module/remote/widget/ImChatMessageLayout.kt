package com.evnodex.module.remote.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnodex.module.remote.adapter.message.RemoteChatMessageAdapter
import com.evnodex.module.remote.bean.message.RemoteMessage
import com.evtavo.thinkim.core.im.chat.ThinkConversation

/**
 * The messages of one remote-assistance conversation, oldest first, kept scrolled to the newest.
 */
class ImChatMessageLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val recyclerView = RecyclerView(context)
    val adapter = RemoteChatMessageAdapter()
    var conversation: ThinkConversation? = null
        private set

    private var shopName: String? = null
    private var shopIcon: String? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        adapter.registerAdapterDataObserver(ImChatMessageLayoutDataObserver(this))
    }

    /**
     * Shows the conversation; the shop's messages get its name and icon.
     */
    fun setConversation(conversation: ThinkConversation?, name: String?, icon: String?) {
        this.conversation = conversation
        shopName = name
        shopIcon = icon
        refresh()
    }

    /**
     * Reads the conversation's messages again.
     */
    fun refresh() {
        val messages = conversation?.getAllMessages() ?: emptyList()
        adapter.setList(messages.map { RemoteMessage(it).setUserInfo(shopName, shopIcon) })
    }

    fun scrollToBottom() {
        if (adapter.itemCount > 0) {
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        }
    }
}
