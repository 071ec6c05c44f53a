package com.evnodex.module.remote.utils

import com.evnodex.module.remote.bean.ShopDetaiInfo

object ShopManage {
    fun sortShopList(shopList: List<ShopDetaiInfo>):List<ShopDetaiInfo>{
        // Stable sort: shops with equal online_status keep their input order.
        return shopList.sortedByDescending { it.online_status }
    }
}
