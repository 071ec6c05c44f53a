package com.evnodex.module.remote.utils

import com.evnodex.module.remote.DataResposity.RemoteBaseModel
import com.evnodex.module.remote.bean.ShopDetaiInfo
import com.evnodex.module.remote.listener.ShopStateChangeListener
import com.evtavo.thinkbase.app.BaseApplication
import java.util.concurrent.CopyOnWriteArrayList

object ShopManage {
    /** Online state the socket stores for a shop that went offline. */
    private const val OFFLINE = 3

    private val listeners = CopyOnWriteArrayList<ShopStateChangeListener>()
    private var shops: MutableList<ShopDetaiInfo> = mutableListOf()
    private var initialized = false

    fun sortShopList(shopList: List<ShopDetaiInfo>):List<ShopDetaiInfo>{
        // Stable sort: shops with equal online_status keep their input order.
        return shopList.sortedByDescending { it.online_status }
    }

    /**
     * Follows the shops' online and offline news from the socket; the shop list is updated and
     * handed to the listeners again.
     */
    fun init() {
        if (initialized) return
        initialized = true
        val offlineViewModel = BaseApplication.getInstance().offlineViewModel
        offlineViewModel.online.observeForever { updateState(it.first, it.second) }
        offlineViewModel.offline.observeForever { updateState(it, OFFLINE) }
    }

    fun addShopStateChangeListener(listener: ShopStateChangeListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeShopStateChangeListener(listener: ShopStateChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Loads every shop; the listeners get the list (online ones first), or the last one when the
     * request fails.
     */
    fun getAllShopData() {
        RemoteBaseModel().getShopList(emptyMap()).subscribe({ info ->
            shops = sortShopList(info.list ?: emptyList()).toMutableList()
            notifyListeners()
        }, { notifyListeners() })
    }

    private fun updateState(userId: Int, status: Int) {
        val id = userId.toString()
        var changed = false
        shops.filter { it.user_id == id || it.b_id == id }.forEach {
            it.online_status = status
            changed = true
        }
        if (changed) {
            shops = sortShopList(shops).toMutableList()
            notifyListeners()
        }
    }

    private fun notifyListeners() {
        listeners.forEach { it.onlineStateChange(shops) }
    }
}
