package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowDiagnoseFile;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Presenter for diagnose file messages. Each call builds a new EaseChatRowDiagnoseFile for the
 * given message, position and adapter.
 */
public class EaseChatDiagnoseFilePresenter extends EaseChatRowPresenter {
    private static final String TAG = "EaseChatDiagnoseFilePresenter";

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        // The entry and exit trace calls use the same id and bracket only the row construction.
        AppMethodBeat.i(154964);
        EaseChatRowDiagnoseFile diagnoseFile = new EaseChatRowDiagnoseFile(cxt, message, position, adapter);
        AppMethodBeat.o(154964);
        return diagnoseFile;
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        AppMethodBeat.i(154965);
        // Base click handling runs first, and neither direction adds to it.
        super.onBubbleClick(message);
        // Neither direction has its own handling yet
        switch (message.direct()) {
            case SEND:
                break;
            case RECEIVE:
                break;
        }
        AppMethodBeat.o(154965);
    }
}
