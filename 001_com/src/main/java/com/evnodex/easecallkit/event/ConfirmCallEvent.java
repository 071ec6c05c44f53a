package com.evnodex.easecallkit.event;

import com.evnodex.easecallkit.utils.EaseCallAction;

/**
 * The caller confirms which callee device answered, and with what result.
 */
public class ConfirmCallEvent extends BaseEvent {
    public String result;

    public ConfirmCallEvent() {
        super(EaseCallAction.CALL_CONFIRM_CALLEE);
    }
}
