package com.evnodex.module.diagnose.agora;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 事件回调
 */
public abstract class EngineEventListener extends IRtcEngineEventHandler {

}
