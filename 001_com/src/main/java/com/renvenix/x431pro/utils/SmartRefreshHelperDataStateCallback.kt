/*
 * Adapts a Kotlin lambda to SmartRefreshHelper.DataStateCallback and passes each hasData flag to
 * it unchanged.
 */
package com.renvenix.x431pro.utils

class SmartRefreshHelperDataStateCallback(private val callback: (Boolean) -> Unit) :
    SmartRefreshHelper.DataStateCallback {

    override fun onCallback(hasData: Boolean) {
        callback(hasData)
    }
}
