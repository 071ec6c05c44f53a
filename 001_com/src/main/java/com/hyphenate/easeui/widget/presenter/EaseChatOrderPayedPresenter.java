/*
 * Maps a message to an EaseChatRowOrderPayed view. Only the row factory is overridden, so all
 * other presenter behaviour is inherited from EaseChatRowPresenter.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowOrderPayed;

public class EaseChatOrderPayedPresenter extends EaseChatRowPresenter {
    private static final String TAG = "EaseChatOrderPayedPresenter";

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        // Each call returns a fresh row, with the arguments passed as given.
        return new EaseChatRowOrderPayed(cxt, message, position, adapter);
    }


}
