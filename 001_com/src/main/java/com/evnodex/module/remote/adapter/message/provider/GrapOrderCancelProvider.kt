/*
 * Renders grab-order cancel messages through the base provider's cancel branch.
 */
package com.evnodex.module.remote.adapter.message.provider

import com.evnodex.module.remote.bean.message.ChatViewType

class GrapOrderCancelProvider : GrapOrderBaseProvider(ChatViewType.CUSTOM.GRAB_ORDER_CANCEL.type) {

}
