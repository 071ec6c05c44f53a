package com.evnodex.module.remote.widget

import com.tencent.matrix.trace.core.AppMethodBeat

internal fun RemoteNetworkTestView.startPingJob1() {
    AppMethodBeat.i(103063)
    // Pings a fixed public host for each scheduled run.
    ping("www.baidu.com")
    AppMethodBeat.o(103063)
}
