package com.evnodex.easecallkit.event;

import com.evnodex.easecallkit.utils.EaseCallAction;

/**
 * The callee's phone is ringing.
 */
public class AlertEvent extends BaseEvent {

    public AlertEvent() {
        super(EaseCallAction.CALL_ALERT);
    }
}
