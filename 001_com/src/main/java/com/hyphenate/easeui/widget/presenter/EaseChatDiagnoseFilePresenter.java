/*
 * Maps a message to an EaseChatRowDiagnoseFile view and leaves the base presenter's bubble-click
 * behaviour unchanged.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowDiagnoseFile;

public class EaseChatDiagnoseFilePresenter extends EaseChatRowPresenter {
    private static final String TAG = "EaseChatDiagnoseFilePresenter";

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        // Builds a new row on each call, handing over the context, message, list position and
        // adapter as given.
        return new EaseChatRowDiagnoseFile(cxt, message, position, adapter);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        // Base click handling runs first, and the direction switch after it adds no action.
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
