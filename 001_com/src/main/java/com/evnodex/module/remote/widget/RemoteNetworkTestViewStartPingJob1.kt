package com.evnodex.module.remote.widget

internal fun RemoteNetworkTestView.startPingJob1() {
    // Pings a fixed public host for each scheduled run.
    ping("www.baidu.com")
}
