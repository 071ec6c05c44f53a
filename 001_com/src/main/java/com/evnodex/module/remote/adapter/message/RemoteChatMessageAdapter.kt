package com.evnodex.module.remote.adapter.message

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.evnodex.module.remote.adapter.message.provider.CarInfoProvider
import com.evnodex.module.remote.adapter.message.provider.DiagnoseFileProvider
import com.evnodex.module.remote.adapter.message.provider.DiagnoseFinishEvaluateProvider
import com.evnodex.module.remote.adapter.message.provider.DiagnoseFinishFeedbackProvider
import com.evnodex.module.remote.adapter.message.provider.DiagnoseOrderProvider
import com.evnodex.module.remote.adapter.message.provider.GrapOrderCancelProvider
import com.evnodex.module.remote.adapter.message.provider.GrapOrderChangeTimeProvider
import com.evnodex.module.remote.adapter.message.provider.GrapOrderProvider
import com.evnodex.module.remote.adapter.message.provider.GrapOrderRemindProvider
import com.evnodex.module.remote.adapter.message.provider.ImageProvider
import com.evnodex.module.remote.adapter.message.provider.NoneProvider
import com.evnodex.module.remote.adapter.message.provider.OrderGiveupProvider
import com.evnodex.module.remote.adapter.message.provider.TextProvider
import com.evnodex.module.remote.bean.message.ChatViewType
import com.evnodex.module.remote.bean.message.RemoteMessage

/**
 * Messages of a remote-assistance chat, one row kind per message kind. A row's view type carries
 * its direction (RemoteMessage.getViewType); the provider is found by the message kind alone, and a
 * kind without a row of its own gets the empty row.
 */
class RemoteChatMessageAdapter : BaseProviderMultiAdapter<RemoteMessage>() {

    init {
        addItemProvider(NoneProvider())
        addItemProvider(TextProvider())
        addItemProvider(ImageProvider())
        addItemProvider(CarInfoProvider())
        addItemProvider(DiagnoseFileProvider())
        addItemProvider(DiagnoseOrderProvider())
        addItemProvider(DiagnoseFinishFeedbackProvider())
        addItemProvider(DiagnoseFinishEvaluateProvider())
        addItemProvider(OrderGiveupProvider())
        addItemProvider(GrapOrderProvider())
        addItemProvider(GrapOrderCancelProvider())
        addItemProvider(GrapOrderChangeTimeProvider())
        addItemProvider(GrapOrderRemindProvider())
    }

    override fun getItemType(data: List<RemoteMessage>, position: Int): Int = data[position].getViewType()

    override fun getItemProvider(viewType: Int): BaseItemProvider<RemoteMessage>? {
        val messageType = viewType % ChatViewType.Direct.SEND.type
        return super.getItemProvider(messageType) ?: super.getItemProvider(ChatViewType.NONE.type)
    }
}
