/*
 * Receives Firebase Cloud Messaging pushes and only logs each message's notification body and data
 * map at error level.
 */
package com.evtavo.thinkim.core.im.service

import com.elvishew.xlog.XLog
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // The notification is null for data-only messages, so the body is logged as null.
        val notification = message.notification
        XLog.e("firebase onMessageReceived${notification?.body}")
        XLog.e("firebase onMessageReceived${message.data}")
    }

    /**
     * The new token is only passed to the superclass and is not kept here.
     */
    override fun onNewToken(p0: String) {
        super.onNewToken(p0)
    }

}
