package com.evnodex.module.remote.bean

/**
 * Pairs a shop count, kept as text, with a nullable shop list.
 */
class ShopListInfo(  var count: String?,
                     var list: List<ShopDetaiInfo>?) {

}
