/*
 * Maps a message to an EaseChatRowGrapOrderInfo view, forwarding a type value fixed when the
 * presenter is built, and keeps the base bubble-click behaviour.
 */
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowGrapOrderInfo;

public class EaseChatGrapOrderPresenter extends EaseChatRowPresenter {
    private static final String TAG = "EaseChatCarInfoPresenter";

    /**
     * The only constructor overwrites this, so the initial 0 never survives. For example, new
     * EaseChatGrapOrderPresenter(2) gives every row it creates type 2.
     */
    private int type = 0;

    public EaseChatGrapOrderPresenter(int type) {
        this.type = type;
    }

    @Override
    protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
        return new EaseChatRowGrapOrderInfo(cxt, message, position, adapter, type);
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
