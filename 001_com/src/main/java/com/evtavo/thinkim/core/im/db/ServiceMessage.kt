package com.evtavo.thinkim.core.im.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.evtavo.thinkim.core.im.chat.SERVICE

/** A notice of the customer-service conversation (agent joined …), kept locally. */
@Entity
data class ServiceMessage(
    var conversationId: String,
    var content: String,
    var timestamp: Long,
    @PrimaryKey var localId: Long,
    var messageType: Int = SERVICE.value
)
