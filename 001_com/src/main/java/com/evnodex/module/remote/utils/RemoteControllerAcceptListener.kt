/*
 * Handles status callbacks from the remote-control SDK when this device is the controlled side.
 * Status 1 stores the new session and address in SunFlowerSingleTon, passes them to
 * loginOkListener, starts background work, tells the chat peer and records the start time.
 * Statuses 5 and 6 only send chat messages. Status 4 reports the disconnect and sends duration
 * statistics.
 */
package com.evnodex.module.remote.utils

import com.blankj.utilcode.util.TimeUtils
import com.renvenix.x431.diag.R
import com.evnodex.utils.SunFlowerSingleTon
import com.brivatia.sunlogin.manager.ClientSdkManager
import com.evtavo.thinkbase.utils.AppUtils
import com.evtavo.thinkbase.utils.NToast
import kotlin.jvm.internal.Ref

class RemoteControllerAcceptListener(
    private val loginOkListener: (String, String) -> Unit,
    private val mToChatUserId:String,
    private val mStartRemoteControlTime:Ref.LongRef,
    private val disconnectListener: (String, String) -> Unit,
    private val helper: RemoteOrderHelp) : ClientSdkManager.IAcceptListener {

    /**
     * Stays empty until status 1 arrives, so a status 4 with no earlier status 1 passes an empty
     * session ID to disconnectListener.
     */
    private var mSessionID: String = ""

    override fun onStatusChanged(status: Int, subStatus: Int, detail: String?) {
        // Runs for every status, including unhandled ones, so statuses 1 and 4 each get the
        // current address. The session is created once at status 1 and reused at status 4.
        if (status == 1) mSessionID = ClientSdkManager.getInstance().createSession("desktop")
        val address = ClientSdkManager.getInstance().getAddress()
        when {
            status == 1 -> {
                SunFlowerSingleTon.getInstance().setConnectInfo(address, mSessionID)
                loginOkListener(mSessionID, address)
                SunFlowerSingleTon.getInstance().runTaskWithSystem() //作为被控端本身运行后台程序
                RemoteMessageHelp.sendTextMessage(mToChatUserId, AppUtils.getApp()!!.getString(R.string.im_remote_control_tip), true)
                NToast.longToast(AppUtils.getApp(), R.string.im_remote_control_tip)
                // The time is written into the caller's shared LongRef, so the caller and the
                // later status 4 branch both read the same start value.
                mStartRemoteControlTime.element = System.currentTimeMillis()
            }
            status == 5 ->{
                RemoteMessageHelp.sendTextMessage(mToChatUserId, AppUtils.getApp()!!.getString(R.string.remote_control_success), true)
            }
            status == 6 ->{
                RemoteMessageHelp.sendTextMessage(mToChatUserId, AppUtils.getApp()!!.getString(R.string.remote_control_disconnect), true)

            }
            status == 4 ->{
                disconnectListener(mSessionID, address)
                RemoteMessageHelp.sendTextMessage(mToChatUserId, AppUtils.getApp()!!.getString(R.string.im_conversation_finish_control), true)
                // Statistics are sent only once a start time has been recorded. Both times go from
                // milliseconds to whole seconds, so 12999 ms becomes 12.
                if (mStartRemoteControlTime.element>0){
                    helper.sendCallDurationStatistics("diagnose",mStartRemoteControlTime.element/1000,TimeUtils.getNowMills()/1000)
                }
            }
        }
    }
}
