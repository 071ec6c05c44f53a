package com.evtavo.thinkim.core.im.utils

import android.content.Context
import android.net.ConnectivityManager

/** Kind of the network the device is on. */
object NetUtils {
    enum class Types { NONE, WIFI, MOBILE, ETHERNET, OTHERS }

    @Suppress("DEPRECATION")
    fun getNetworkTypes(context: Context): Types {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return Types.NONE
        val info = manager.activeNetworkInfo
        if (info == null || !info.isConnected) return Types.NONE
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> Types.WIFI
            ConnectivityManager.TYPE_MOBILE -> Types.MOBILE
            ConnectivityManager.TYPE_ETHERNET -> Types.ETHERNET
            else -> Types.OTHERS
        }
    }
}
