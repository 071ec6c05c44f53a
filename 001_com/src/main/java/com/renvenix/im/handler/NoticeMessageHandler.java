package com.renvenix.im.handler;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import message.model.ChatMessage;

/**
 * Decides how a received message is noticed: not while its chat is open on screen, and not while
 * the web technician's screen runs (web tech model). Also gives the line a conversation list
 * shows for a message.
 */
public class NoticeMessageHandler {
    private static NoticeMessageHandler instance;
    private final Set<String> aliveChats = new HashSet<>();
    private boolean webTechModel;

    private NoticeMessageHandler() {
    }

    public static synchronized NoticeMessageHandler getInstall(Context context) {
        if (instance == null) {
            instance = new NoticeMessageHandler();
        }
        return instance;
    }

    public synchronized void setWebTechModel(boolean webTechModel) {
        this.webTechModel = webTechModel;
    }

    public synchronized boolean isWebTechModel() {
        return webTechModel;
    }

    /** True while the chat of roomId is open; the chat screen (not in this tree) registers it. */
    public synchronized boolean isChatAlive(String roomId) {
        return aliveChats.contains(roomId);
    }

    /** The message's text, else the text of its content. */
    public static String getLastText(Context context, ChatMessage message) {
        return TextUtils.isEmpty(message.getText()) ? message.getContentText() : message.getText();
    }
}
