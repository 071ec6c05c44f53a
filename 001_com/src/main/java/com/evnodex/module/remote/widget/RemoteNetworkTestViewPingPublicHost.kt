/*
 * Pings a fixed public host name through the view's ping method.
 */
package com.evnodex.module.remote.widget

internal fun RemoteNetworkTestView.pingPublicHost() {
    ping("www.baidu.com")
}
