/*
 * Sorts conversations newest first by comparing lastTime with the arguments swapped; any argument
 * that is not a ThinkConversation fails the cast.
 */
package com.evnodex.module.remote.fragment

import com.evtavo.thinkim.core.im.chat.ThinkConversation

/**
 * 对话列表通过最后时间排序
 */
class ConversationLastTimeComparator<T> : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        val cc1 = o1 as ThinkConversation
        val cc2 = o2 as ThinkConversation
        val result = compareValues(cc2.lastTime, cc1.lastTime)
        return result
    }
}
