/*
 * Room access to the merchant table: observed LiveData lists, blocking lookups, clearing, inserts
 * under several conflict strategies, and online-state updates by b_id.
 */
package com.evtavo.net.socket.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MerchantDao {
    @Query("select * from merchant")
    fun getAll(): LiveData<List<Merchant>>

    /**
     * The columns are named explicitly so each row maps onto MerchantInfo, which shares this
     * table. Only rows with onlineState 1 are returned, as a plain List.
     */
    @Query("select b_id, shopType, hxId, name, logo, onlineState, lat, lon, " +
            "repair_model, is_sign, extend_1, extend_2, extend_3, " +
            "extend_4 from merchant where onlineState=1")
    fun getAllOnlineRx(): List<MerchantInfo>

    @Query("select * from merchant where onlineState=1")
    fun getAllOnline(): LiveData<List<Merchant>>

    @Query("select * from merchant where b_id=:userId")
    fun getUserInfo(userId: String): List<Merchant>

    @Query("delete from merchant")
    fun clear()

    /**
     * This uses Room's default ABORT strategy, so inserting a b_id that already exists throws.
     */
    @Insert
    fun insertAllUser(vararg user: Merchant)

    /**
     * With FAIL, a duplicate b_id also throws.
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    fun insertUsers(vararg users: Merchant)

    /**
     * With REPLACE, an existing row with the same b_id is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUsers(users: List<Merchant>)


    /**
     * Returns the number of rows changed, which is 0 when no row has that b_id.
     */
    @Query("update merchant set onlineState =:online where b_id =:userId")
    fun updateUsers(online: Int,userId:Long): Int

}
