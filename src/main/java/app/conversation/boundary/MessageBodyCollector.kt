/*
 * Emits the cell's message text, built from the context's database, layout options and user, then
 * trimmed; null stays null.
 */
package app.conversation.boundary

import androidx.lifecycle.LiveDataScope

internal suspend fun LiveDataScope<String?>.collectMessageBody(message: ConversationMessageCell) =
        emit(
            message.message.getMessageText(
                message.conversationContext.database,
                message.conversationContext.layoutOptions,
                message.user
            )?.trim()
        )
