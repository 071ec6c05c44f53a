/*
 * Maps a message to an EaseChatRowDiagnoseFinish view. Only the row factory is overridden, so
 * click handling and all other presenter behaviour come from EaseChatRowPresenter.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowDiagnoseFinish;

public class EaseChatDiagnoseFinishPresenter extends EaseChatRowPresenter {
    private static final String TAG = "EaseChatDiagnosePresenter";

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        // Each call returns a new row built from the arguments as given.
        return new EaseChatRowDiagnoseFinish(cxt, message, position, adapter);
    }


}
