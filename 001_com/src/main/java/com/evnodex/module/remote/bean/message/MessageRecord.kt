/*
 * Holds one chat conversation together with its shop details, with both fields set from the
 * constructor and left open to reassignment.
 */
package com.evnodex.module.remote.bean.message

import com.evnodex.module.remote.bean.ShopDetaiInfo
import com.evtavo.thinkim.core.im.chat.ThinkConversation

class MessageRecord(conversation: ThinkConversation,shopDetaiInfo: ShopDetaiInfo) {
    var conversation : ThinkConversation
    var shopDetaiInfo : ShopDetaiInfo

    init{
        this.conversation = conversation
        this.shopDetaiInfo = shopDetaiInfo
    }

}
