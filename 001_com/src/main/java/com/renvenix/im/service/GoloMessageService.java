package com.renvenix.im.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.im.manager.ChatManager;
import com.renvenix.im.manager.GoloNotication;
import com.renvenix.remotediag.DealDiagMessageHandler;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONException;
import org.json.JSONObject;
import org.jxmpp.jid.impl.JidCreate;

import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import message.business.MessageLoginManager;
import message.business.MessageParameters;
import message.handler.MessageDealHandler;
import message.model.ChatMessage;
import message.model.MessageLoginEntity;
import message.provider.NewMessageListenerProvider;
import message.task.ReceiveTask;
import message.tools.LogUtilMsg;

/**
 * The golo messaging service: started with action_login (boot, login) it signs in to the message
 * server that the saved login names under "data.xmpp" (XMPP: user id and token, domain, ip, port)
 * and receives the chat messages sent to the user; action_send delivers a message that
 * SendMessageTask stored (signing in first where needed) and sets its status, success or failed.
 * A message travels as a chat stanza to "room id@domain" whose body is the JSON of its fields.
 */
public class GoloMessageService extends Service {
    public static final String ACTION_LOGIN = "action_login";
    public static final String ACTION_SEND = "action_send";
    public static final String EXTRA_MESSAGE = "message";
    private static final String TAG = "GoloMessageService";
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private MessageLoginEntity login;
    private XMPPTCPConnection connection;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_SEND.equals(intent.getAction())) {
            final ChatMessage message = (ChatMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
            worker.execute(() -> send(message));
        } else {
            worker.execute(this::login);
        }
        return START_NOT_STICKY;
    }

    /** Signs in with the saved login unless already signed in; false without a login or server. */
    private boolean login() {
        if (connection != null && connection.isAuthenticated()) {
            return true;
        }
        login = MessageLoginManager.getLoginInfo(this);
        LogUtilMsg.e(TAG, login == null ? "no login" : "login " + login.user_id + " @" + login.ip + ":" + login.port);
        if (login == null || login.ip == null || login.domain == null) {
            return false;
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        try {
            XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(login.domain)
                    .setHostAddress(InetAddress.getByName(login.ip))
                    .setPort(login.port)
                    .setUsernameAndPassword(login.user_id, login.token)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible)
                    .build());
            c.addAsyncStanzaListener(this::receive, MessageTypeFilter.NORMAL_OR_CHAT);
            connection = c;
            c.connect().login();
            return true;
        } catch (Exception e) {
            LogUtilMsg.e(TAG, "login failed: " + e);
            return false;
        }
    }

    private void send(ChatMessage message) {
        if (message == null) {
            return;
        }
        boolean sent = false;
        if (login()) {
            try {
                JSONObject body = new JSONObject();
                body.put("type", message.getType());
                body.put("sub_type", message.getSubType());
                body.put("sub_content", message.getSubContent());
                body.put("time", message.getTime());
                body.put("text", message.getText());
                body.put("content", message.getContent());
                body.put("url", message.getURL());
                body.put("thumb", message.getThumb());
                connection.sendStanza(StanzaBuilder.buildMessage(message.getMessageId())
                        .to(JidCreate.entityBareFrom(message.getRoomId() + "@" + login.domain))
                        .ofType(Message.Type.chat)
                        .setBody(body.toString())
                        .build());
                sent = true;
            } catch (Exception e) {
                LogUtilMsg.e(TAG, "send failed: " + e);
            }
        }
        message.setStatus((sent ? ChatMessage.STATUS.success : ChatMessage.STATUS.failed).name());
        ChatManager.getInstance(this).updateDB(message);
        for (MessageDealHandler handler : NewMessageListenerProvider.getMessageHandlers()) {
            handler.notifyMessageUpdate(message);
        }
    }

    /** A chat message from another user: its room is the sender's, then ReceiveTask takes it. */
    private void receive(Stanza stanza) {
        Message in = (Message) stanza;
        if (in.getFrom() == null || in.getBody() == null) {
            return;
        }
        ChatMessage message = new ChatMessage();
        String sender = in.getFrom().getLocalpartOrNull() == null ? in.getFrom().toString() : in.getFrom().getLocalpartOrNull().toString();
        message.setMessageId(in.getStanzaId());
        message.setRoomId(sender);
        message.setSpeakerId(sender);
        message.setRoomType(MessageParameters.Type.single.name());
        message.setFlag(ChatMessage.FLAG.unread.name());
        message.setStatus(ChatMessage.STATUS.success.name());
        message.setTime(System.currentTimeMillis() + MessageParameters.server_time_deviation);
        message.setType(1);
        message.setText(in.getBody());
        try {
            JSONObject body = new JSONObject(in.getBody());
            message.setType(body.optInt("type", 1));
            message.setSubType(body.optInt("sub_type"));
            message.setSubContent(body.optString("sub_content", null));
            message.setTime(body.optLong("time", message.getTime()));
            message.setText(body.optString("text", null));
            message.setContent(body.optString("content", "{}"));
            message.setURL(body.optString("url", null));
            message.setThumb(body.optString("thumb", null));
        } catch (JSONException e) {
            // a plain text body (another XMPP client): a text message
        }
        try {
            new Receive(message).initMessage();
        } catch (Exception e) {
            LogUtilMsg.e(TAG, "receive failed: " + e);
        }
    }

    @Override
    public void onDestroy() {
        worker.shutdownNow();
        if (connection != null) {
            connection.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Stores a received message in its room, tells the open chats and posts a notification. */
    private class Receive extends ReceiveTask {
        Receive(ChatMessage message) {
            super(message);
        }

        @Override
        protected void initMessage() throws Exception { // open to the service
            super.initMessage();
        }

        @Override
        public int inertMsgToDb(ChatMessage message) {
            return (int) ChatManager.getInstance(ApplicationConfig.context).insertDB(message);
        }

        @Override
        public void onReceiveMessageEnd(ChatMessage message) {
            new GoloNotication(GoloMessageService.this).notify(message.getRoomId(), message.getSpeakerId(),
                    message.getText() == null ? message.getContentText() : message.getText(), null);
        }

        @Override
        public void notifyMessageListener(ChatMessage message) {
            for (MessageDealHandler handler : NewMessageListenerProvider.getMessageHandlers()) {
                handler.notifyMessageAdd(message, MessageDealHandler.MESSAGE_IN);
            }
        }

        @Override
        public void updateMsgToDb(ChatMessage message) {
            ChatManager.getInstance(ApplicationConfig.context).updateDB(message);
        }

        @Override
        public void receiveMsgFailure(ChatMessage message) {
            LogUtilMsg.e(TAG, "receive failed: " + message.getMessageId());
        }

        @Override
        public void dealCustomMessage() {
            // type 10: a remote diagnosis command, handled on the main thread where its dialogs show
            final ChatMessage message = getMessage();
            if (message.getType() == 10) {
                new Handler(Looper.getMainLooper()).post(() -> DealDiagMessageHandler.getInstance().dealDiagMessage(message));
            }
        }
    }
}
