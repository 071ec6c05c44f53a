package com.renvenix.im.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renvenix.im.manager.ChatManager;

import message.business.MessageLoginManager;
import message.handler.MessageDealHandler;
import message.model.ChatMessage;
import message.model.MessageLoginEntity;
import message.provider.NewMessageListenerProvider;
import message.tools.LogUtilMsg;

/**
 * The golo messaging service: started with action_login (boot, login) it takes the saved login
 * (user, token, the message server's address from "data.xmpp"); action_send delivers a message
 * that SendMessageTask stored and sets its status. The message server's client protocol (XMPP) is
 * not in this tree, so a message is marked failed and the chat screens are told.
 */
public class GoloMessageService extends Service {
    public static final String ACTION_LOGIN = "action_login";
    public static final String ACTION_SEND = "action_send";
    public static final String EXTRA_MESSAGE = "message";
    private static final String TAG = "GoloMessageService";
    private MessageLoginEntity login;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_SEND.equals(intent.getAction())) {
            send((ChatMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
        } else {
            login = MessageLoginManager.getLoginInfo(this);
            LogUtilMsg.e(TAG, login == null ? "no login" : "login " + login.user_id + " @" + login.ip + ":" + login.port);
        }
        return START_NOT_STICKY;
    }

    private void send(ChatMessage message) {
        if (message == null) {
            return;
        }
        LogUtilMsg.e(TAG, "no message server client: " + message.getMessageId());
        message.setStatus(ChatMessage.STATUS.failed.name());
        ChatManager.getInstance(this).updateDB(message);
        for (MessageDealHandler handler : NewMessageListenerProvider.getMessageHandlers()) {
            handler.notifyMessageUpdate(message);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
