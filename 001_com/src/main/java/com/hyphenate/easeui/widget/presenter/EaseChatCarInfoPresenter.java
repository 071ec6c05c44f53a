package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowCarInfo;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Presenter for car info messages. It builds an EaseChatRowCarInfo row and keeps the base
 * bubble-click behaviour.
 */
public class EaseChatCarInfoPresenter extends EaseChatRowPresenter {
    private static final String TAG = "EaseChatCarInfoPresenter";

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        // The i and o trace calls share one id. o sits before the return so both calls run on
        // every normal exit.
        AppMethodBeat.i(154912);
        EaseChatRowCarInfo carInfo = new EaseChatRowCarInfo(cxt, message, position, adapter);
        AppMethodBeat.o(154912);
        return carInfo;
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        AppMethodBeat.i(154914);
        // Base click handling runs first, and the switch adds nothing after it.
        super.onBubbleClick(message);
        // Neither direction has its own handling yet
        switch (message.direct()) {
            case SEND:
                break;
            case RECEIVE:
                break;
        }
        AppMethodBeat.o(154914);
    }
}
