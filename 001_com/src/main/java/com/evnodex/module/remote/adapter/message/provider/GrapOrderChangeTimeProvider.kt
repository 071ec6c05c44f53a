/*
 * Registers GrapOrderBaseProvider's behaviour, unchanged, for the GRAB_ORDER_CHANGE_TIME chat view
 * type.
 */
package com.evnodex.module.remote.adapter.message.provider

import com.evnodex.module.remote.bean.message.ChatViewType

class GrapOrderChangeTimeProvider : GrapOrderBaseProvider(ChatViewType.CUSTOM.GRAB_ORDER_CHANGE_TIME.type)
