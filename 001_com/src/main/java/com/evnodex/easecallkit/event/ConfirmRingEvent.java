package com.evnodex.easecallkit.event;

import com.evnodex.easecallkit.utils.EaseCallAction;

/**
 * The caller says whether the ringing callee still belongs to a live call (valid).
 */
public class ConfirmRingEvent extends BaseEvent {
    public boolean valid;

    public ConfirmRingEvent() {
        super(EaseCallAction.CALL_CONFIRM_RING);
    }
}
