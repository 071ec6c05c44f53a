/*
 * Stores one chat message per row, keyed by a caller-supplied logId that the DAO also uses to
 * order and page history. isRead is stored as an integer.
 */
package com.evtavo.thinkim.core.im.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class MessageHistory(
        val conversationId:String,
        @PrimaryKey(autoGenerate = false)
        val logId:Long,
        var dialog_id:Int = 0,
        var isSender:Boolean,
        var content:String,
        var timestamp:Long,
        var isRead:Boolean,
        var body:ByteArray,
        var localId:Long,
        var status:Int,
        var type:Int,
        var localFilePath:String,
){
    
}
