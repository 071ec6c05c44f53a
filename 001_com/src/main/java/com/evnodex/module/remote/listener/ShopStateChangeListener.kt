package com.evnodex.module.remote.listener

import com.evnodex.module.remote.bean.ShopDetaiInfo

/**
 * Receives a list of shops whenever merchant online state changes.
 */
interface ShopStateChangeListener {

    /**
     * Online state change 更改商家在线状态
     *
     * @param shopList MutableList<ShopDetaiInfo>
     */
    fun onlineStateChange(shopList: MutableList<ShopDetaiInfo>)
}
