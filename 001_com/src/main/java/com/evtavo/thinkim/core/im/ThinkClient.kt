package com.evtavo.thinkim.core.im

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.elvishew.xlog.XLog
import com.evtavo.thinkim.core.im.base.AppHelper
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import com.evtavo.thinkim.core.im.chat.ThinkOptions
import com.evtavo.thinkim.core.im.chat.ThinkRawMessage
import com.evtavo.thinkim.core.im.helper.DBHelper
import com.evtavo.thinkim.core.im.listener.LoginCallback
import com.evtavo.thinkim.core.im.listener.ThinkMessageListener
import com.evtavo.thinkim.core.im.manager.ThinkChatManager
import com.evtavo.thinkim.core.im.manager.ThinkListenerManager
import com.evtavo.thinkim.core.im.service.Closed
import com.evtavo.thinkim.core.im.service.ConnectStatus
import com.evtavo.thinkim.core.im.service.IMService
import com.evtavo.thinkim.core.im.service.runningService
import com.evtavo.thinkim.core.im.utils.MMKVUtils

/**
 * Entry of the in-house IM: the signed-in chat user, the connection to the IM server (the bound
 * [IMService]) and the chat manager. login() binds the service, which opens the WebSocket; the
 * server's "init_success" answer completes the login.
 */
class ThinkClient private constructor() {

    var options: ThinkOptions = ThinkOptions()
    var status: ConnectStatus = Closed
    var isLogin: Boolean = false

    /** Set by the "init_success" answer (same flag as [isLogin]). */
    var login: Boolean
        @JvmName("loginValue") get() = isLogin
        @JvmName("loginValue") set(value) {
            isLogin = value
        }

    @get:JvmName("currentIMUserValue")
    var currentIMUser: ThinkIMUser? = null
        get() {
            if (field == null) {
                field = try {
                    MMKVUtils.getImUser()
                } catch (e: Throwable) {
                    null
                }
            }
            return field
        }

    /** The chat user id of the signed-in user ("" when nobody is signed in). */
    @get:JvmName("currentUserValue")
    val currentUser: String
        get() = currentIMUser?.uid ?: ""

    @get:JvmName("chatManagerValue")
    val chatManager: ThinkChatManager by lazy { ThinkChatManager(this) }

    var settingsProvider: SettingsProvider = object : SettingsProvider {}
    var notificationListener: NotificationListener? = null

    internal var binder: IMService.IMBinder? = null
    private var connection: ServiceConnection? = null

    /** Which notifications may ring, vibrate or show; all are allowed unless the app says otherwise. */
    interface SettingsProvider {
        fun isMsgNotifyAllowed(message: ThinkRawMessage?): Boolean = true
        fun isMsgSoundAllowed(message: ThinkRawMessage?): Boolean = true
        fun isMsgVibrateAllowed(message: ThinkRawMessage?): Boolean = true
    }

    /** The screen a tap on a message notification opens. */
    interface NotificationListener {
        fun onNotificationClick(message: ThinkRawMessage): Intent?
    }

    fun init(application: Application, options: ThinkOptions = ThinkOptions()): ThinkClient {
        this.options = options
        AppHelper.init(application)
        return this
    }

    fun getChatManager(): ThinkChatManager = chatManager

    fun getCurrentIMUser(): ThinkIMUser? = currentIMUser

    fun getCurrentUser(): String = currentUser

    /** Signs [uid] in: keeps the user, then connects; [callback] hears the server's answer. */
    fun login(uid: String, name: String?, avatar: String?, callback: LoginCallback?) {
        val user = ThinkIMUser(options.getUserPrefix().prefix + uid, name ?: "", avatar ?: "")
        currentIMUser = user
        try {
            MMKVUtils.saveCurrentUser(user)
        } catch (e: Throwable) {
            XLog.e("save im user $e")
        }
        DBHelper.tryAddUser(user)
        chatManager.loginCallBack = callback
        IMService.resetReConnectCount()
        val binder = binder
        if (binder != null) {
            binder.connect()
            return
        }
        val context: Context = AppHelper.instance
        connection?.let {
            try {
                context.unbindService(it)
            } catch (e: IllegalArgumentException) {
                XLog.e("unbind im service $e")
            }
        }
        connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                this@ThinkClient.binder = service as? IMService.IMBinder
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                this@ThinkClient.binder = null
            }
        }
        context.bindService(Intent(context, IMService::class.java), connection!!, Context.BIND_AUTO_CREATE)
    }

    /** Signs out: closes the connection and forgets the user. */
    fun logout() {
        binder?.stopPing()
        connection?.let {
            try {
                AppHelper.instance.unbindService(it)
            } catch (e: IllegalArgumentException) {
                XLog.e("unbind im service $e")
            }
        }
        connection = null
        binder = null
        isLogin = false
        currentIMUser = null
        try {
            MMKVUtils.clearUser()
        } catch (e: Throwable) {
            XLog.e("clear im user $e")
        }
    }

    fun reconnect() {
        binder?.reConnect()
    }

    /** Sends one frame over the open connection; false when there is none. */
    internal fun send(text: String): Boolean {
        val service = runningService ?: return false
        service.send(text)
        return true
    }

    fun addChatListener(listener: ThinkMessageListener) {
        ThinkListenerManager.instance.addMessageListener(listener)
    }

    fun removeChatListener(listener: ThinkMessageListener) {
        ThinkListenerManager.instance.removeMessageListener(listener)
    }

    /** Unread messages over all conversations of the signed-in user. */
    fun getUnreadMessageCount(): Int {
        return DBHelper.getAllConversations()?.sumOf { it.unreadCount } ?: 0
    }

    companion object {
        private val holder: ThinkClient by lazy { ThinkClient() }

        /** Server time minus local time, in milliseconds. */
        @get:JvmName("offsetTimeValue")
        var offsetTime: Long = 0

        @JvmStatic
        fun getOffsetTime(): Long = offsetTime

        @get:JvmName("instanceValue")
        val instance: ThinkClient
            get() = holder

        @JvmStatic
        fun getInstance(): ThinkClient = holder
    }
}
