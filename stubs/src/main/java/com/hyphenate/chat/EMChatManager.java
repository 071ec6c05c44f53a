// Stand-in for the hyphenate chat SDK's chat manager (see EMClient): sends the logged-in user's messages and
// keeps them in this process's conversations, one per peer. There is no second party on this machine, so
// nothing comes back; a message sent before a login fails as the SDK reports it.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        String user = client.getCurrentUser();
        if (user != null) {
            message.setFrom(user);
        }
        if (message.getType() != EMMessage.Type.CMD) {
            getConversation(message.getTo(), type(message.getChatType()), true).add(message);
        }
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
            }
            return;
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private static EMConversation.EMConversationType type(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversation.EMConversationType.GroupChat;
        }
        return chatType == EMMessage.ChatType.ChatRoom
                ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }

    /** The server's history is this process's: the last pageSize messages before startMsgId (or the newest). */
    public void asyncFetchHistoryMessage(String id, EMConversation.EMConversationType type, int pageSize,
                                         String startMsgId, EMValueCallBack<EMCursorResult<EMMessage>> callback) {
        EMConversation conversation = getConversation(id);
        List<EMMessage> before = new ArrayList<>();
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getMsgId().equals(startMsgId)) {
                    break;
                }
                before.add(message);
            }
        }
        EMCursorResult<EMMessage> result = new EMCursorResult<>();
        result.setData(new ArrayList<>(before.subList(Math.max(0, before.size() - pageSize), before.size())));
        callback.onSuccess(result);
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }
}
