/*
 * Receives network up and down events from NetworkUtils and only logs them at error level,
 * touching no socket.
 */
package com.evtavo.net.socket

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils

class WebSocketClientNetworkListener : NetworkUtils.OnNetworkStatusChangedListener {

    override fun onDisconnected() {
        LogUtils.e("onDisconnected")
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        LogUtils.e("onConnected")
    }
}
