package com.evnodex.easecallkit.event;

import com.evnodex.easecallkit.base.EaseCallType;
import com.evnodex.easecallkit.utils.EaseCallAction;

/**
 * The peer invites to a call of the given type on a channel.
 */
public class InviteEvent extends BaseEvent {
    public EaseCallType type;
    public String channelName;

    public InviteEvent() {
        super(EaseCallAction.CALL_INVITE);
    }
}
