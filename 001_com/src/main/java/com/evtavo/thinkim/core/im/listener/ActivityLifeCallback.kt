/*
 * Counts started activities to tell foreground from background. When the count drops to zero it
 * sets isBackground and starts a 3 s timer that reconnects while the client is Canceled with a
 * user set. The next start reconnects at once if the client is Canceled or not logged in, and
 * resuming cancels the timer.
 */
package com.evtavo.thinkim.core.im.listener

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.elvishew.xlog.XLog
import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.service.Canceled
import com.evtavo.thinkim.core.im.service.IMService
import java.util.Timer
import java.util.TimerTask

class ActivityLifeCallback : Application.ActivityLifecycleCallbacks {

    /**
     * Started-but-not-stopped activities; e.g. A started (1), B started (2), A stopped (1): only
     * reaching 0 counts as background.
     */
    private var count = 0
    private val PeriedTime = 3000L//调度周期3s
    private var time = 0L//执行的时长
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    companion object{
        var isBackground = false
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // isBackground is still true from the last drop to zero, so this runs only on the first
        // start after going to background.
        if (isBackground){
            if (ThinkClient.instance.status == Canceled || !ThinkClient.instance.isLogin) {
                IMService.resetReConnectCount()
                ThinkClient.instance.reconnect()
                XLog.e("app onActivityStarted 重连 ${IMService.reConnectCount}")
            }
        }
        count++
        isBackground = false
        XLog.e("app onActivityStarted "+activity.javaClass.simpleName+" - $count")
    }

    override fun onActivityResumed(activity: Activity) {
        // This only cancels the timer; the timer and timerTask fields stay set until
        // onActivityDestroyed runs at count 0.
        timer?.cancel()
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        count--
        if (count == 0) {
            isBackground = true
            XLog.e("app 在后台"+activity.javaClass.simpleName+" - $count")

            time = 0L
            timer = Timer()
            timerTask = object: TimerTask(){
                override fun run() {
                    time += PeriedTime//更新执行的时长
                    checkStatus()
                }
            }
            // A delay of 0 runs checkStatus at once, then every PeriedTime ms on the timer's own
            // thread.
            timer?.schedule(timerTask, 0, PeriedTime)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        XLog.e("app onActivityDestroyed ${activity.javaClass.simpleName} - $count")
        if (count == 0){
            timer?.cancel()
            timerTask?.cancel()
            timer = null
            timerTask = null
            time = 0L
        }
    }

    private fun checkStatus(){
        if (ThinkClient.instance.status == Canceled && ThinkClient.instance.currentIMUser != null) {
            ThinkClient.instance.reconnect()
        }

    }
}
