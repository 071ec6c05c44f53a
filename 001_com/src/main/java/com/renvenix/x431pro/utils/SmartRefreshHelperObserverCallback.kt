/*
 * Wraps a lambda as SmartRefreshHelper.ObserverCallback and passes the data list, which may be
 * null, and its mode through without change.
 */
package com.renvenix.x431pro.utils

class SmartRefreshHelperObserverCallback (private val callback: (List<Any>?, SmartRefreshHelper.Mode) -> Unit) :
    SmartRefreshHelper.ObserverCallback<List<Any>?> {
    override fun onCallback(datas: List<Any>?, mode: SmartRefreshHelper.Mode) {
        callback(datas, mode)
    }
}
