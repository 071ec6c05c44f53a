package com.evtavo.thinkim.core.im.service

import com.elvishew.xlog.XLog
import com.evtavo.thinkim.core.im.ThinkClient
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * Connection set-up of [IMService]. The address is the options' WebSocket URL; the system property
 * "thinkim.ws.url" (or the setting of the same name) points it at another server, e.g. the relay
 * on this machine.
 */
internal val imServiceOkHttpClient: OkHttpClient
    get() = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.SECONDS)
        .build()

internal val imServiceRequest: Request
    get() = Request.Builder().url(wsUrl()).build()

internal fun wsUrl(): String =
    System.getProperty("thinkim.ws.url") ?: ThinkClient.instance.options.getWssUrl()

/** The service whose socket is open (the one that started pinging); frames are sent through it. */
@Volatile
internal var runningService: IMService? = null

/** Every tick sends a ping frame, so the server keeps the connection. */
internal fun startPingTask(service: IMService): TimerTask {
    runningService = service
    return object : TimerTask() {
        override fun run() {
            if (ThinkClient.instance.isLogin) {
                XLog.d("im ping")
                ThinkClient.instance.chatManager.sendPing()
            }
        }
    }
}
