/*
 * An RxJava Action that, when run, initialises SunFlowerSingleTon with the app and installs a
 * RemoteControllerAcceptListener built from this action's own arguments.
 */
package com.evnodex.module.remote.utils

import com.evnodex.utils.SunFlowerSingleTon
import com.evtavo.thinkbase.utils.AppUtils
import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

class RemoteControllerStartAction(
    private val loginOkListener: (String, String) -> Unit,
    private val mToChatUserId:String,
    private val mStartRemoteControlTime:Ref.LongRef,
    private val disconnectListener: (String, String) -> Unit,
    private val helper: RemoteOrderHelp) : Action {

    override fun run() {
        SunFlowerSingleTon.getInstance().init(AppUtils.getApp())
        // Each run installs a new listener whose session ID starts empty.
        SunFlowerSingleTon.getInstance().setAcceptListener(RemoteControllerAcceptListener(loginOkListener,mToChatUserId,mStartRemoteControlTime,disconnectListener,helper))
    }

}
