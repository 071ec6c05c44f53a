/*
 * Room row for the online table, keyed by a caller-supplied on_id; onlineState defaults to 0.
 */
package com.evtavo.net.socket.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "online")
data class OnlineInfo(
    @PrimaryKey(autoGenerate = false) val on_id: Long?,
    val onlineState: Int = 0,
)
