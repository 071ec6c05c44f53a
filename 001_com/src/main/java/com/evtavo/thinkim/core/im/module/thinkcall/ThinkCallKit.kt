/*
 * Holds process-wide call state in a lazily created singleton: call state, type, ids, device ids,
 * channel and the copied kit configuration. init runs once per process after it succeeds, only in
 * the main process. It copies the configuration, creates the notifier and registers
 * ThinkCallManager as a chat listener. Other classes read and write these fields directly, and
 * callSpaceTime works out how long to wait after the last call ended.
 */
package com.evtavo.thinkim.core.im.module.thinkcall

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils
import android.util.Log

import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.listener.ThinkMessageListener
import com.evtavo.thinkim.core.im.module.thinkcall.bean.ThinkCallInfo
import com.evtavo.thinkim.core.im.module.thinkcall.bean.ThinkCallKitConfig
import com.evtavo.thinkim.core.im.module.thinkcall.listener.ThinkCallListener
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallState
import com.evtavo.thinkim.core.im.module.thinkcall.utils.ThinkCallType
import com.evtavo.thinkim.core.im.notify.ThinkNotifier

import org.json.JSONObject
import kotlin.math.abs

class ThinkCallKit private constructor() {

    /**
     * This starts at 0, so before any call has ended callSpaceTime returns 0.
     */
    private var lastCallDestroyTime: Long = 0

    fun setLastCallDestroyTime(lastCallDestroyTime: Long) {
        this.lastCallDestroyTime = lastCallDestroyTime
    }

    var callState: ThinkCallState = ThinkCallState.CALL_IDLE
        set(value) {
            field = value
        }

    var callType: ThinkCallType = ThinkCallType.SINGLE_VIDEO_CALL
        set(value) {
            field = value
        }

    var callID: String? = null
        set(value) {
            field = value
        }

    var clallee_devId: String?=null
        private set

    fun setCalleeDevId(calleeDevId: String) {
        clallee_devId = calleeDevId
    }

    var deviceId = "android_"
        set(value) {
            field = value
        }

    // Remaining wait (ms) until 5 seconds have passed since the last call ended, or 0
    val callSpaceTime: Long
        get() {
            // For example, if the last call ended at 10000 and it is now 12000, the result is
            // 12000-10000-5000 = -3000, which becomes 3000 ms to wait; at 16000 the result is
            // 1000, which becomes 0.
            var time = System.currentTimeMillis() - lastCallDestroyTime - 5000
            if (time < 0) time = abs(time)
            else time = 0
            return time
        }
    private val callInfo : ThinkCallInfo = ThinkCallInfo()
    val callInfoMap: MutableMap<String, ThinkCallInfo?> = mutableMapOf()

    companion object {
        private const val TAG = "ThinkCall"
        val instance: ThinkCallKit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ThinkCallKit()
        }
        var isComingCall: Boolean = true
    }

    var callKitConfig : ThinkCallKitConfig? = null
        private set
    var inviteExt : JSONObject?=null
    var channelName : String ?= null
        set(value) {
            field = value
        }
    var fromUserId : String?=null
        set(value) {
            field = value
        }
    lateinit var context: Context
    private var callListener: ThinkCallListener? = null
    var notifier: ThinkNotifier? = null
        private set
    private var callKitInit = false
    private var messageListener : ThinkMessageListener?=null

    @Synchronized
    fun init(context: Context, config: ThinkCallKitConfig): Boolean {
        // Once a call has succeeded, later calls return true and ignore the new context and
        // config, because callKitInit is never reset.
        if (callKitInit) return true
        // Removing ThinkCallManager before it is added again keeps it from being registered twice
        // if an earlier attempt got as far as adding it.
        removeMessageListener()
        // context is set before the process check, so it is initialised even when init returns
        // false; callKitInit stays false in that case, so a later call tries again.
        this.context = context
        if (!isMainProcess(context)) {
            Log.e(TAG, "enter the service process!")
            return false
        }

        // Fields are copied into a new config object, so later reassignments of fields on the
        // caller's config are not seen here; userInfoMap is shared by reference.
        this.callKitConfig = ThinkCallKitConfig()
        this.callKitConfig?.agoraAppId = config.agoraAppId
        this.callKitConfig?.userInfoMap = config.userInfoMap
        this.callKitConfig?.defaultHeadImage = config.defaultHeadImage
        this.callKitConfig?.callTimeOut = config.callTimeOut
        this.callKitConfig?.ringFile = config.ringFile
        this.callKitConfig?.isEnableRTCToken = config.isEnableRTCToken
        initNotifier()
        addThinkMessageListener()

        callKitInit = true
        return true
    }

    private fun initNotifier() {
        notifier = ThinkNotifier(context)
    }

    private fun addThinkMessageListener() {
        ThinkClient.instance.addChatListener(ThinkCallManager.instance)
    }

    private fun removeMessageListener() {
        ThinkClient.instance.removeChatListener(ThinkCallManager.instance)
    }

    private fun isMainProcess(context: Context): Boolean {
        val pid = Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Looks for the entry with this process's pid and compares its process name with the
        // package name, which is the name of the default main process.
        activityManager.runningAppProcesses?.forEach {
            if (it.pid == pid) {
                return TextUtils.equals(context.applicationInfo.packageName, it.processName)
            }
        }
        // Returns false when the process list is null or has no entry for this pid, so init then
        // refuses to set up.
        return false
    }

    val isCalling: Boolean
        get() {
            // Any state other than CALL_IDLE counts as calling, including the outgoing state set
            // when an invite is sent.
            return callState != ThinkCallState.CALL_IDLE
        }
}
