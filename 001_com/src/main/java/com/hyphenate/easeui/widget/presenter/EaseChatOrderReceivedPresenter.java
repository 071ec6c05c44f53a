/*
 * Maps a message to an EaseChatRowOrderReceived view. Only the row factory is overridden, so
 * clicks and other presenter behaviour stay as they are in EaseChatRowPresenter.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowOrderReceived;

public class EaseChatOrderReceivedPresenter extends EaseChatRowPresenter {
    private static final String TAG = "EaseChatOrderReceivedPresenter";

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        // Each call builds a new row from the arguments as given.
        return new EaseChatRowOrderReceived(cxt, message, position, adapter);
    }


}
