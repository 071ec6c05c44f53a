/*
 * Application-scoped view model around the database from ThinkIMDatabase.getInstance. It exposes
 * the merchant and online DAOs, insert helpers for both tables, and a loader that passes itself
 * and the database to OfflineUserRequest. The UnPeekLiveData fields are public mutable vars.
 * getAllMeta swaps in a new metadatas object, so observers attached before that call stay on the
 * old one.
 */
package com.evtavo.net.socket

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.evtavo.net.bean.ErrorInfo
import com.evtavo.net.socket.db.Merchant
import com.evtavo.net.socket.db.MerchantDao
import com.evtavo.net.socket.db.OnlineDao
import com.evtavo.net.socket.db.OnlineInfo
import com.evtavo.net.socket.db.ThinkIMDatabase
import io.reactivex.Observable

class OfflineViewModel(application: Application) : AndroidViewModel(application) {

    var metadatas = UnPeekLiveData<List<Merchant>>()

    var online = UnPeekLiveData<Pair<Int,Int>>()

    var offline =UnPeekLiveData<Int>()

    var init = UnPeekLiveData<List<Merchant>>()

    var addMerchant = UnPeekLiveData<Boolean>()

    var dataBase: ThinkIMDatabase

    init {
        // Resolved once at construction, so every method below reuses the same database object.
        dataBase = ThinkIMDatabase.getInstance(application)
    }


    fun getUserDao(): MerchantDao {
        return dataBase.userDao()
    }

    fun getOnlineDao(): OnlineDao {
        return dataBase.OnlineDao()
    }

    fun getAllMeta() {
        // The cast requires getAllOnline to return an UnPeekLiveData; any other LiveData type
        // throws ClassCastException here.
        metadatas = dataBase.userDao().getAllOnline() as UnPeekLiveData<List<Merchant>>
    }


    fun insertMerchant(vararg users: Merchant) {
        dataBase.userDao().insertUsers(*users)
    }

    fun insertOnline(vararg onlineInfo: OnlineInfo) {
        dataBase.OnlineDao().insertOnline(*onlineInfo)
    }

    fun insertOlines(onlineInfo: List<OnlineInfo>) {
        dataBase.OnlineDao().insertOnlines(onlineInfo)
    }
    fun insertMerchant(merchants: List<Merchant>) {
        dataBase.userDao().insertUsers(merchants)
    }

    fun getUser(
        map: Map<String, String>,
        loadServer: Boolean
    ): Observable<ErrorInfo> {
        // Hands loadServer, this view model, the query map and the database to OfflineUserRequest
        // and returns its observable.
        return OfflineUserRequest(
            loadServer,
            this,
            map,
            dataBase
        ).asObservable()

    }


}
