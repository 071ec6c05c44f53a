// Stand-in for the hyphenate chat SDK's message (see EMClient): type, direction, status, peers, one body and
// the extension attributes, held in Java instead of the SDK's native message.
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.EMCallBack;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, VOICE, FILE, CMD, CUSTOM }
    public enum Direct { SEND, RECEIVE }
    public enum Status { SUCCESS, FAIL, CREATE }
    public enum ChatType { Chat, GroupChat, ChatRoom }

    private final String msgId = UUID.randomUUID().toString();
    private final Type type;
    private final Direct direct;
    private final long msgTime = System.currentTimeMillis();
    private final Map<String, Object> attributes = new HashMap<>();
    private Status status = Status.CREATE;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private EMMessageBody body;
    private EMCallBack callback;
    private boolean unread;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return withBody(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static EMMessage createImageSendMessage(Uri imageUri, boolean sendOriginal, String to) {
        return withBody(Type.IMAGE, new EMNormalFileMessageBody(imageUri), to);
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int length, String to) {
        return withBody(Type.VIDEO, new EMNormalFileMessageBody(Uri.fromFile(new java.io.File(videoPath))), to);
    }

    public static EMMessage createVideoSendMessage(Uri videoUri, String thumbPath, int length, String to) {
        return withBody(Type.VIDEO, new EMNormalFileMessageBody(videoUri), to);
    }

    public static EMMessage createFileSendMessage(Uri fileUri, String to) {
        return withBody(Type.FILE, new EMNormalFileMessageBody(fileUri), to);
    }

    private static EMMessage withBody(Type type, EMMessageBody body, String to) {
        EMMessage message = createSendMessage(type);
        message.addBody(body);
        message.setTo(to);
        return message;
    }

    public String getMsgId() { return msgId; }
    public Type getType() { return type; }
    public Direct direct() { return direct; }
    public long getMsgTime() { return msgTime; }
    public Status status() { return status; }
    public void setStatus(Status status) { this.status = status; }
    public ChatType getChatType() { return chatType; }
    public void setChatType(ChatType chatType) { this.chatType = chatType; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
    public EMMessageBody getBody() { return body; }
    public void addBody(EMMessageBody body) { this.body = body; }
    public boolean isUnread() { return unread; }
    public void setUnread(boolean unread) { this.unread = unread; }
    public void setMessageStatusCallback(EMCallBack callback) { this.callback = callback; }
    EMCallBack getMessageStatusCallback() { return callback; }

    /** The peer: the receiver of a sent message, the sender of a received one (the group for group chats). */
    public String conversationId() {
        return direct == Direct.SEND || chatType != ChatType.Chat ? to : from;
    }

    public void setAttribute(String name, String value) { attributes.put(name, value); }
    public void setAttribute(String name, int value) { attributes.put(name, value); }
    public void setAttribute(String name, long value) { attributes.put(name, value); }
    public void setAttribute(String name, boolean value) { attributes.put(name, value); }
    public void setAttribute(String name, JSONObject value) { attributes.put(name, value); }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getIntAttribute(String name, int defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
