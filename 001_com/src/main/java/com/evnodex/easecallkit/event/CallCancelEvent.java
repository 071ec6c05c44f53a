package com.evnodex.easecallkit.event;

import com.evnodex.easecallkit.utils.EaseCallAction;

/**
 * The call is called off: by the user (cancel) or because nobody answered (remoteTimeout).
 */
public class CallCancelEvent extends BaseEvent {
    public boolean cancel = true;
    public boolean remoteTimeout;

    public CallCancelEvent() {
        super(EaseCallAction.CALL_CANCEL);
    }
}
