/*
 * Keeps one process-wide object that turns incoming websocket JSON text into user presence
 * callbacks for registered listeners, and can send a request for all online shop users. The init
 * block registers one receive listener with ThinkWebSocketManage the first time instance is read.
 * Each message is parsed, routed by message_type, and passed to every listener in userListeners.
 * Nothing is cached, so a listener added later misses earlier messages. Any exception is caught
 * and printed, so a bad message is dropped without affecting later ones.
 */
package com.evtavo.thinkim.core.im.module.thinkuser

import com.google.gson.Gson
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.listener.WebSocketMessageReceiveListener
import com.evtavo.thinkim.core.im.manager.ThinkWebSocketManage
import com.evtavo.thinkim.core.im.module.thinkuser.bean.AllOnlineShopImMessage
import com.evtavo.thinkim.core.im.module.thinkuser.bean.UserStatus
import com.evtavo.thinkim.core.im.module.thinkuser.listener.ThinkUserListener

import org.json.JSONObject

class ThinkUserHelper private constructor() {
    companion object {
        /**
         * The SYNCHRONIZED lazy yields one instance even if threads race on first access, so the
         * websocket listener is registered only once.
         */
        private val instanceDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ThinkUserHelper() }

        val instance: ThinkUserHelper by instanceDelegate
    }

    /**
     * Listeners are called in the order they were added.
     */
    private val userListeners = mutableListOf<ThinkUserListener>()

    init {
        ThinkWebSocketManage.addWebSocketMessageReceiveListener(object : WebSocketMessageReceiveListener {
            override fun messageReceive(message: String) {
                try {
                    val jsonObject = JSONObject(message)
                    val messageType = jsonObject.optString("message_type")
                    // If data is absent, the first access to it below throws, and the catch drops
                    // the message.
                    val data = jsonObject.optJSONObject("data")
                    when (messageType) {
                        // 有用户上线或下线
                        "offline", "online" -> {
                            val userId = data.getString("user_id")
                            val statusFromJson = data.optString("status")
                            var status = if (statusFromJson == null) null else UserStatus.getForm(statusFromJson)
                            // A null status falls back to the message type; for example,
                            // message_type "online" with no usable status gives UserStatus.ONLINE.
                            if (status == null) {
                                status = when (messageType) {
                                    "online" -> UserStatus.ONLINE
                                    "offline" -> UserStatus.OFFLINE
                                    else -> {
                                        UserStatus.OFFLINE
                                    }
                                }
                            }
                            userListeners.forEach {
                                it.statusSwitch(userId, status)
                            }
                        }
                        // 用户被迫下线
                        "forcedOfflineX10", "forcedOffline" -> {
                            // Both message types trigger the same payload-free callback.
                            userListeners.forEach { it.forcedOffline() }
                        }
                        // 初始化所有用户状态
                        "online_info" -> {
                            // A later entry with the same id overwrites an earlier one, and each
                            // listener receives the whole map in a single initUserStatus call.
                            val userStatusMap = mutableMapOf<String, UserStatus>()
                            val jsonArray = data.getJSONArray("user_info")
                            for (index in 0 until jsonArray.length()) {
                                val id = jsonArray.getJSONObject(index).getString("id")
                                val status = jsonArray.getJSONObject(index).getString("status")
                                // getString throws when id or status is missing, so one bad entry
                                // discards the whole snapshot.
                                userStatusMap[id] = UserStatus.getForm(status)
                            }
                            userListeners.forEach { it.initUserStatus(userStatusMap) }
                        }
                        "customMessageToAll" -> {
                            val type = data.getString("type")
                            // Only "statusSwitch" is handled; any other type is ignored without
                            // error.
                            when (type) {
                                // 某一用户的状态变化的通知
                                "statusSwitch" -> {
                                    val userId = data.getString("user_id")
                                    val status = data.getString("status")
                                    // Unlike the online/offline path above, there is no fallback
                                    // to a default status here.
                                    userListeners.forEach { it.statusSwitch(userId, UserStatus.getForm(status)) }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * The contains check keeps duplicates (by equals) out, so each listener is called once per
     * message.
     */
    fun addUserListener(listener: ThinkUserListener) {
        if (!userListeners.contains(listener))
            userListeners.add(listener)
    }

    fun removeUserListener(listener: ThinkUserListener) {
        if (userListeners.contains(listener))
            userListeners.remove(listener)
    }

    fun sendGetAllOnlineShopImEvent() {
        val chatManager = ThinkClient.instance.chatManager
        // A new AllOnlineShopImMessage is serialized with Gson on every call and sent as raw JSON
        // text.
        val message = Gson().toJson(AllOnlineShopImMessage())
        chatManager.sendWebSocketMessage(message)
    }

}
