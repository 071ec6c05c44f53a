package com.evtavo.thinkim.core.im.utils

import com.elvishew.xlog.XLog
import com.tencent.mmkv.MMKV
import com.evtavo.thinkim.core.im.bean.ThinkIMService
import com.evtavo.thinkim.core.im.bean.ThinkIMUser

/**
* Package:       com.evtavo.thinkim.core.im.utils
* ClassName:     MMKVUtils
* Description:   MMKV
*/
object MMKVUtils {
    /**
     * 获取当前客服对话
     */
    fun getImService(): ThinkIMService? {
        // The !! throws if defaultMMKV returns null, so MMKV must be initialized first.
        return MMKV.defaultMMKV()!!.decodeParcelable("service_conversation", ThinkIMService::class.java)
    }
    /**
     * 获取当前用户
     */
    fun getImUser(): ThinkIMUser? {
        return MMKV.defaultMMKV()!!.decodeParcelable("current_user", ThinkIMUser::class.java)
    }
    /**
     * 获取临时用户
     */
    fun getImTempUser(): ThinkIMUser? {
        return MMKV.defaultMMKV()!!.decodeParcelable("current_temp_user", ThinkIMUser::class.java)
    }
    /**
     * 保存当前用户
     */
    fun saveCurrentUser(imUser: ThinkIMUser) {
        XLog.e("设置current im user")
        MMKV.defaultMMKV()!!.encode("current_user", imUser)
    }
    /**
     * 设置临时用户
     */
    fun setTempUser(imUser: ThinkIMUser) {
        XLog.e("设置current im 临时user")
        MMKV.defaultMMKV()!!.encode("current_temp_user", imUser)
    }
    fun saveService(imService: ThinkIMService){
        MMKV.defaultMMKV()!!.encode("service_conversation", imService)
    }
    fun clearService(){
        MMKV.defaultMMKV()!!.removeValueForKey("service_conversation")
    }
    /**
     * Only the current user is removed; the temp user and init key stay.
     */
    fun clearUser() {
        MMKV.defaultMMKV()!!.removeValueForKey("current_user")
    }
    fun getInitKey(): String {
        // The key is created on first use from the current milliseconds and stored, so it stays
        // the same until clearInitKey.
        return MMKV.defaultMMKV()!!
            .decodeString("user_init_key").let { key ->
                if (key.isNullOrEmpty()) {
                    (System.currentTimeMillis().toString()).also { MMKV.defaultMMKV()!!.encode("user_init_key", it) }
                } else {
                    key
                }
            }
    }
    fun clearInitKey(){
        // The next getInitKey call generates a new key.
        MMKV.defaultMMKV()!!.removeValueForKey("user_init_key")
    }
}
