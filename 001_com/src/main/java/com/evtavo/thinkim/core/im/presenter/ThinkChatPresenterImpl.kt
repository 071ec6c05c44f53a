package com.evtavo.thinkim.core.im.presenter

import com.evtavo.thinkim.core.im.chat.ThinkConversation

/** The chat screen's presenter: the conversation it shows. */
internal class ThinkChatPresenterImpl(var conversation: ThinkConversation)
