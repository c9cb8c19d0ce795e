/*
 * Declares conversation storage keyed by string ids: batch insert and update, a single delete,
 * one-shot suspend reads, and LiveData and paged reads that observers follow.
 */
package app.article.dao

import androidx.lifecycle.LiveData

import app.article2.Conversation

import androidx.paging.DataSource

interface ConversationDao {

    suspend fun insertConversations(conversation2s: List<Conversation>)

    suspend fun updateConversations(conversation2s: List<Conversation>)

    suspend fun deleteConversation(conversation2: Conversation)

    suspend fun hasConversation(id: String): Boolean

    suspend fun getConversationsByType(type: String): List<Conversation>

    /**
     * The type argument here is non-null, while getConversationLiveData by id is nullable, so only
     * the by-id stream has a typed missing case.
     */
    fun getActiveConversationLiveData(): LiveData<Conversation>

    fun getPagedConversations(): DataSource.Factory<Int, Conversation>

    suspend fun getAllConversations(): List<Conversation>

    fun getUnreadCount(): LiveData<Int>

    fun getConversationLiveData(convoId: String): LiveData<Conversation?>

    suspend fun getConversationById(convoId: String): Conversation?

}

