package com.evnodex.easecallkit.event;

import com.evnodex.easecallkit.utils.EaseCallAction;

/**
 * The callee's answer (EaseMsgUtils.CALL_ANSWER_*), and whether it takes a video call as voice only.
 */
public class AnswerEvent extends BaseEvent {
    public String result;
    public boolean transVoice;

    public AnswerEvent() {
        super(EaseCallAction.CALL_ANSWER);
    }
}
