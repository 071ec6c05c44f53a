/*
 * Declares what a call screen asks of its host activity: building the RTC engine around an event
 * handler, controlling the ringtone, backgrounding the task, sending chat messages and ending the
 * call.
 */
package com.evnodex.module.diagnose.agora;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public interface ImCallToActivityCallBack {

    RtcEngine initRtcEngine(IRtcEngineEventHandler iRtcEngineEventHandler) throws Exception;

    void moveActivityTaskToBack();

    void sendImMessage(String reason,int remoteUid);

    void stopRinging();

    void startRinging();

    void imCallFinish(long timeMillis);

    void refrshImMessage();

    void showShopDetailCallback();

    void ancelFinish();

}
