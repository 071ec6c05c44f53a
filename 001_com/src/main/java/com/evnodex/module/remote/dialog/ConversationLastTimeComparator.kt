/*
 * Sorts conversations newest first by lastTime.
 */
package com.evnodex.module.remote.dialog

import com.evtavo.thinkim.core.im.chat.ThinkConversation
import java.util.Comparator

class ConversationLastTimeComparator() :Comparator<ThinkConversation>{
    override fun compare(o1: ThinkConversation?, o2: ThinkConversation?): Int {
        // Passing o2 before o1 reverses the natural order, so lastTime 5 sorts before 3; a null
        // argument throws.
        return compareValues(o2!!.lastTime, o1!!.lastTime)
    }
}
