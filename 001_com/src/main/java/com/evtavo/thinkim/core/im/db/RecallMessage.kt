/*
 * Stores one recalled message per logId, and by default tags each row with RECALL.value as its
 * messageType.
 */
package com.evtavo.thinkim.core.im.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evtavo.thinkim.core.im.chat.RECALL

@Entity
data class RecallMessage(
    val conversationId:String,
    @PrimaryKey(autoGenerate = false)
    val logId:Long,
    var content:String,
    var timestamp:Long,
    var localId:Long,
    val messageType:Int = RECALL.value
) {
}
