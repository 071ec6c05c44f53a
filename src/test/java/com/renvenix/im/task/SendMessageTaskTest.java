package com.renvenix.im.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.im.db.GoloDBManager;
import com.renvenix.im.manager.ChatManager;
import com.renvenix.im.service.GoloMessageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.handler.MessageDealHandler;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.provider.NewMessageListenerProvider;

import static org.robolectric.Shadows.shadowOf;

/** A text written in a chat is stored in its room, shown in the open chat and handed to the messaging service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendMessageTaskTest {
    @Test
    public void aTextIsStoredShownAndHandedToTheMessagingService() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationConfig.context = app;
        // GoloDBManager and ChatManager keep the golo database in statics: an earlier test leaves them on its own
        // (or a closed) database
        GoloDBManager.close(app);
        ChatManager.release();
        ApplicationConfig.setUserId("me");
        final List<ChatMessage> shown = new ArrayList<>();
        MessageDealHandler chat = new MessageDealHandler(Looper.getMainLooper()) {
            @Override
            public void onMessageAdd(ChatMessage message, int direction) {
                assertEquals(MESSAGE_OUT, direction);
                shown.add(message);
            }

            @Override
            public void onMessageUpdate(ChatMessage message) {
            }
        };
        NewMessageListenerProvider.addMessageHandlers(chat);
        try {
            ChatMessage message = new ChatRoom("12345", "Tom", MessageParameters.Type.single).createMessage(1);
            message.setText("hi Tom");
            new SendMessageTask().resendMessage(message);
            ShadowLooper.idleMainLooper();

            assertTrue(message.getId() > 0);
            assertEquals("me", message.getSpeakerId());
            assertEquals("hi Tom", GoloDBManager.getInstance(app).daoSession.getMessageInfoDao().loadAll().get(0).getContent());
            assertEquals(1, shown.size());
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(GoloMessageService.class.getName(), started.getComponent().getClassName());
            assertEquals(GoloMessageService.ACTION_SEND, started.getAction());
            assertEquals(message.getMessageId(), ((ChatMessage) started.getSerializableExtra(GoloMessageService.EXTRA_MESSAGE)).getMessageId());
        } finally {
            NewMessageListenerProvider.removeMessageHandlers(chat);
            ChatManager.release();
            GoloDBManager.close(app);
        }
    }
}
