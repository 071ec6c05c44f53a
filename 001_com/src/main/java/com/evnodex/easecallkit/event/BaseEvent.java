package com.evnodex.easecallkit.event;

import com.evnodex.easecallkit.utils.EaseCallAction;

/**
 * One signalling step of a call, as the kit posts it on EaseLiveDataBus and sends it as a command:
 * which step, the devices of both sides, the call and the peer.
 */
public class BaseEvent {
    public EaseCallAction callAction;
    public String callerDevId;
    public String calleeDevId;
    public String callId;
    public String userId;

    public BaseEvent(EaseCallAction callAction) {
        this.callAction = callAction;
    }
}
