/*
 * Maps a message to an EaseChatRowRemoteControlFinish view. It overrides bubble clicks without
 * changing their outcome, because the base presenter handles them first and nothing follows.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowRemoteControlFinish;

public class EaseChatRemoteControlFinishPresenter extends EaseChatRowPresenter {
    private static final String TAG = "EaseChatRemoteControlFinishPresenter";

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        // Each call builds a new row from the context, message, list position and adapter as
        // given.
        return new EaseChatRowRemoteControlFinish(cxt, message, position, adapter);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);
        // Neither direction has its own handling yet
        switch (message.direct()) {
            case SEND:
                break;
            case RECEIVE:
                break;
        }
    }
}
