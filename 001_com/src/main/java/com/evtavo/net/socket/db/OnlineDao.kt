/*
 * Room access to the online table: an observed list of every row, lookup and delete by on_id,
 * clearing, and inserts.
 */
package com.evtavo.net.socket.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface OnlineDao {
    @Query("select * from online")
    fun getAll(): LiveData<List<OnlineInfo>>

    @Query("select * from online where on_id=:userId")
    fun getUserInfo(userId: String): List<OnlineInfo>

    @Query("delete from online")
    fun clear()

    @Query("delete from online where on_id=:bId")
    fun delectById(bId: Long)

    /**
     * The default strategy aborts on a duplicate on_id, whereas insertOnlines replaces the row.
     */
    @Insert
    fun insertOnline(vararg users: OnlineInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOnlines(users: List<OnlineInfo>)
}
