// Stand-in for the EaseUI 3.x chat kit (com.hyphenate.easeui source module, not served), on the served hyphenate-chat SDK:
// the read receipts of group "ding" messages, per conversation.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMConversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EaseDingMessageHelper {
    private static EaseDingMessageHelper instance;
    private final Map<String, Map<String, List<String>>> acks = new HashMap<>();

    public static synchronized EaseDingMessageHelper get() {
        if (instance == null) {
            instance = new EaseDingMessageHelper();
        }
        return instance;
    }

    public synchronized void delete(EMConversation conversation) {
        acks.remove(conversation.conversationId());
    }
}
