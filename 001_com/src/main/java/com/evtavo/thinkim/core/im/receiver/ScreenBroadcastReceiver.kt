/*
 * Reacts to screen broadcasts: on screen-on it resets the reconnect counter, then sends a ping and
 * checks the connection through the chat manager. Screen-off and unlock are received but do
 * nothing.
 */
package com.evtavo.thinkim.core.im.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.base.AppHelper
import com.evtavo.thinkim.core.im.service.IMService

/**
 * 锁屏广播接收器
 *
 */
class ScreenBroadcastReceiver : BroadcastReceiver() {

    /**
     * Holds only the most recent action and is overwritten on each broadcast.
     */
    private var action: String? = null

    override fun onReceive(context: Context?, intent: Intent) {
        action = intent.action
        if (Intent.ACTION_SCREEN_ON == action) { // 开屏
            // Screen-on is ignored until AppHelper reports XLog as initialised.
            if (AppHelper.isXLogInited) {
                //恢复特殊情况重连策略的初始值
                IMService.resetReConnectCount()
                ThinkClient.instance.chatManager.sendPing()
                ThinkClient.instance.chatManager.checkConnect()
            }
        } else if (Intent.ACTION_SCREEN_OFF == action) { // 锁屏
        } else if (Intent.ACTION_USER_PRESENT == action) { // 解锁
        }
    }
}
