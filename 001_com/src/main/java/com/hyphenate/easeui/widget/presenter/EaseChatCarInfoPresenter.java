/*
 * Maps a message to an EaseChatRowCarInfo view and keeps the base presenter's bubble-click
 * behaviour, passing the context, message, list position and adapter straight into the row.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowCarInfo;

public class EaseChatCarInfoPresenter extends EaseChatRowPresenter {
    private static final String TAG = "EaseChatCarInfoPresenter";

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowCarInfo(cxt, message, position, adapter);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        // Base click handling runs first, and the direction switch below adds nothing after it.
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
