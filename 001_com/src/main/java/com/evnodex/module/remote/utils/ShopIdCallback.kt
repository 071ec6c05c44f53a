/*
 * Adapts a string listener to binding-info callbacks by passing on b_id as text.
 */
package com.evnodex.module.remote.utils

import com.evtavo.thinkbase.bean.ImUserBindingInfo

class ShopIdCallback (private val listener: (String) -> Unit) : ((ImUserBindingInfo) -> Unit) {
    override fun invoke(shopId: ImUserBindingInfo) {
        listener(shopId?.b_id.toString())
    }

}
