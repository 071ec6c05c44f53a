/*
 * Marks the presenter's open conversation as read, but only when this action's conversation id
 * matches it; other ids do nothing.
 */
package com.evtavo.thinkim.core.im.presenter

import kotlinx.coroutines.CoroutineScope

internal class MessageReadAction(private val conversationId: String, private val presenter: ThinkChatPresenterImpl) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (conversationId == presenter.conversation.conversationId) {
            presenter.conversation.updateMessageRead()
        }
    }
}
