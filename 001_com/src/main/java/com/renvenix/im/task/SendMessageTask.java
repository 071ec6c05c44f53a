package com.renvenix.im.task;

import android.content.Context;
import android.content.Intent;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.im.manager.ChatManager;
import com.renvenix.im.service.GoloMessageService;

import message.handler.MessageDealHandler;
import message.model.ChatMessage;
import message.provider.NewMessageListenerProvider;

/**
 * Sends one chat message of the user: the message is stored (a message already stored is sent
 * again), its conversation row updated, the open chat screens are told, and the messaging
 * service delivers it; the service sets the message's status (success or failed).
 */
public class SendMessageTask {

    public void resendMessage(ChatMessage message) {
        Context context = ApplicationConfig.context;
        if (message.getSpeakerId() == null) {
            message.setSpeakerId(ApplicationConfig.getUserId());
        }
        message.setStatus(ChatMessage.STATUS.init.name());
        ChatManager chatManager = ChatManager.getInstance(context);
        if (message.getId() == null) {
            message.setId(chatManager.insertDB(message));
        } else {
            chatManager.updateDB(message);
        }
        for (MessageDealHandler handler : NewMessageListenerProvider.getMessageHandlers()) {
            handler.notifyMessageAdd(message, MessageDealHandler.MESSAGE_OUT);
        }
        Intent intent = new Intent(context, GoloMessageService.class);
        intent.setAction(GoloMessageService.ACTION_SEND);
        intent.putExtra(GoloMessageService.EXTRA_MESSAGE, message);
        context.startService(intent);
    }
}
