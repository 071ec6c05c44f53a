package com.renvenix.im.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.im.db.GoloDBManager;
import com.renvenix.im.manager.ChatManager;
import com.renvenix.im.task.SendMessageTask;
import com.renvenix.standin.im.GoloXmppServer;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import message.business.MessageLoginManager;
import message.business.MessageParameters;
import message.handler.MessageDealHandler;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.provider.NewMessageListenerProvider;

/** Golo chat over the message server (XMPP stand-in): a text reaches a friend, the friend's answer reaches the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoloMessageServiceTest {
    private final List<ChatMessage> added = new CopyOnWriteArrayList<>();
    private final List<ChatMessage> updated = new CopyOnWriteArrayList<>();
    private final MessageDealHandler chat = new MessageDealHandler(Looper.getMainLooper()) {
        @Override
        public void onMessageAdd(ChatMessage message, int direction) {
            if (direction == MESSAGE_IN) {
                added.add(message);
            }
        }

        @Override
        public void onMessageUpdate(ChatMessage message) {
            updated.add(message);
        }
    };
    private Application app;
    private GoloXmppServer server;
    private ServiceController<GoloMessageService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ApplicationConfig.context = app;
        ApplicationConfig.setUserId("1001");
        ChatManager.release();
        // chat screens of earlier tests (IMActivityTest's chat with 2002) stay in this static list and would mark
        // the friend's answer read
        NewMessageListenerProvider.clearMessageHandlers();
        server = new GoloXmppServer("golo.test");
        server.addUser("1001", "token-1001");
        server.addUser("2002", "token-2002");
        NewMessageListenerProvider.addMessageHandlers(chat);
    }

    @After
    public void tearDown() throws Exception {
        NewMessageListenerProvider.removeMessageHandlers(chat);
        if (service != null) {
            service.destroy();
        }
        server.close();
        ChatManager.release();
        GoloDBManager.close(app);
    }

    private void saveLogin(String token) throws Exception {
        JSONObject xmpp = new JSONObject().put("ip", "127.0.0.1").put("port", server.port()).put("domain", "golo.test");
        JSONObject data = new JSONObject().put("token", token).put("user", new JSONObject().put("user_id", "1001")).put("xmpp", xmpp);
        MessageLoginManager.saveLoginInfo(new JSONObject().put("code", 0).put("data", data).toString());
    }

    /** Sends a text to room 2002 as the chat screen does and runs the service that SendMessageTask starts. */
    private ChatMessage sendToFriend() {
        ChatMessage message = new ChatRoom("2002", "Tom", MessageParameters.Type.single).createMessage(1);
        message.setText("hi Tom");
        new SendMessageTask().resendMessage(message);
        Intent started = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(GoloMessageService.class, started).create().startCommand(0, 1);
        return message;
    }

    private static <T> T await(List<T> list) throws InterruptedException {
        for (int i = 0; i < 100 && list.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return list.isEmpty() ? null : list.get(0);
    }

    @Test
    public void aTextReachesTheFriendAndTheAnswerReachesTheChat() throws Exception {
        saveLogin("token-1001");
        XMPPTCPConnection friend = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("golo.test").setHostAddress(InetAddress.getByName("127.0.0.1")).setPort(server.port())
                .setUsernameAndPassword("2002", "token-2002").setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        friend.addAsyncStanzaListener(s -> inbox.add((Message) s), MessageTypeFilter.CHAT);
        friend.connect().login();
        try {
            ChatMessage sent = sendToFriend();

            Message got = inbox.poll(5, TimeUnit.SECONDS);
            assertNotNull(got);
            assertEquals("1001@golo.test", got.getFrom().asBareJid().toString());
            assertEquals(sent.getMessageId(), got.getStanzaId());
            assertEquals("hi Tom", new JSONObject(got.getBody()).getString("text"));
            assertEquals(ChatMessage.STATUS.success.name(), await(updated).getStatus());

            friend.sendStanza(StanzaBuilder.buildMessage().to(JidCreate.entityBareFrom("1001@golo.test"))
                    .ofType(Message.Type.chat).setBody("hello back").build());
            ChatMessage answer = await(added);
            assertNotNull(answer);
            assertEquals("2002", answer.getRoomId());
            assertEquals("hello back", answer.getText());
            assertEquals(1, ChatManager.getInstance(app).getUnreadNumber("2002", MessageParameters.Type.single.name()));
        } finally {
            friend.disconnect();
        }
    }

    @Test
    public void aRefusedLoginLeavesTheMessageFailed() throws Exception {
        saveLogin("stale-token");
        sendToFriend();
        ChatMessage update = await(updated);
        assertNotNull(update);
        assertEquals(ChatMessage.STATUS.failed.name(), update.getStatus());
    }
}
