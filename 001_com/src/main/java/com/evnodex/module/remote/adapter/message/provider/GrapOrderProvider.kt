/*
 * Registers GrapOrderBaseProvider's behaviour, unchanged, for the GRAB_ORDER chat view type.
 */
package com.evnodex.module.remote.adapter.message.provider

import com.evnodex.module.remote.bean.message.ChatViewType

class GrapOrderProvider : GrapOrderBaseProvider(ChatViewType.CUSTOM.GRAB_ORDER.type)
