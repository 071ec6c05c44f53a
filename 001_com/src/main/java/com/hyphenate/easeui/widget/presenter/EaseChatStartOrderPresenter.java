/*
 * Maps a message to an EaseChatStartOrder view and inherits everything else, including
 * bubble-click handling, from EaseChatRowPresenter.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatStartOrder;

public class EaseChatStartOrderPresenter extends EaseChatRowPresenter {
    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        // Each call creates a new row from the arguments as given.
        return new EaseChatStartOrder(cxt, message, position, adapter);
    }


}
