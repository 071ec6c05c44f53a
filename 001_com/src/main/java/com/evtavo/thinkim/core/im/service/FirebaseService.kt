package com.evtavo.thinkim.core.im.service

import com.elvishew.xlog.XLog
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tencent.matrix.trace.core.AppMethodBeat

class FirebaseService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        AppMethodBeat.i(36003)
        super.onMessageReceived(message)
        // Data-only messages carry no notification, hence the safe call on its body.
        val notification = message.notification
        XLog.e("firebase onMessageReceived${notification?.body}")
        XLog.e("firebase onMessageReceived${message.data}")
        AppMethodBeat.o(36003)
    }

    /**
     * The new token is only passed to super; nothing here stores or sends it.
     */
    override fun onNewToken(p0: String) {
        AppMethodBeat.i(36004)
        super.onNewToken(p0)
        AppMethodBeat.o(36004)
    }

}
