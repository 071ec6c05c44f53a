package com.evnodex.module.remote.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnodex.module.remote.adapter.message.RemoteChatRecordAdapter
import com.evnodex.module.remote.bean.RemoteChatType
import com.evnodex.module.remote.bean.ShopDetaiInfo
import com.evnodex.module.remote.bean.message.MessageRecord
import com.evnodex.module.remote.dialog.ConversationLastTimeComparator
import com.evnodex.module.remote.utils.RemoteOrderHelp
import com.evtavo.thinkim.core.im.bean.IMUserPrefix
import com.evtavo.thinkim.core.im.chat.ThinkConversation
import com.evtavo.thinkim.core.im.helper.DBHelper

/**
 * The user's chats with shops, newest first: the shop, the last message and when, and how many
 * are unread. A tap opens the chat.
 */
class RemoteChatRecordFragment : Fragment() {

    private val adapter = RemoteChatRecordAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            RemoteOrderHelp.INSTANCE.gotoRemoteChat(adapter.data[position].shopDetaiInfo, RemoteChatType.NORMAL)
        }
        return list
    }

    override fun onResume() {
        super.onResume()
        adapter.setList(loadRecords())
    }

    private fun loadRecords(): List<MessageRecord> {
        val conversations = (DBHelper.getAllConversations() ?: mutableListOf()).map { ThinkConversation(it) }
            .filter { !it.isService() }
            .sortedWith(ConversationLastTimeComparator())
        return conversations.map { conversation ->
            val shop = ShopDetaiInfo().apply {
                b_id = conversation.toId.removePrefix(IMUserPrefix.MERCHANT.prefix)
                name = conversation.toName
                logo_url = conversation.toAvatar
                desc = conversation.lastMessage
                near_time = conversation.lastTime
                technician_num = conversation.unreadCount
            }
            MessageRecord(conversation, shop)
        }
    }
}
