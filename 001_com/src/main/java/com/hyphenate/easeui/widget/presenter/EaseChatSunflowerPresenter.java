/*
 * Maps a message to an EaseChatRowSunflower view. Only the row factory is overridden, so the rest
 * of the presenter behaviour is inherited.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowSunflower;

public class EaseChatSunflowerPresenter extends EaseChatRowPresenter {
    private static final String TAG = "EaseChatSunflowerPresenter";

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        // Each call returns a new row, with the arguments passed as given.
        return new EaseChatRowSunflower(cxt, message, position, adapter);
    }
}
