/*
 * Room entity for the merchant table. Each row is keyed by a b_id that the caller supplies rather
 * than Room generating it, and onlineState defaults to 0.
 */
package com.evtavo.net.socket.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "merchant")
data class Merchant(
    @PrimaryKey(autoGenerate = false) val b_id: Long?,
    val shopType: String?,
    val hxId: String?,
    val name: String?,
    val logo: String?,
    val onlineState: Int = 0,
    val lat: String?,
    val lon: String?,
    val repair_model: String?,
    val is_sign: Int?,
    val extend_1: String?,
    val extend_2: String?,
    val extend_3: String?,
    val extend_4: String?
)
