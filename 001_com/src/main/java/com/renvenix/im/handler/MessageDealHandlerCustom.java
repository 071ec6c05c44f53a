/*
 * Extends MessageDealHandler with a history-list refresh event. notifyHistoryListRefresh posts
 * code 4 with its flag in arg1, and CustomDealMessage, after letting the superclass process the
 * message, routes code 4 to the abstract onHistoryListRefresh. The add and update callbacks are
 * left empty, so subclasses receive neither unless they override them.
 */
package com.renvenix.im.handler;

import android.os.Looper;
import android.os.Message;

import message.handler.MessageDealHandler;
import message.model.ChatMessage;

public abstract class MessageDealHandlerCustom extends MessageDealHandler {

    public static final int GET_HISTORY = 1;

    public static final int NOT_GET_HISTORY = 0;

    public static final int ON_MESSAGE_HISTORY_UPDATE = 3;

    public static final int ON_HISTORY_LIST_REFRESH = 4;

    public MessageDealHandlerCustom(Looper mainLooper) {
        super(mainLooper);
    }

    @Override
    public void onMessageAdd(ChatMessage m, int msg_direction) {

    }

    @Override
    public void onMessageUpdate(ChatMessage m) {

    }

    public void notifyHistoryListRefresh(int isGetHistory) {
        // The flag is meant to be GET_HISTORY or NOT_GET_HISTORY and is passed through unchecked.
        sendMessage(ON_HISTORY_LIST_REFRESH, isGetHistory, 0, null);
    }

    @Override
    public void CustomDealMessage(Message message) {
        super.CustomDealMessage(message);
        switch (message.what) {
            case ON_HISTORY_LIST_REFRESH:
                // Other codes get no handling here beyond the superclass call above.
                onHistoryListRefresh(message.arg1);
                break;
        }
    }

    /**
     * 通知刷新历史列表
     */
    abstract public void onHistoryListRefresh(int isGetHistory);
}
