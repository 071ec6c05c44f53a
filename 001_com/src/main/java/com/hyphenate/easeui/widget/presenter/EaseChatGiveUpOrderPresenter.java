/*
 * Maps a message to an EaseChatRowGiveUpOrder view. Only the row factory is overridden, and the
 * rest, including bubble clicks, is inherited from EaseChatRowPresenter.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowGiveUpOrder;

public class EaseChatGiveUpOrderPresenter extends EaseChatRowPresenter {

    private static final String TAG = "EaseChatRefundOrderPresenter";

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        // Each call returns a fresh row built from the arguments as given.
        return new EaseChatRowGiveUpOrder(cxt, message, position, adapter);
    }


}
