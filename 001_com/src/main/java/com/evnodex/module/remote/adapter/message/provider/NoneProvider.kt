/*
 * Binds chat messages of unsupported type to a fixed placeholder layout, given through both
 * layoutId and getProviderLayoutId.
 */
package com.evnodex.module.remote.adapter.message.provider

import com.renvenix.x431.diag.R
import com.evnodex.module.remote.bean.message.ChatViewType

/**
 * 不支持类型相关
 *
 */
class NoneProvider : BaseMessageProvider(ChatViewType.NONE.type) {
    override val layoutId: Int
        get() = R.layout.item_message_none

    override fun getProviderLayoutId(): Int = R.layout.item_message_none
}
