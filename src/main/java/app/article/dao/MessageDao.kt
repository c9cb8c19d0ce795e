/*
 * Declares message storage keyed by string message ids and conversation ids: batch writes, lookups
 * by id or conversation, a paged MessageBundle list, a recent-messages read with a limit, and a
 * date lookup.
 */
package app.article.dao

import androidx.lifecycle.LiveData

import app.article2.Message2
import app.feed.model.MessageBundle

import java.util.Date
import androidx.paging.DataSource

interface MessageDao {

    suspend fun insertMessages(receivedMessages: List<Message2>)

    suspend fun updateMessages(messages: List<Message2>)

    suspend fun deleteMessages(messages: List<Message2>)

    fun getMessagesLiveData(convoId: String): LiveData<MessageBundle?>

    suspend fun getMessagesByIds(messageIds: List<String>): List<Message2>

    fun getMessageLiveData(messageId: String): LiveData<Message2>

    fun getPagedMessages(convoId: String): DataSource.Factory<Int, MessageBundle>

    suspend fun getMessageDate(messageId: String): Date?

    suspend fun getRecentMessages(convoId: String, limit: Int): List<MessageBundle>

    suspend fun getMessageById(messageId: String): Message2?

    suspend fun getMessagesForConversation(convoId: String): List<Message2>

    /**
     * Declared neither suspend nor returning LiveData or a DataSource.Factory, so the call blocks
     * on whatever thread invokes it.
     */
    fun containsMessage(id: String): Boolean

    suspend fun deleteConversationMessages(convoId: String)

}

